/*
 * A resizable text box: a drag creates the frame, a tap opens a dialog to edit the text, and the
 * frame corners can be dragged to resize it. The text wraps in a DynamicLayout at the frame width,
 * so updateDynamicLayout rebuilds it after creation, after an edit and after a resize. Touches are
 * rotated by the negated rotateAngle about the pivot before use. touchFramePoints must pick a
 * corner before onFramePointChange can move it.
 */
package com.ixrorix.education.view.geodrawer.shape

import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint

import com.ixrorix.education.R
import com.ixrorix.education.view.EditTextDialog
import com.ixrorix.education.view.geodrawer.GeoView
import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.education.view.geodrawer.core.IGeoFrameDragSupport
import com.ixrorix.education.view.geodrawer.core.IGeoItem
import com.ixrorix.education.view.geodrawer.core.IGeoOnClick
import com.ixrorix.education.view.geodrawer.utils.GeoUtils
import com.ixrorix.math.utils.ScreenUtils

import kotlin.math.abs

class GeoText(geoPen: GeoPen) :
    IGeoItem(geoPen),IGeoOnClick,IGeoFrameDragSupport{
    private var textPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = ScreenUtils.getDpf(16)
        color = 0xff000000.toInt()
    }

    /**
     * This half-transparent dashed 1dp outline replaces the text while in the creating and framing
     * states.
     */
    private var textStrokePaint = Paint().apply {
        color = 0x88000000.toInt()
        strokeWidth = ScreenUtils.getDpf(1)
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(ScreenUtils.getDpf(1),ScreenUtils.getDpf(1)),0f)
    }

    var text = "点击输入文字"
    private var dynamicLayout: DynamicLayout
    /**
     * Holds the corner picked by the last touchFramePoints: 0 to 3 going clockwise from top-left,
     * or -1 for none. onFramePointChange reads it and may switch it.
     */
    var touchPointIndex = 0
    init {
        // The wrap width is the frame width truncated to Int. API 28 and later use the builder,
        // and older releases use the constructor with the same alignment, spacing and padding.
        dynamicLayout = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            DynamicLayout.Builder.obtain(text, textPaint, Math.abs(right - left).toInt()).setAlignment(
                Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0F, 1F).setIncludePad(false).build()
        }else{
            DynamicLayout(text, textPaint, Math.abs(right - left).toInt(),Layout.Alignment.ALIGN_NORMAL,1F,0F, false)
        }
        // This replaces the 0 initializer, because init runs after the property initializers above
        // it.
        touchPointIndex = -1
    }

    /**
     * All four bounds shift equally, so the width and the layout stay valid.
     */
    override fun translate(x: Float, y: Float) {
        left += x
        top += y
        right += x
        bottom += y
    }

    override fun onCreating(x1: Float, y1: Float, x2: Float, y2: Float) {
        // Orders the bounds so that left <= right and top <= bottom whatever the drag direction. A
        // drag from (50,80) to (10,20) gives left 10, top 20, right 50 and bottom 80.
        if (x1 <= x2) {
            left = x1
            right = x2
        } else {
            left = x2
            right = x1
        }
        if (y1 <= y2) {
            top = y1
            bottom = y2
        } else {
            top = y2
            bottom = y1
        }
    }

    override fun onCreateEnd() {
        updateDynamicLayout()
    }

    fun updateDynamicLayout() {
        dynamicLayout = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            DynamicLayout.Builder.obtain(text, textPaint, Math.abs(right - left).toInt()).setAlignment(
                Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0F, 1F).setIncludePad(false).build()
        }else{
            DynamicLayout(text, textPaint, Math.abs(right - left).toInt(),Layout.Alignment.ALIGN_NORMAL,1F,0F, false)
        }
    }
    override fun onDraw(canvas: Canvas) {
        // Drawing is shifted to the frame's top-left corner so the outline and the layout both
        // draw from the origin. restoreToCount then undoes the shift.
        val save = canvas.save()
        canvas.translate(left, top)
        // In states 4 and 5 only the dashed frame is drawn
        if(state==STATE_CREATING||state==STATE_FRAMING){
            canvas.drawRect(0f,0f, abs(right - left),abs(bottom-top),textStrokePaint)
        }else {
            dynamicLayout.draw(canvas)
        }
        canvas.restoreToCount(save)
    }

    override fun onClick(geo: GeoView) {
        val context = geo.context
        val editDialog = EditTextDialog(context)
        editDialog.setText(text)
        editDialog.setTitle("请输入文本")
        editDialog.setPositionButton(editDialog.context.getString(R.string.confirm),object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                // The width is unchanged, but the new text needs a fresh layout, and the view must
                // redraw to show it.
                text = editDialog.getText()
                updateDynamicLayout()
                geo.invalidate()
            }
        })
        editDialog.setNegativeButton(editDialog.context.getString(R.string.cancel_a),object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                editDialog.dismiss()
            }
        })
        editDialog.show()
    }

    override fun touchFramePoints(x: Float, y: Float): Int {
        val dstPoint = GeoUtils.rotatePoint(-rotateAngle, x, y,pivotX,pivotY)
        val points = ArrayList<PointF>()
        points.add(PointF(left, top))
        points.add(PointF(right, top))
        points.add(PointF(right, bottom))
        points.add(PointF(left, bottom))
        for ((index,point) in points.withIndex()) {
            // A hit is a box of 14dp each way around the corner, and the first match wins. When
            // the frame is under 28dp wide or tall, the earlier corner in top-left, top-right,
            // bottom-right, bottom-left order is chosen.
            if(Math.abs(point.x-dstPoint.x)<ScreenUtils.getDp(14)
                &&Math.abs(point.y-dstPoint.y)<ScreenUtils.getDp(14)) {
                touchPointIndex = index
                return index
            }
        }
        touchPointIndex = -1
        return -1
    }

    override fun onFramePointChange(x: Float, y: Float) {
        val dstPoint = GeoUtils.rotatePoint(-rotateAngle, x, y,pivotX,pivotY)
        // Each branch moves the edges the grabbed corner sits on. If the drag crosses the opposite
        // edge, that edge moves instead and the index switches to the mirrored corner, so left <=
        // right and top <= bottom still hold. For example, corner 0 with right at 100 dragged to x
        // 120 sets right to 120, becomes corner 1, and leaves left where it was.
        when(touchPointIndex){
            0->{
                if(dstPoint.x<= right) {
                    left = dstPoint.x
                }else{
                    right = dstPoint.x
                    touchPointIndex = 1
                }
                if(dstPoint.y<=bottom){
                    top = dstPoint.y
                }else{
                    bottom = dstPoint.y
                    // If the x test already switched to corner 1, crossing below the bottom gives
                    // corner 2; otherwise it gives corner 3.
                    touchPointIndex = if(touchPointIndex == 0) 3 else 2
                }
            }
            1->{
                if (dstPoint.x >= left) {
                    right = dstPoint.x
                }else {
                    left = dstPoint.x
                    touchPointIndex = 0
                }
                if(dstPoint.y<=bottom){
                    top = dstPoint.y
                }else{
                    bottom = dstPoint.y
                    touchPointIndex = if(touchPointIndex == 0) 3 else 2
                }

            }
            2->{
                if(dstPoint.x >=left){
                    right  = dstPoint.x
                }else{
                    left = dstPoint.x
                    touchPointIndex = 3
                }
                if(dstPoint.y>=top){
                    bottom = dstPoint.y
                }else{
                    top = dstPoint.y
                    touchPointIndex = if(touchPointIndex == 2) 1 else 0
                }
            }
            3->{
                if(dstPoint.x<=right){
                    left = dstPoint.x
                }else{
                    right = dstPoint.x
                    touchPointIndex = 2
                }
                if(dstPoint.y>=top){
                    bottom=dstPoint.y
                }else{
                    top = dstPoint.y
                    touchPointIndex = if(touchPointIndex == 2) 1 else 0
                }
            }
        }
    }

    override fun onFrameChangeFinish() {
        // Rebuilds the layout at the new width. Then it shifts the box by the gap between its
        // centre and that centre rotated by rotateAngle about the pivot, since the corners were
        // moved in the unrotated frame.
        updateDynamicLayout()
        val centerPoint = floatArrayOf((left + right) / 2f, (top + bottom) / 2f)
        val dstPoint = GeoUtils.rotatePoint(rotateAngle,centerPoint[0], centerPoint[1],pivotX,pivotY)
        translate(dstPoint.x - centerPoint[0], dstPoint.y - centerPoint[1])
    }


}
