/*
 * Draws each cell of a table whose rows are EbbinghausForm values, at a fixed 44dp by 44dp size.
 * For each cell, draw fills the rect with the row's background color when one is set and applies
 * the row's own text alignment if it has one. It then lays out the column's formatted text with a
 * StaticLayout wrapped to the cell width, centred vertically. The two paints are fields shared by
 * every cell, so each call sets them up again before drawing.
 */
package com.ixrorix.education.activity.special.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.utils.DrawUtils;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.ixrorix.math.utils.ScreenUtils;

public class DrawFormat extends TextDrawFormat<EbbinghausForm> {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//背景

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);//内容
    private int width;
    private static final String TAG = "MultiLineDrawFormat";

    /**
     * Every column and row gets the same 44dp cell whatever the text length, so longer text wraps
     * inside it rather than widening the column.
     */
    @Override
    public int measureWidth(Column<EbbinghausForm> column, int position, TableConfig config, int viewMeasureWidth, int viewMeasureHeight) {
        return ScreenUtils.INSTANCE.getDp(44);
    }

    @Override
    public int measureHeight(Column<EbbinghausForm> column, int position, TableConfig config, int viewMeasureWidth, int viewMeasureHeight) {
        return ScreenUtils.INSTANCE.getDp(44);
    }

    public DrawFormat() {
        backgroundPaint.setStyle(Paint.Style.FILL);//背景画笔
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<EbbinghausForm> cellInfo, TableConfig config) {
        setTextPaint(config, cellInfo, textPaint); //设置文本画笔属性
        EbbinghausForm data = cellInfo.data;
        int backgroundRes = data != null ? data.getBackgroundColor() : 0; //获取背景颜色

        // A color of 0 skips the fill, so the cell keeps whatever is behind it.
        if (backgroundRes != 0) {
            backgroundPaint.setColor(backgroundRes);
            c.drawRect(rect, backgroundPaint);
        }

        if (data != null) {
            //是否自定义文字对齐样式
            if (data.getAlign() != null)
                textPaint.setTextAlign(data.getAlign());
        }
        final int padding = 0;
        width = rect.width() - padding * 2;
        StaticLayout textLayout = new StaticLayout(cellInfo.column.format(cellInfo.row),
                textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        c.save(); // 保存画布状态
        float textX = DrawUtils.getTextCenterX(rect.left + padding, rect.right - padding, textPaint);
        // Centres the wrapped block vertically: a 132px-tall cell holding a 60px layout starts at
        // top + 36, and text taller than the cell gets a negative offset and spills past its
        // edges.
        c.translate(textX, rect.top + (rect.height() - textLayout.getHeight()) / 2f); //文字的位置
        textLayout.draw(c);
        c.restore();//画布回复状态
    }


}
