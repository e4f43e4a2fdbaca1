// Stand-in for SmartTable's TextDrawFormat: a column's default look, its text (lines split at \n)
// centred in the cell in the content style's font.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;

public class TextDrawFormat<T> implements IDrawFormat<T> {
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config, int viewMeasureWidth, int viewMeasureHeight) {
        config.getContentStyle().fillPaint(measurePaint);
        float max = 0;
        for (String line : column.format(position).split("\n")) max = Math.max(max, measurePaint.measureText(line));
        return (int) Math.ceil(max);
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config, int viewMeasureWidth, int viewMeasureHeight) {
        config.getContentStyle().fillPaint(measurePaint);
        return (int) Math.ceil(measurePaint.getFontSpacing() * column.format(position).split("\n").length);
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        setTextPaint(config, cellInfo, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = cellInfo.value.split("\n");
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = rect.centerY() - paint.getFontSpacing() * lines.length / 2f - fm.ascent;
        for (String line : lines) {
            c.drawText(line, rect.centerX(), y, paint);
            y += paint.getFontSpacing();
        }
    }

    /** Content font, then the background format's text colour when it gives one. */
    @SuppressWarnings("unchecked")
    public void setTextPaint(TableConfig config, CellInfo<T> cellInfo, Paint paint) {
        config.getContentStyle().fillPaint(paint);
        ICellBackgroundFormat<CellInfo> bg = config.getContentCellBackgroundFormat();
        if (bg != null && bg.getTextColor(cellInfo) != 0) paint.setColor(bg.getTextColor(cellInfo));
    }
}
