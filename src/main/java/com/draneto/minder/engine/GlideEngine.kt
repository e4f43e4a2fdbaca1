/*
 * Implements ImageEngine with Glide. loadImage requests a bitmap for path, shows the placeholder
 * while loading, and fits the result centerInside a resizeX by resizeY box. Results reach the
 * caller only through loadCallBack: onStart when loading begins, onReady with the bitmap, and
 * onFailed with the error drawable and the path.
 */
package com.draneto.minder.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.draneto.minder.R

class GlideEngine : ImageEngine {

    /**
     * The bitmap is scaled to fit within resizeX by resizeY, keeping its aspect ratio.
     */
    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, path: String, loadCallBack: ImageEngine.LoadCallBack) {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .placeholder(R.drawable.minder_placeholder)
            .centerInside()
            .override(resizeX, resizeY)
            .into(object : CustomTarget<Bitmap>() {
                // Nothing is released or reported to the callback when the load is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // The path is passed as the message, so callers can tell which image failed.
                    loadCallBack.onFailed(errorDrawable, path)
                    super.onLoadFailed(errorDrawable)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    loadCallBack.onReady(resource)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    loadCallBack.onStart(placeholder)
                }
            })
    }

}
