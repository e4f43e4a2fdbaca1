/*
 * Measures every child to fit one cell, then places each child centred in the cell given by its
 * cellX and cellY. The layout's own size is always cols*cellWidth by rows*cellHeight, whatever the
 * parent offers. Until setGirdSize is called, the cell size is 0, so the layout and its children
 * get zero size.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the app picker: a grid of cols x rows cells of cellWidth x cellHeight px. Each child
 * names its cell in PageLayout.LayoutParams and is centred in it.
 */
public class PageLayout extends ViewGroup {
    private int cols = 1, rows = 1, cellWidth, cellHeight;

    public PageLayout(Context context) {
        super(context);
    }

    public void setGirdSize(int cols, int rows, int cellWidth, int cellHeight) {
        this.cols = cols;
        this.rows = rows;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        requestLayout();
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX, cellY;

        public LayoutParams(int cellX, int cellY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    /**
     * onLayout casts every child's params to PageLayout.LayoutParams, so children need them; a
     * child added without params gets cell (0, 0).
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A positive width or height in the params is kept but capped at the cell, and
            // anything else fills the cell: with cellWidth 100, 80 stays 80, 150 becomes 100 and
            // WRAP_CONTENT becomes 100.
            int w = lp.width > 0 ? lp.width : cellWidth;
            int h = lp.height > 0 ? lp.height : cellHeight;
            child.measure(MeasureSpec.makeMeasureSpec(Math.min(w, cellWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.min(h, cellHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(cols * cellWidth, rows * cellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // cellX 2, cellWidth 100 and a child width of 80 give left 200 + 10 = 210; positions
            // ignore padding.
            int left = lp.cellX * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = lp.cellY * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
