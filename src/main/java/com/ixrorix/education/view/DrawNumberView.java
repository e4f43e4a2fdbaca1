/*
 * Draws numbered badges at points given as fractional coordinates, scaled by the component width
 * and height and shifted up by a scroll offset. Each badge is a theme-colored rounded rectangle
 * with a white centered number, numbered consecutively from num + 1 in row order of lo. setScroll
 * only updates the offset, so the caller must trigger a redraw.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixrorix.education.R;

public class DrawNumberView extends View {
    TextPaint textPaint;
    Paint paint;
    /**
     * Each row holds an x fraction at index 0 and a y fraction at index 1, both parsed as floats
     * on every draw.
     */
    String[][] lo;
    int scroll;
    int wid;
    int hei;
    int num;
    boolean t;
    String text;
    float top, left, bottom, right;

    public DrawNumberView(Context context) {
        super(context);
        init();
    }

    public DrawNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The only constructor that sets lo, num and the scaling sizes that onDraw needs.
     */
    public DrawNumberView(Context context, int num, String[][] l, int comp_w, int comp_h, int scroll, boolean t) {
        super(context);
        init();
        this.num = num;
        lo = l;
        wid = comp_w;
        hei = comp_h;
        this.scroll = scroll;
        this.t = t;
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colorTheme));
        paint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(10);
        textPaint.setTextSize(30);
    }

    /**
     * Stores the values without invalidating; a redraw must be requested separately.
     */
    public void setScroll(int scroll, boolean t) {
        this.scroll = scroll;
        this.t = t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scroll = this.scroll;
        // When t is false, a nonzero scroll is integer-divided by hei, e.g. 600 with hei 300 gives
        // 2.
        if (scroll != 0 && !t) {
            scroll = scroll / hei;
        }
        int x = num;
        for (int i = 0; i < lo.length; i++) {
            // Fractions are scaled to pixels, e.g. "0.25" with wid 800 gives 200.
            float left = Float.parseFloat(lo[i][0]) * wid;
            float top = Float.parseFloat(lo[i][1]) * hei;
            top -= scroll;
            // Incremented before use, so the first badge shows num + 1.
            x++;
            // The number is laid out centered in a box 40 px wide.
            StaticLayout staticLayout = new StaticLayout(String.valueOf(x), textPaint, 40, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
            // The badge's bottom edge sits at the scaled point and it is 10 px wider than the text
            // layout.
            canvas.drawRoundRect(new RectF((int) left, (int) top - staticLayout.getHeight(), (int) left + staticLayout.getWidth() + 10, (int) top), 10, 10, paint);
            // Moves the origin to the badge's top-left for the layout draw, then the next line
            // undoes it so the next badge starts from the same origin.
            canvas.translate(left, top - staticLayout.getHeight());
            staticLayout.draw(canvas);
            canvas.translate(-left, -(top - staticLayout.getHeight()));
        }
    }

    public void setText(String text, float l, float t, float r, float b) {
        this.text = text;
        left = l;
        top = t;
        right = r;
        bottom = b;
    }
}
