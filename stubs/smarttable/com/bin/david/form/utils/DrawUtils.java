// Stand-in for SmartTable's DrawUtils: where text drawn with paint's alignment starts in [left, right].
package com.bin.david.form.utils;

import android.graphics.Paint;

public class DrawUtils {
    public static float getTextCenterX(int left, int right, Paint paint) {
        switch (paint.getTextAlign()) {
            case LEFT: return left;
            case RIGHT: return right;
            default: return (left + right) / 2f;
        }
    }
}
