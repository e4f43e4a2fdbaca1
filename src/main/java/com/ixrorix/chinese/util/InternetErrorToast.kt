/*
 * Shows a short toast with a fixed message about a slow network.
 */
package com.ixrorix.chinese.util

import android.content.Context
import android.widget.Toast

fun internetErrorToast(context: Context){
    Toast.makeText(context,"网络缓慢",Toast.LENGTH_SHORT).show()
}

/**
 * Both functions compile to a static method taking one Context, so this one needs a different JVM
 * name.
 */
@JvmName("internetErrorToastOf")
fun Context.internetErrorToast() = internetErrorToast(this)
