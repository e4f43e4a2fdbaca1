/*
 * Draws a progress ring: the setters clamp and store the value and then invalidate. onDraw strokes
 * a grey full circle and then an orange arc whose sweep is proportional to progress over max. The
 * stroke width is fixed at 4dp.
 */
package com.ixrorix.math.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixrorix.math.utils.ScreenUtils;

/**
 * A ring that fills clockwise from the top in proportion to progress / max (the oral-practice
 * countdown).
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth = ScreenUtils.getDpf(4);
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A minimum of 1 keeps the sweep division in onDraw from dividing by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped against the current max, so max should be set first; with max 100,
        // setProgress(150) stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringWidth / 2;
        // Insetting by half the stroke keeps the ring's full width inside the padded bounds.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF9800"));
        // An angle of -90 is the top of the circle. For example, a progress of 25 with a max of
        // 100 sweeps 90 degrees, to the right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
