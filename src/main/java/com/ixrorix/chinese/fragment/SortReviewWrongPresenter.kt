/*
 * Reads only an image file's pixel bounds, without decoding the pixels, and returns a scaled width
 * and height converted to EMU through Apache POI's Units.toEMU.
 */
package com.ixrorix.chinese.fragment

import android.graphics.BitmapFactory
import org.apache.poi.util.Units

class SortReviewWrongPresenter {
    //宽超过350时按宽350等比缩放，否则高超过300时按高300等比缩放，结果转为EMU
    fun decideSize(picturePath: String): Pair<Int,Int>{
        var op = BitmapFactory.Options()
        op.inJustDecodeBounds = true
        BitmapFactory.decodeFile(picturePath, op)
        var picureWidth = op.outWidth
        var pictureHeight = op.outHeight
        if (picureWidth > 350) {
            picureWidth = 350
            // For example, 700x400 becomes 350x200 (400*350/700), and integer division truncates
            // any fraction.
            pictureHeight = op.outHeight*350/op.outWidth
        } else if (pictureHeight > 300) {
            pictureHeight = 300
            picureWidth = op.outWidth*300/op.outHeight
        }
        return Pair(Units.toEMU(picureWidth.toDouble()).toInt(),Units.toEMU(pictureHeight.toDouble()).toInt())
    }
}
