// Stand-in for SmartTable's ICellBackgroundFormat: a cell's background and text colour.
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    /** 0 keeps the content style's colour. */
    int getTextColor(T t);
}
