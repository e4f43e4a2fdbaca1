/*
 * Draws dashed rounded outlines in the theme color for boxes given as fractional corner
 * coordinates, scaled by the component width and height and shifted up by a scroll offset.
 * setScroll only updates the offset, so the caller must trigger a redraw.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ixrorix.education.R;

public class DrawRectSingle extends View {
    /**
     * Each row holds x1, y1, x2, y2 as fractions of width and height.
     */
    String[][] lo;
    int scroll;
    int wid;
    int hei;
    boolean t;

    public DrawRectSingle(Context context, String[][] l, int comp_w, int comp_h, int scroll, boolean t) {
        super(context);
        lo = l;
        wid = comp_w;
        hei = comp_h;
        this.scroll = scroll;
        this.t = t;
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
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colorTheme));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        // 20 px dashes separated by 20 px gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

        for (int i = 0; i < lo.length; i++) {
            float x1 = Float.parseFloat(lo[i][0]) * wid;
            float y1 = Float.parseFloat(lo[i][1]) * hei;
            float x2 = Float.parseFloat(lo[i][2]) * wid;
            float y2 = Float.parseFloat(lo[i][3]) * hei;
            canvas.drawRoundRect(new RectF(x1, y1 - scroll, x2, y2 - scroll), 10, 10, paint);
        }
    }
}
