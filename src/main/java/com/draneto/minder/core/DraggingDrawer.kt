/*
 * Draws a translucent outline around bindingNodeModelBounds while isBinding is set; clear resets
 * both, so nothing is drawn until they are set again.
 */
package com.draneto.minder.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.ScreenUtils

class DraggingDrawer {
    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = 0x551F28DE
        strokeWidth = ScreenUtils.getDpf(2)
    }

    var isBinding = false
    var fromView: NodeModel? = null
    var toBounds: RectF = RectF()
    var bindingNodeModelBounds: RectF? = null

    fun draw(canvas: Canvas) {
        if (isBinding) {
            // Nothing is drawn when no bounds are set, even if isBinding is true.
            bindingNodeModelBounds?.apply {
                canvas.drawRect(this, paint)
            }
        }
    }

    fun clear() {
        bindingNodeModelBounds = null
        isBinding = false
    }
}
