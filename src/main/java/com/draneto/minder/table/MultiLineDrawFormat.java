/*
 * Draws a Form cell's text wrapped over several lines with a StaticLayout, centred vertically in
 * the cell. measureWidth stores the column width in the width field and measureHeight lays the
 * text out at that width, so for a given cell measureWidth must run before measureHeight for the
 * height to match. A Form's own alignment, when set, overrides the paint's alignment.
 */
package com.draneto.minder.table;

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
import com.ixrorix.education.view.table.Form;

public class MultiLineDrawFormat extends TextDrawFormat<Form> {

    private static final String TAG = "MultiLineDrawFormat";
    private final TextPaint textPaint;
    /**
     * Last width computed by measureWidth, shared with measureHeight as the wrap width.
     */
    private int width;

    public MultiLineDrawFormat(){
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public int measureWidth(Column<Form> column, int position, TableConfig config, int maxWidth, int maxHeight) {
        Form form = column.getDatas().get(position);
        if(form != null && form.getColumnWidth() != -1){
            // The column width is a percentage of maxWidth: 25 with a maxWidth of 800 gives 200. A
            // value of -1 means no percentage is set.
            width = (int)(form.getColumnWidth()/100f * maxWidth);
            return width;
        }else{
            int textWidth = super.measureWidth(column, position, config, maxWidth, maxHeight);
            // Without a percentage, the measured text width is capped at the last stored width.
            return Math.min(width, textWidth);
        }
    }

    @Override
    public int measureHeight(Column<Form> column, int position, TableConfig config, int maxWidth, int maxHeight) {
        // 要使用MultiLineDrawFormat，必须重写此方法。且注意不能调用super
        config.getContentStyle().fillPaint(textPaint);
        Log.d(TAG, "measureHeight: 测量高度，此时宽度为：" + width);
        // Wraps with no extra line spacing; the layout's total height becomes the cell height.
        StaticLayout layout = new StaticLayout(column.format(position), textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);
        return layout.getHeight();
    }



    @Override
    public void draw(Canvas c, Rect rect, CellInfo<Form> cellInfo, TableConfig config) {
        setTextPaint(config, cellInfo, textPaint);

        Form form = cellInfo.data;
        if(form!=null){
            Paint.Align align = form.getAlign();
            if(align != null){
                textPaint.setTextAlign(align);
            }
        }

        int hPadding = 0;
        int textM = rect.width() - hPadding*2;

        // With hPadding at zero, the text wraps at the full cell width.
        StaticLayout layout = new StaticLayout(cellInfo.column.format(cellInfo.row), textPaint, textM, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);
        c.save();
        // The vertical offset centres the layout: a 100-pixel cell holding a 40-pixel layout
        // starts 30 pixels below rect.top. save and restore keep this translation from carrying
        // over to later drawing on the canvas.
        c.translate(DrawUtils.getTextCenterX(rect.left+hPadding,rect.right-hPadding,textPaint), rect.top + (rect.height() - layout.getHeight())/2f);
        layout.draw(c);
        c.restore();
    }


}
