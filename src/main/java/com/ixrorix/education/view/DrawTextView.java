/*
 * Draws a text popup beside a rectangle whose edges arrive as fractions of the page size. onDraw
 * scales those fractions to pixels, lays the text out with StaticLayout, and paints a white
 * rounded box with a translucent orange border under the text. The popup goes below the rectangle
 * unless that would pass the view height, in which case it goes above. A scale other than 1
 * instead pins a screen-wide popup to the top. setScroll changes the offset used by the next draw,
 * and isTextViewTop reports which placement was last chosen.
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

import com.ixrorix.education.utils.FileUtils;

public class DrawTextView extends View {
    Paint paint;
    Paint strokepaint;
    /**
     * Holds left, top, right and bottom as decimal strings; entries 0 and 2 are multiplied by
     * width, and entries 1 and 3 by height.
     */
    String[] lo;
    float left;
    float top;
    float right;
    float bottom;
    String text;
    int width;
    int height;
    int scroll;
    boolean t;
    TextPaint textPaint;
    float scale;
    int screenWidth;
    boolean isTop = false;//弹窗是否在顶部

    public DrawTextView(Context context) {
        super(context);
        init();
    }

    public DrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrawTextView(Context context, String str, String[] list, int screenWidth, int width, int height, int scroll, float scale,
                        boolean t) {
        super(context);
        text = str;
        this.lo = list;
        this.screenWidth = screenWidth;
        this.width = width;
        this.height = height;
        this.scroll = scroll;
        this.scale = scale;
        this.t = t;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.FILL);

        strokepaint = new Paint();
        strokepaint.setColor(Color.parseColor("#A6FFA500"));
        strokepaint.setStyle(Paint.Style.STROKE);
        strokepaint.setStrokeWidth(5);

        textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(FileUtils.sp2px(getContext(), 15));
    }

    public void setScroll(int scroll, boolean t) {
        this.scroll = scroll;
        this.t = t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scroll = this.scroll;
        // With t false, a nonzero scroll is replaced by its integer quotient by height, so 4500
        // over 2000 becomes 2 px; with t true it is used as pixels.
        if (scroll != 0 && !t) {
            scroll = scroll / height;
        }
        for (int i = 0; i < lo.length; i++) {
            left = width * Float.parseFloat(lo[0]);
            top = height * Float.parseFloat(lo[1]);
            right = width * Float.parseFloat(lo[2]);
            bottom = height * Float.parseFloat(lo[3]);
        }
        // The wrap width is the rectangle width plus 50, which matches the box once 25 px is added
        // on each side below; left 100 and right 300 give 250.
        StaticLayout layout = new StaticLayout(text, textPaint, (int) (right - left) + 50, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0F, true);
        // A zero-width rectangle forces top mode, and because the field keeps the value 2, later
        // draws stay in top mode too.
        if (left == right) {
            scale = 2;
        }
        // Top mode drops the rectangle position: the box spans 0 to screenWidth, starts 10 px from
        // the top and ignores scroll, so the text is laid out again at that width.
        if (scale != 1) {
            //缩放比例不为1时, 把弹窗拉到顶部
            isTop = true;
            bottom = 0;
            left = 0;
            right = screenWidth;
            scroll = 0;
            textPaint.setTextSize(FileUtils.sp2px(getContext(), 15));
            layout = new StaticLayout(text, textPaint, (int) (right - left) + 50, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0F, true);
        } else {
            isTop = false;
            left -= 25;
            right += 25;
            // A padded box that crosses the left or right view edge is shifted back by 25, keeping
            // its size.
            if (left < 0) {
                left += 25;
                right += 25;
            }
            if (right > width) {
                right -= 25;
                left -= 25;
            }
        }

        // With height 2000, bottom 800, text height 100 and scroll 0, the sum is 920, which fits,
        // so the box spans 810 to 920 below the rectangle; otherwise the box ends at top minus
        // scroll.
        if (height < (int) bottom + layout.getHeight() + 20 - scroll && !isTop) {
            canvas.drawRoundRect(new RectF((int) left, (int) top - scroll - layout.getHeight(),
                    (int) right, (int) top - scroll), 10, 10, paint);
            canvas.drawRoundRect(new RectF((int) left, (int) top - scroll - layout.getHeight(),
                    (int) right, (int) top - scroll), 10, 10, strokepaint);
            canvas.translate(left, top - layout.getHeight() - scroll);
        } else {
            canvas.drawRoundRect(new RectF((int) left, (int) bottom + 10 - scroll,
                    (int) right, (int) bottom + 20 + layout.getHeight() - scroll), 10, 10, paint);
            canvas.drawRoundRect(new RectF((int) left, (int) bottom + 10 - scroll,
                    (int) right, (int) bottom + 20 + layout.getHeight() - scroll), 10, 10, strokepaint);
            canvas.translate(left, bottom + 10 - scroll);
        }
        layout.draw(canvas);
    }

    public boolean isTextViewTop() {
        return isTop;
    }
}
