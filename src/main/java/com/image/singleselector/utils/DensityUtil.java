/*
 * Converts dp to pixels by the screen density, so 10 dp at density 2.0 gives 20 px.
 */
package com.image.singleselector.utils;

import android.content.Context;

public class DensityUtil {
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
