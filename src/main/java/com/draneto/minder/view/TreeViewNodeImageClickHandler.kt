/*
 * Image click handler that ignores the string list, index and ImageView.
 */
package com.draneto.minder.view

import android.widget.ImageView

object TreeViewNodeImageClickHandler : (ArrayList<String>, Int, ImageView) -> Unit {
    override fun invoke(p1: ArrayList<String>, p2: Int, p3: ImageView) {
    }
}
