/*
 * Shows a list of integers as a vertical wheel five rows tall, with the selected one centred. A
 * drag adds the finger's movement to offset. Whenever offset passes half a row, selectedIndex
 * steps by one and offset shifts back by a full row. On release the leftover offset is animated
 * back to zero, and the listener gets the value at selectedIndex. Each item's size, shade and
 * boldness grow as it nears the centre.
 */
package com.ixrorix.education.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker of numbers: drag up or down, it settles on the nearest number and tells the
 * listener which one is in the middle. An optional hint (e.g. a unit) stands right of it.
 */
public class PickerScrollView extends View {

    /**
     * Receives the centred value itself, not its index, when a drag ends or is cancelled.
     */
    public interface onSelectListener {
        void onSelect(int pickers);
    }

    private final List<Integer> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    /** drag distance from the selected item, in pixels */
    private float offset;
    private float lastY;
    private onSelectListener listener;
    private boolean showCenterHint;
    private String centerHintText = "";
    private ValueAnimator settle;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Integer> list) {
        data.clear();
        data.addAll(list);
        // Keeps the selection inside the new list. An empty list leaves it at 0, and then nothing
        // is drawn and touches are refused.
        selectedIndex = Math.min(selectedIndex, Math.max(0, data.size() - 1));
        invalidate();
    }

    /** Puts the given number in the middle (when it is in the list), without telling the listener. */
    public void setSelected(int value) {
        // indexOf finds the first match, so among duplicates the earliest is selected. A value not
        // in the list changes nothing.
        int index = data.indexOf(value);
        if (index >= 0) {
            selectedIndex = index;
            offset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void removeOnSelectListener() {
        this.listener = null;
    }

    public void setShowCenterHint(boolean show) {
        showCenterHint = show;
        invalidate();
    }

    public void setCenterHintText(String text) {
        centerHintText = text == null ? "" : text;
        invalidate();
    }

    private float itemHeight() {
        // Five rows fill the height, so the centred item has two rows above it and two below.
        return getHeight() / 5f;
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float item = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Example: height 500 gives rows of 100 and centreY 250. With selectedIndex 3 and
            // offset 20, item 4 lands at 250 + 100 + 20 = 370.
            float y = centerY + (i - selectedIndex) * item + offset;
            if (y < -item || y > getHeight() + item) {
                continue;
            }
            // closeness is 1 at the centre and falls to 0 at 2.5 rows away. Example: 100px
            // off-centre with 100px rows gives 1 - 100/250 = 0.6, so the text is 18.8sp with alpha
            // 185.
            float closeness = Math.max(0f, 1f - Math.abs(y - centerY) / (item * 2.5f));
            paint.setTextSize(sp(14 + 8 * closeness));
            paint.setColor(Color.argb((int) (80 + 175 * closeness), 0x33, 0x33, 0x33));
            paint.setFakeBoldText(closeness > 0.8f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on y instead of putting
            // the baseline there.
            canvas.drawText(String.valueOf(data.get(i)), x, y - (fm.ascent + fm.descent) / 2, paint);
        }
        if (showCenterHint && !centerHintText.isEmpty()) {
            paint.setTextSize(sp(14));
            paint.setFakeBoldText(false);
            paint.setColor(Color.parseColor("#333333"));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The hint sits 48sp right of the centred number, on the same centre line.
            canvas.drawText(centerHintText, x + sp(48), centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running settle animation, which would otherwise keep
                // writing offset during the drag.
                if (settle != null) settle.cancel();
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float item = itemHeight();
                // Example: rows of 100 and offset 130 move selectedIndex back by one and leave
                // offset at 30. At the first or last item the loops stop, so offset can exceed
                // half a row there.
                while (offset > item / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= item;
                }
                while (offset < -item / 2 && selectedIndex < data.size() - 1) {
                    selectedIndex++;
                    offset += item;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Slides the leftover offset to zero over 150 ms, redrawing on each frame.
                settle = ValueAnimator.ofFloat(offset, 0f).setDuration(150);
                settle.addUpdateListener(a -> {
                    offset = (float) a.getAnimatedValue();
                    invalidate();
                });
                settle.start();
                offset = 0;
                // The listener hears the value as soon as the finger lifts, before the slide ends.
                if (listener != null) {
                    listener.onSelect(data.get(selectedIndex));
                }
                return true;
            default:
                return true;
        }
    }
}
