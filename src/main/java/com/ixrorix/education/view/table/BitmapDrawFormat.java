/*
 * Draws a bitmap scaled to fit inside a table cell and centred there, with subclasses supplying
 * the bitmap per row. The measure methods report a fixed image width and height, which the setters
 * can change. draw asks getBitmap for the row's data and value, then fits the image in the cell
 * while keeping its aspect ratio.
 */
package com.ixrorix.education.view.table;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;

/**
 *
 * 绘制Bitmap
 *
 */

public abstract class BitmapDrawFormat<T> implements IDrawFormat<T> {


    Context context;

    private int imageWidth;
    private int imageHeight;
    /**
     * Source and target rectangles are kept and reused, so draw allocates no new Rect on each
     * call.
     */
    private final Rect imgRect;
    private final Rect drawRect;

    public BitmapDrawFormat(Context context, int width, int height) {
        this.context = context;
        this.imageWidth = width;
        this.imageHeight = height;
        imgRect = new Rect();
        drawRect = new Rect();
    }


    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config, int defaultWidth, int defaultHeight) {
        return imageWidth;

    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config, int defaultWidth, int defaultHeight) {
        return imageHeight;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        final Paint paint = config.getPaint();
        final Bitmap src;
        // Without cell info the subclass is still asked for a bitmap, with null data and value and
        // row 0.
        if (cellInfo == null) {
            src = getBitmap(null, null, 0);
        } else {
            src = getBitmap(cellInfo.data, cellInfo.value, cellInfo.row);
        }

        // A null bitmap leaves the cell blank.
        if (src != null) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            final int w = src.getWidth();
            final int h = src.getHeight();
            imgRect.set(0, 0, w, h);
            final int wc = rect.right - rect.left;
            final int hc = rect.bottom - rect.top;
            int wv = 0;
            int hv = 0;
            // 按宽高比缩放，使图片完整显示在单元格内并居中
            if ((float) w / h > (float) wc / hc) {
                // For a bitmap wider in ratio than the cell, the width is filled. For example, a
                // 200x100 bitmap in a 100x100 cell gives wv 100 and hv 50, drawn from 25 above the
                // cell's vertical centre to 25 below it.
                wv = wc;
                hv = wv * h / w;
                drawRect.left = rect.left;
                drawRect.top = (int) ((rect.top + rect.bottom) / 2f - (float) hv / 2);
                drawRect.right = rect.right;
                drawRect.bottom = (int) ((rect.top + rect.bottom) / 2f + (float) hv / 2);
            } else {
                // Otherwise the height is filled. For example, a 100x200 bitmap in a 100x100 cell
                // gives hv 100 and wv 50, centred horizontally.
                hv = hc;
                wv = hv * w / h;
                drawRect.left = (int) ((rect.left + rect.right) / 2f - (float) wv / 2);
                drawRect.top = rect.top;
                drawRect.right = (int) ((rect.left + rect.right) / 2f + (float) wv / 2);
                drawRect.bottom = rect.bottom;
            }
            c.drawBitmap(src, imgRect, drawRect, paint);
        }
    }

    /**
     * Returns the image for one cell, or null to draw nothing.
     */
    protected abstract Bitmap getBitmap(T t, String value, int row);


    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
