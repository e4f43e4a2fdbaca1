// Stand-in for SmartTable's FontStyle: text size and colour of the cells.
package com.bin.david.form.data.style;

import android.graphics.Color;
import android.graphics.Paint;

public class FontStyle {
    private int textSize = 36;
    private int textColor = Color.parseColor("#333333");

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
    }
}
