/*
 * A progress bar that draws a centred label in black, with the part of the label over the filled
 * portion shown in white instead. onDraw lets the bar draw itself, then opens an offscreen layer
 * and draws the label into it. Over that it fills a rectangle from the left padding to the current
 * progress with an SRC_IN paint, so only label pixels are recoloured, and restoring the layer
 * composites the result onto the bar. setText stores the label and schedules a redraw.
 */
package com.ixrorix.math.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ixrorix.education.R;
import com.ixrorix.education.utils.FileUtils;

public class OralProgress extends ProgressBar {
    private String mText;
    private TextPaint mTextPaint;
    private TextPaint mMixPaint;
    /**
     * SRC_IN keeps the source colour only where the layer already has pixels, here the label.
     */
    private static final PorterDuffXfermode PORTER_DUFF_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public OralProgress(Context context) {
        super(context);
        init();
    }

    public OralProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OralProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(FileUtils.sp2px(getContext(), 15));
        mMixPaint = new TextPaint();
        mMixPaint.setXfermode(PORTER_DUFF_XFERMODE);
        mMixPaint.setAntiAlias(true);
        mMixPaint.setColor(getResources().getColor(R.color.colorWhite));
        mMixPaint.setTextSize(FileUtils.sp2px(getContext(), 15));
        mMixPaint.setFilterBitmap(false);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The transparent layer holds only the label, so the SRC_IN rectangle recolours text and
        // not the bar that super.onDraw painted.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        //draw only text
        drawText(canvas, mTextPaint);
        // In indeterminate mode or the layout editor preview the label stays fully black.
        if (!isIndeterminate() && !isInEditMode()) {
            //draw Mix
            drawMix(canvas, mMixPaint);
        }
        canvas.restoreToCount(sc);
    }

    protected void drawMix(Canvas canvas, Paint paint) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        int progress = getProgress();
        if (progress == 0) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int w = getWidth() - paddingLeft - paddingRight;
        if (w <= 0) {
            return;
        }
        //当前进度所占比例
        float m_progress_now_pos = (float) progress / (float) getMax();
        float progress_left_pos;
        float progress_right_pos;
        progress_left_pos = paddingLeft;
        progress_right_pos = (paddingLeft + w * m_progress_now_pos);
        // Less than one whole pixel of fill means nothing to recolour.
        int num = (int) progress_right_pos - (int) progress_left_pos;
        if (num <= 0) {
            return;
        }
        float y = getHeight();
        // The rectangle covers the full view height so every label pixel in the filled span is
        // inside it.
        canvas.drawRect((int) progress_left_pos, 0, (int) progress_right_pos, y, paint);
    }

    protected void drawText(Canvas canvas, Paint paint) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        //得到文字的绘制范围
        Rect bounds = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), bounds);
        // Text bounds are relative to the baseline, so subtracting their centre places the glyph
        // box in the middle of the view.
        float y = getHeight() / 2 - bounds.centerY();
        float x = getWidth() / 2 - bounds.centerX();
        canvas.drawText(mText, x, y, paint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public void setText(String text) {
        // Skips the redraw when both values are null or the new text equals the current non-empty
        // text; postInvalidate allows calls from threads other than the UI thread.
        if (mText == null && text == null) {
            return;
        }
        if (!TextUtils.isEmpty(mText)) {
            if (mText.equals(text)) {
                return;
            }
        }
        mText = text;
        postInvalidate();
    }

    /**
     * Integer math truncates the percentage, so 57 of 200 gives 28; at 100 a fixed label replaces
     * it. It sets mText without requesting a redraw.
     */
    private void setText(int i) {
        int _per = i * 100 / getMax();
        mText = "下载中" + _per + "%";
        if (_per == 100) {
            mText = "准备中...";
        }
    }

}
