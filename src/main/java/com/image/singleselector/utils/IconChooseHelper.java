/*
 * Supplies sticker decoration assets: a delete icon resource id, a white line color, and a rotate
 * icon decoded from resources and turned a quarter turn counterclockwise. Each rotate call decodes
 * the resource and builds new bitmaps.
 */
package com.image.singleselector.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

import com.image.singleselector.R;

public class IconChooseHelper {

    public static int getStickerDeleteIcon(final Context context) {
        return R.drawable.sticker_delete_white;
    }

    public static Bitmap getStickerRotateBitmap(Context context){
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate_white);
        Matrix matrix = new Matrix();
        // Negative degrees rotate counterclockwise, so the result has the source's width and
        // height swapped; for example, 40×60 becomes 60×40.
        matrix.postRotate(-90);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

    }

    public static Bitmap getTagRotateBitmap(Context context){
         Bitmap original = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate_white);
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    public static int getLineColor(final Context context) {
        return Color.WHITE;
    }
}
