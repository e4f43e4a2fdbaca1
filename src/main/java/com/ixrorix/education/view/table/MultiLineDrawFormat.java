/*
 * Lays out and draws table cells of Form data as wrapped, multi-line text. measureWidth stores the
 * computed width in a field, and measureHeight wraps the text to that stored width. The width must
 * therefore be measured before the height for the same cell. draw wraps the text to the actual
 * cell width again and centres the block vertically.
 */
package com.ixrorix.education.view.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.utils.DrawUtils;

public class MultiLineDrawFormat extends TextDrawFormat<Form> {
    private static final String TAG = "MultiLineDrawFormat";
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width last stored by measureWidth. It starts at 0 and is read by both measure methods.
     */
    private int width;

    @Override
    public int measureWidth(Column<Form> column, int position, TableConfig config, int defaultWidth, int defaultHeight) {
        Form form = column.getDatas().get(position);
        // 设置了列宽百分比时，按比例计算宽度
        if (form != null && form.getColumnWidth() != -1) {
            // 总宽度 * 百分比 = 宽度的确切值
            width = (int) (form.getColumnWidth() / 100f * defaultWidth);
            return width;
        }
        // 否则返回已记录宽度与文本宽度的较小者
        int columnWidth = super.measureWidth(column, position, config, defaultWidth, defaultHeight);
        // width still holds the value from an earlier percentage cell, or 0 if none has set it.
        return Math.min(width, columnWidth);
    }

    @Override
    public int measureHeight(Column<Form> column, int position, TableConfig config, int defaultWidth, int defaultHeight) {
        config.getContentStyle().fillPaint(textPaint);
        Log.d(TAG, "measureHeight: 测量高度，此时宽度为：" + width);
        // The line count, and so the height, depends on the width stored by the most recent
        // measureWidth call.
        StaticLayout staticLayout = new StaticLayout(column.format(position), textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        return staticLayout.getHeight();
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<Form> cellChildInfo, TableConfig config) {
        setTextPaint(config, cellChildInfo, textPaint);
        Form f = cellChildInfo.data;
        if (f != null) {
            Paint.Align align = f.getAlign();
            if (align != null) {
                textPaint.setTextAlign(align);
            }
        }
        int padding = 0;
        // With padding at 0, the text wraps to the full cell width.
        int maxWidth = rect.width() - 2 * padding;
        StaticLayout staticLayout = new StaticLayout(cellChildInfo.column.format(cellChildInfo.row), textPaint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // The translation is undone by restore, so it does not shift later drawing on the shared
        // canvas.
        c.save();
        // The vertical offset centres the block: a 40-pixel layout in a 100-pixel cell starts 30
        // below the top.
        c.translate(DrawUtils.getTextCenterX(rect.left + padding, rect.right - padding, textPaint), rect.top + (rect.height() - staticLayout.getHeight()) / 2f);
        staticLayout.draw(c);
        c.restore();
    }
}
