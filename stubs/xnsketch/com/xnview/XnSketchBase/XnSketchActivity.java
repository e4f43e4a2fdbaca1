// Stand-in for XnSketch's native sketch filter (XnSketchActivity.invokeEffect, a JNI library that
// is not served): a plain pencil-sketch effect in Java, drawn in place on the mutable bitmap.
package com.xnview.XnSketchBase;

import android.graphics.Bitmap;
import android.graphics.Color;

public class XnSketchActivity {
    /** Turns src into dark lines on white where brightness changes; the other arguments are unused. */
    public static void invokeEffect(Bitmap src, Bitmap texture, int effect, int p1, int p2, int p3,
                                    int p4, int p5, int p6, int p7, int p8) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] grey = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            grey[i] = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int dx = grey[i] - grey[y * w + Math.min(x + 1, w - 1)];
                int dy = grey[i] - grey[Math.min(y + 1, h - 1) * w + x];
                int v = 255 - Math.min(255, 3 * (Math.abs(dx) + Math.abs(dy)));
                px[i] = Color.argb(Color.alpha(px[i]), v, v, v);
            }
        }
        src.setPixels(px, 0, w, 0, 0, w, h);
    }
}
