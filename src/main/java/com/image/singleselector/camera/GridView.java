/*
 * Draws a rule-of-thirds overlay: two horizontal and two vertical half-transparent white lines,
 * one dp thick, split the view into nine cells, with positions recomputed from the canvas size on
 * every draw.
 */
package com.image.singleselector.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Function:GridView
 *          拍照三等分网格view
 */
public class GridView extends View {
    private Paint mPaint;
    private int mHeight;
    private int mWidth;

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // In ARGB, an alpha of 0x80 makes the white lines about half opaque over the camera
        // preview.
        mPaint.setColor(0x80FFFFFF);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(1));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mWidth = canvas.getWidth();
        mHeight = canvas.getHeight();

        // The int division runs before Math.round, so positions are truncated: a 1000 px tall
        // canvas gets lines at 333 and 333*2 = 666, not 667.
        canvas.drawLine(0, Math.round(mHeight / 3), mWidth, Math.round(mHeight / 3), mPaint);
        canvas.drawLine(0, Math.round(mHeight / 3) * 2, mWidth, Math.round(mHeight / 3) * 2, mPaint);
        canvas.drawLine(Math.round(mWidth / 3), 0, Math.round(mWidth / 3), mHeight, mPaint);
        canvas.drawLine(Math.round(mWidth / 3) * 2, 0, Math.round(mWidth / 3) * 2, mHeight, mPaint);
    }

}
