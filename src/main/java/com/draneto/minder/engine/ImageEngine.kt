/*
 * Contract for loading an image from a path at a requested size, reporting progress through
 * LoadCallBack's start, ready and failed hooks.
 */
package com.draneto.minder.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface ImageEngine {

    fun loadImage(
        context: Context,
        resizeX: Int,
        resizeY: Int,
        path: String,
        loadCallBack: LoadCallBack
    )

    interface LoadCallBack {
        fun onReady(resource: Bitmap)

        // In GlideEngine, msg receives the requested path.
        fun onFailed(errorDrawable: Drawable?, msg: String)

        fun onStart(placeholder: Drawable?)
    }
}
