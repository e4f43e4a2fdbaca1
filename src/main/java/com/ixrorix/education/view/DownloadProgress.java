/*
 * Extends ProgressBar to draw a centered label over the bar and repaint the part of the label over
 * the filled area in a second color. onDraw draws the text into an offscreen layer, then draws a
 * rectangle spanning the filled fraction with SRC_IN, so only text pixels under that rectangle
 * take the white color. setProgress rewrites the label from the percent, with mode choosing
 * download or export wording, while setText(String) sets any label directly.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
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

public class DownloadProgress extends ProgressBar {
    private TextPaint mTextPaint;
    private TextPaint mMixPaint;
    private String mText;
    // 混合模式
    private static final PorterDuffXfermode PORTER_DUFF_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * 0 selects download wording for the percent label; any other value selects export wording.
     */
    private int mode = 0;

    public DownloadProgress(Context context) {
        super(context);
        init();
    }

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 初始化文字画笔
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(R.color.colorTheme));
        // Both paints use the same 15 sp size so the white overlay lines up exactly with the base
        // text.
        mTextPaint.setTextSize(FileUtils.sp2px(getContext(), 15));
        // 初始化混合画笔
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
        // An offscreen layer isolates the text so SRC_IN blends only with it, not with the bar
        // drawn by super.onDraw.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG
        );
        drawText(canvas, mTextPaint);
        // Without a known fraction (indeterminate) or in the layout editor only the plain label is
        // drawn.
        if (!isIndeterminate() && !isInEditMode()) {
            drawMix(canvas, mMixPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    public void setMode(int m) {
        mode = m;
    }

    protected void drawMix(Canvas canvas, Paint paint) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        int p = getProgress();
        // Nothing is filled yet, so no white overlay is needed.
        if (p == 0) {
            return;
        }

        int l = getPaddingLeft();
        int r = getPaddingRight();
        int full_width = getWidth() - l - r;
        if (full_width <= 0) {
            return;
        }

        int recLeft = l;
        // The right edge scales with progress, e.g. width 300 with 10 px padding each side gives
        // 280; progress 50 of max 100 gives 10 + 140 = 150.
        int recRight = (int) (l + full_width * ((float) p / getMax()));
        if (recRight - recLeft <= 0) {
            return;
        }

        // 限制条件判断结束，开始执行绘画
        canvas.drawRect(recLeft, 0, recRight, getHeight(), paint);
    }

    protected void drawText(Canvas canvas, Paint paint) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        // 得到文字长宽
        Rect text_bounds = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), text_bounds);
        // Bounds are measured relative to the baseline, so subtracting their center centers the
        // text; e.g. height 100 with bounds top -30 and bottom 0 gives centerY -15 and baseline y
        // 65.
        float y1 = getHeight() / 2 - text_bounds.centerY();
        float x1 = getWidth() / 2 - text_bounds.centerX();
        canvas.drawText(mText, x1, y1, paint);
    }

    // 设置进度的时候顺便更新一下文字内容
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The private int overload only replaces mText; unlike setText(String) it does not post an
        // invalidate itself.
        setText(progress);
    }

    // 用于提供给外部的方法
    public void setText(String text) {
        // Skips the redraw when the label is unchanged or both old and new are null.
        if (mText == null && text == null) {
            return;
        }
        if (!TextUtils.isEmpty(mText) && mText.equals(text)) {
            return;
        }

        mText = text;
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    // 根据进度设置文字内容
    private void setText(int progress) {
        // Integer percent of max, e.g. progress 37 with max 200 gives 18.
        int i = (progress * 100) / getMax();
        if (mode == 0) {
            mText = "下载中" + i + "%";
        } else {
            mText = "导出中" + i + "%";
        }
        // At 100 percent the label switches to a "preparing" message instead of a number.
        if (i == 100) {
            mText = "准备中...";
        }
    }
}
