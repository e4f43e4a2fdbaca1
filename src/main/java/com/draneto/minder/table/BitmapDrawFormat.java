/*
 * Draws a bitmap into a table cell, scaled to fit inside the cell while keeping its aspect ratio
 * and centred along the axis it does not fill. Subclasses supply the bitmap for each cell through
 * getBitmap, which draw calls with the cell's data, formatted value and row. The cell size
 * reported to the table comes from the fixed imageWidth and imageHeight, not from the bitmap, so
 * the measured cell and the drawn image can differ in size.
 */
package com.draneto.minder.table;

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

public abstract class BitmapDrawFormat<T> implements IDrawFormat<T> {
    /**
     * Width that measureWidth reports for every cell; changing it through the setter only affects
     * later measurements.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Source region, reset to the whole bitmap on each draw; both rects are kept as fields and
     * reused on every call rather than allocated per cell.
     */
    private final Rect imgRect;
    private final Rect drawRect;
    Context context;

    //通过图片的宽度和高度创建一个图片Format实例
    public BitmapDrawFormat(Context context, int imageWidth, int imageHeight){
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        imgRect = new Rect();
        drawRect = new Rect();
    }

    //使用默认的图片宽度
    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config,
                            int maxWidth, int maxHeight) {
        return this.imageWidth;
    }

    //使用默认的图片高度
    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config,
                             int maxWidth, int maxHeight) {
        return this.imageHeight;
    }

    /**
     * With no cell info, getBitmap still runs with null data, null value and row 0, so subclasses
     * must accept those. A null bitmap draws nothing. The shared table paint is left black with
     * fill style after drawing.
     */
    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        Bitmap bitmap = null;
        if(cellInfo==null){
            bitmap = getBitmap(null, null, 0);
        }else{
            bitmap = getBitmap(cellInfo.data,cellInfo.value,cellInfo.row);
        }
        if(bitmap != null){
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);//设置填充style
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            imgRect.set(0, 0, imgWidth, imgHeight);
            //矩形的宽和高
            int rectWidth = rect.right-rect.left;
            int rectHeight = rect.bottom-rect.top;

            // Compares aspect ratios to pick the axis to fill. Example: a 200x100 bitmap in a
            // 100x100 cell has ratio 2 against 1, so it fills the width, its height becomes
            // 100*100/200 = 50, and it spans top+25 to top+75.
            if((((float)imgWidth)/((float)imgHeight)) >
                    ((((float)rectWidth)/((float) rectHeight)))){
                // 以横向铺满为主导，此时可能有上下两部分不被填充到
                // 此填充做向下取整(此时图片高度不超过矩形canvas的高度，不会溢出)
                rectHeight = rectWidth * imgHeight / imgWidth;
                drawRect.left = rect.left;
                drawRect.top = (int) ( (rect.top + rect.bottom) / 2.0f - rectHeight / 2.0f );
                drawRect.right = rect.right;
                drawRect.bottom = (int) ( (rect.top + rect.bottom) / 2.0f + rectHeight / 2.0f );

            }
            else{
                // 以纵向铺满为主导，此时可能有左右两部分不被填充到
                // 此填充做向下取整(此时图片宽度不超过矩形canvas的宽度，不会溢出)
                rectWidth = rectHeight * imgWidth / imgHeight;
                drawRect.left = (int) ( (rect.left + rect.right) / 2.0f - rectWidth / 2.0f );
                drawRect.top = rect.top;
                drawRect.right = (int) ( (rect.left + rect.right) / 2.0f + rectWidth / 2.0f );
                drawRect.bottom = rect.bottom;
            }
            c.drawBitmap(bitmap, imgRect, drawRect, paint);
        }
    }

    /**
     * 通过以cellInfo中传递的信息，获得新的Bitmap对象
     * @param object cellInfo的data
     * @param value cellInfo的value
     * @param position cellInfo的row
     * @return 获得的bitmap对象，可能为null
     */
    protected abstract Bitmap getBitmap(T object, String value, int position);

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
