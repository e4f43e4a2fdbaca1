package com.ixrorix.math.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ixrorix.education.R
import com.draneto.mindereditor.utils.load as editorLoad

/** Glide image loading; the same loader as com.draneto.mindereditor.utils.load. */
fun ImageView.load(url: String?, @DrawableRes defaultRes: Int = R.drawable.math_gilde_default) =
    editorLoad(url, defaultRes)

fun ImageView.load(@DrawableRes resId: Int) = editorLoad(resId, R.drawable.math_gilde_default)

/** The plain-call form: load(imageView, url[, placeholder]). */
@JvmName("loadInto")
fun load(imageView: ImageView, url: String?, @DrawableRes defaultRes: Int = R.drawable.math_gilde_default) =
    imageView.load(url, defaultRes)
