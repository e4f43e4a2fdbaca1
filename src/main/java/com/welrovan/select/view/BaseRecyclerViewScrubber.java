/*
 * Draws sections from top to bottom, each in an equal share of the height, and maps a touch's y to
 * one of them. On each down or move, it shows that section in the indicator. When positions has an
 * index for it, it also scrolls the target: the PagedView if one is set, otherwise the
 * RecyclerView. setRecycler and setPagedView each clear the other target, so only the one set last
 * is used. Up or cancel hides the indicator.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * A vertical strip of section letters. Touching a letter shows it in the indicator and jumps the
 * list (or the paged view, perPage entries a page) to the first entry of that section.
 */
public class BaseRecyclerViewScrubber extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] sections = new String[0];
    private Map<String, Integer> positions;
    private TextView indicator;
    private RecyclerView recyclerView;
    private PagedView pagedView;
    private int perPage = 1;

    public BaseRecyclerViewScrubber(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setScrubberIndicator(TextView indicator) {
        this.indicator = indicator;
        // indicator must be non-null; it stays hidden until the strip is touched.
        indicator.setVisibility(INVISIBLE);
    }

    public void setRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.pagedView = null;
    }

    public void setPagedView(PagedView pagedView, int perPage) {
        this.pagedView = pagedView;
        // A perPage below 1 is raised to 1, so the page division in onTouchEvent never divides by
        // zero.
        this.perPage = Math.max(1, perPage);
        this.recyclerView = null;
    }

    public void setSecionNames(String[] sections, Map<String, Integer> positions) {
        this.sections = sections == null ? new String[0] : sections;
        this.positions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.length == 0) return;
        float cell = getHeight() / (float) sections.length;
        for (int i = 0; i < sections.length; i++) {
            // The baseline sits half the text size below the cell centre, which roughly centres
            // each letter; with height 260 and 26 sections, each cell is 10 px.
            canvas.drawText(sections[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.length == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (indicator != null) indicator.setVisibility(INVISIBLE);
            return true;
        }
        // The touch's share of the height picks the cell: y 130 of 260 with 26 sections gives 13;
        // the clamp below holds a touch dragged above or below the strip on the first or last
        // section.
        int index = (int) (event.getY() / getHeight() * sections.length);
        String section = sections[Math.max(0, Math.min(index, sections.length - 1))];
        if (indicator != null) {
            indicator.setText(section);
            indicator.setVisibility(VISIBLE);
        }
        Integer position = positions == null ? null : positions.get(section);
        if (position != null) {
            if (pagedView != null) {
                // An entry index becomes a page: position 25 with 12 per page goes to page 2.
                pagedView.snapToPage(position / perPage);
            } else if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
        return true;
    }
}
