/*
 * Outlines a rectangle in the theme colour with a 3 px rounded stroke. Its edges are taken as
 * fractions of width and height from the string array, and the rectangle is shifted up by the
 * scroll offset. setScroll changes that offset for the next draw.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ixrorix.education.R;

public class DrawView extends View {
    Paint paint;
    float left = 0;
    float top = 0;
    float right = 0;
    float bottom = 0;
    String[] lo;
    int wid;
    int hei;
    int scroll;
    boolean t;

    public DrawView(Context context) {
        super(context);
        init();
    }

    public DrawView(Context context, String[] list, int width, int height, int scroll, boolean t) {
        super(context);
        init();
        this.lo = list;
        this.wid = width;
        this.hei = height;
        this.scroll = scroll;
        this.t = t;
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colorTheme));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setScroll(int scroll, boolean t) {
        this.scroll = scroll;
        this.t = t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int offset = scroll;
        // With t false, a nonzero scroll is reduced to its integer quotient by hei, so 4500 over
        // 2000 shifts the box by only 2 px.
        if (scroll != 0 && !t) {
            offset = scroll / hei;
        }
        // Only entries 0 to 3 are read, whatever the array length.
        for (int i = 0; i < lo.length; i++) {
            left = wid * Float.parseFloat(lo[0]);
            top = hei * Float.parseFloat(lo[1]);
            right = wid * Float.parseFloat(lo[2]);
            bottom = hei * Float.parseFloat(lo[3]);
        }
        canvas.drawRoundRect(new RectF(left, top - offset,
                right, bottom - offset), 10, 10, paint);
    }
}
