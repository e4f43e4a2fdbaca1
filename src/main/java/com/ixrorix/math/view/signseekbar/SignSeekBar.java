/*
 * Draws the current progress as a number centred over the thumb, in the band above the track that
 * the constructor reserves as top padding; the number is drawn on every onDraw, after the normal
 * bar.
 */
package com.ixrorix.math.view.signseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixrorix.math.utils.ScreenUtils;

/**
 * A SeekBar that shows its current value as a sign above the thumb.
 */
public class SignSeekBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtils.getDpf(14));
        // room above the track for the sign
        setPadding(getPaddingLeft(), Math.max(getPaddingTop(), ScreenUtils.getDp(22)), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() == null) return;
        // The thumb's bounds are relative to the track's content area, so adding the left padding
        // and removing the thumb offset gives the thumb centre in view coordinates.
        float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
        // The baseline sits 6 dp above the top padding, inside the band of at least 22 dp, so the
        // digits stay clear of the track.
        canvas.drawText(String.valueOf(getProgress()), x, getPaddingTop() - ScreenUtils.getDpf(6), textPaint);
    }
}
