/*
 * Glide-backed ImageView extensions load either a URL string or a drawable resource, with
 * animation turned off and defaultRes used as both placeholder and error image. A null or empty
 * URL is passed to the resource overload, so the fallback drawable is loaded directly and Glide
 * never gets an empty model.
 */
package com.draneto.mindereditor.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.draneto.mindereditor.R

/**
 *
 * 只是加载网络图片或本地图片
 * */
fun ImageView.load(url: String?,round: Float=0f,@DrawableRes defaultRes: Int = R.drawable.math_gilde_default){
    // An Int argument resolves to the resource overload, which loads defaultRes with defaultRes
    // also as its own fallback.
    if (url.isNullOrEmpty() ) {
        load(defaultRes)
        return
    }

    val request = Glide.with(this.context)
        .load(url)
        .dontAnimate()
        .placeholder(defaultRes)
        .error(defaultRes)
    // Rounding is applied only for a nonzero round, which goes through ScreenUtils.getDp to become
    // the corner radius. CenterCrop comes before RoundedCorners, so the corners are cut from the
    // already cropped image.
    if(round != 0f){
        request.transform(CenterCrop(), RoundedCorners(ScreenUtils.getDp(round)))
    }
    request.into(this)
}

fun ImageView.load(@DrawableRes resId: Int, @DrawableRes defaultRes: Int= R.drawable.math_gilde_default){
    Glide.with(this.context)
            .load(resId)
            .dontAnimate()
            .placeholder(defaultRes)
            .error(defaultRes)
            .into(this)
}

/**
 * Same path as the rounded version above, with no transformation step.
 */
fun ImageView.load(url: String?,@DrawableRes defaultRes: Int = R.drawable.math_gilde_default){
    if (url.isNullOrEmpty() ) {
        load(defaultRes)
        return
    }

    Glide.with(this.context)
            .load(url)
            .dontAnimate()
            .placeholder(defaultRes)
            .error(defaultRes)
            .into(this)
}
