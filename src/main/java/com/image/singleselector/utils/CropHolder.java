/*
 * Holds a static crop width and height; isCrop is true only when both are nonzero, and reset
 * returns both to zero.
 */
package com.image.singleselector.utils;

public class CropHolder {

    public static int sWidth = 0;
    public static int sHeight = 0;

    public static boolean isCrop() {
        return sWidth != 0 && sHeight != 0;
    }

    public static void swapWidthAndHeight() {
        int temp = sWidth;
        sWidth = sHeight;
        sHeight = temp;
    }

    public static void reset() {
        sWidth = 0;
        sHeight = 0;
    }
}
