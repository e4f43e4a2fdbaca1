/*
 * Draws a grey full ring with a blue arc over it; the arc starts at the top and is as long as the
 * angle from setProgress. One paint serves both arcs, with its colour switched between them. The
 * oval is recomputed on each draw from the size and padding.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring that fills clockwise from the top; setProgress takes the filled angle in degrees (0-360).
 */
public class ProgressBarCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;

    public ProgressBarCircle(Context context) {
        this(context, null);
    }

    public ProgressBarCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    public void setProgress(float degrees) {
        // Clamps to 0–360, so 400 becomes a full ring and -10 becomes 0.
        sweep = Math.max(0, Math.min(360, degrees));
        // postInvalidate lets progress be set from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge. Insetting by half its width keeps the whole
        // stroke inside the padding.
        float half = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#6690FF"));
        // -90 degrees is the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
