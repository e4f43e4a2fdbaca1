/*
 * Draws the 26 letters in equal cells over the padded height and maps a touch's y to one of those
 * cells. onTouchEvent turns y into an index clamped to the ends and reports only when the index
 * differs from lastIndex, so a drag inside one cell gives a single onScroll. setCurrentLetter
 * records the highlight and redraws. It is called on each reported touch and can also be called
 * from outside to follow a list.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z side bar. Touching or dragging over it reports the letter under the finger (onScroll with
 * the letter and the y of its cell); the letter set by setCurrentLetter is drawn highlighted.
 */
public class LetterNavigationView extends View {

    public interface OnNavigationScrollerListener {
        void onDown();

        void onScroll(String word, int height);

        void onUp();
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnNavigationScrollerListener listener;
    private String currentLetter;
    /**
     * -1 means no letter has been reported in this gesture yet; it is reset on down and on up, so
     * the first cell touched is always reported.
     */
    private int lastIndex = -1;

    public LetterNavigationView(Context context) {
        this(context, null);
    }

    public LetterNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnNavigationScrollerListener(OnNavigationScrollerListener listener) {
        this.listener = listener;
    }

    public void setCurrentLetter(String letter) {
        currentLetter = letter;
        invalidate();
    }

    private float cellHeight() {
        // Example: height 540 with top and bottom padding of 10 gives 520 / 26 = 20 px per cell.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            boolean current = LETTERS[i].equals(currentLetter);
            paint.setColor(current ? Color.parseColor("#6690FF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(current);
            // Centres the glyph in cell i. ascent is negative, so subtracting (ascent + descent) /
            // 2 puts the baseline below the cell's centre by half the glyph's height.
            float y = getPaddingTop() + cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With 20 px cells and top padding 10, y = 75 gives 65 / 20 = 3.25, truncated to 3 ("D").
        // A y above the padding or below the last cell falls outside 0..25 and is clamped by the
        // next line.
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastIndex = -1;
                if (listener != null) listener.onDown();
                // fall through: the touched letter counts at once
            case MotionEvent.ACTION_MOVE:
                if (index != lastIndex) {
                    lastIndex = index;
                    setCurrentLetter(LETTERS[index]);
                    if (listener != null) {
                        // The second argument is the top of the touched cell in view pixels, not a
                        // height.
                        listener.onScroll(LETTERS[index], (int) (getPaddingTop() + cellHeight() * index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                if (listener != null) listener.onUp();
                return true;
            default:
                return true;
        }
    }
}
