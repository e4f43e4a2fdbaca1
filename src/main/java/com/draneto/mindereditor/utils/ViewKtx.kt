/*
 * Small Kotlin extensions that show a short toast from a Context and set or check a View's
 * visibility; isVisible is false for both GONE and INVISIBLE.
 */
package com.draneto.mindereditor.utils

import android.content.Context
import android.view.View
import android.widget.Toast

fun Context.showToast(string: String){
    Toast.makeText(this,string,Toast.LENGTH_SHORT).show()
}

fun View.gone(){
    visibility = View.GONE
}


fun View.visible(){
    visibility = View.VISIBLE
}

fun View.inVisible(){
    visibility = View.INVISIBLE
}


fun View.isVisible() = visibility == View.VISIBLE
