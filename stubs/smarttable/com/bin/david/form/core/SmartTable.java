// Stand-in for SmartTable's view (huangyanbin/SmartTable, not served): lays the table's columns out
// side by side (each as wide as its widest cell, each row as high as its highest cell, stretched to
// the view's width when narrower), draws cell backgrounds, cells and grid lines, and reports taps
// on a cell to the table's OnItemClickListener.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.util.List;

/**
 * This stub lays out and draws only the content cells and their grid lines. It draws no table
 * title or column title row and does not scroll, unlike SmartTable, which by default shows a
 * column title row and lets the table be scrolled.
 */
public class SmartTable<T> extends View {
    private final TableConfig config;
    private final Paint gridPaint = new Paint();
    private TableData<T> tableData;
    private int[] widths = new int[0];
    private int[] heights = new int[0];

    public SmartTable(Context context) {
        this(context, new TableConfig());
    }

    public SmartTable(Context context, TableConfig config) {
        super(context);
        this.config = config;
        gridPaint.setColor(Color.LTGRAY);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.config = new TableConfig();
        gridPaint.setColor(Color.LTGRAY);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
        invalidate();
    }

    private List<Column<T>> columns() {
        return tableData == null ? java.util.Collections.emptyList() : tableData.getColumns();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewW = MeasureSpec.getSize(widthMeasureSpec), viewH = MeasureSpec.getSize(heightMeasureSpec);
        List<Column<T>> cols = columns();
        int rows = 0;
        for (Column<T> c : cols) rows = Math.max(rows, c.getDatas().size());
        widths = new int[cols.size()];
        heights = new int[rows];
        int total = 0;
        for (int i = 0; i < cols.size(); i++) {
            Column<T> c = cols.get(i);
            for (int r = 0; r < c.getDatas().size(); r++) {
                widths[i] = Math.max(widths[i], c.getDrawFormat().measureWidth(c, r, config, viewW, viewH));
                heights[r] = Math.max(heights[r], c.getDrawFormat().measureHeight(c, r, config, viewW, viewH));
            }
            total += widths[i];
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && total > 0 && total < viewW) {
            for (int i = 0; i < widths.length; i++) widths[i] = widths[i] * viewW / total;
            total = viewW;
        }
        int height = 0;
        for (int h : heights) height += h;
        setMeasuredDimension(resolveSize(total, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Column<T>> cols = columns();
        CellInfo<T> info = new CellInfo<>();
        Rect rect = new Rect();
        int left = 0;
        for (int i = 0; i < cols.size() && i < widths.length; i++) {
            Column<T> c = cols.get(i);
            int top = 0;
            for (int r = 0; r < c.getDatas().size() && r < heights.length; r++) {
                rect.set(left, top, left + widths[i], top + heights[r]);
                info.set(c, c.getDatas().get(r), c.format(r), i, r);
                if (config.getContentCellBackgroundFormat() != null)
                    config.getContentCellBackgroundFormat().drawBackground(canvas, rect, info, config.getPaint());
                c.getDrawFormat().draw(canvas, rect, info, config);
                canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, gridPaint);
                canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, gridPaint);
                top += heights[r];
            }
            left += widths[i];
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null || tableData.getOnItemClickListener() == null || config.isCompatTreeView()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = index(widths, event.getX()), row = index(heights, event.getY());
            List<Column<T>> cols = columns();
            if (col >= 0 && row >= 0 && col < cols.size() && row < cols.get(col).getDatas().size()) {
                Column<T> c = cols.get(col);
                tableData.getOnItemClickListener().onClick(c, c.format(row), c.getDatas().get(row), col, row);
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static int index(int[] sizes, float at) {
        int edge = 0;
        for (int i = 0; i < sizes.length; i++) {
            edge += sizes[i];
            if (at < edge) return i;
        }
        return -1;
    }
}
