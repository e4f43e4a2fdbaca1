/*
 * Declares an outline row: its rich-text content, image URLs and tier, hooks run when content or
 * tier are set, and callbacks for delete, next line and content change.
 */
package com.draneto.mindereditor.ui.outline2

import android.text.Spanned

import java.util.ArrayList

interface OutlineItem {

    var onDelListener: OnDelListener?

    var onNextLineListener: OnNextLineListener?

    var onContentChangeListener: OnContentChangeListener?

    var content: Spanned

    var imgUrls: ArrayList<String>

    var tier: Int

    fun onContentSet(content: Spanned)

    fun onTierSet(tier: Int, isHasSameTier: List<Boolean>)

    interface OnDelListener {
        fun onDel()
    }

    interface OnNextLineListener {
        fun onNext()
    }

    interface OnContentChangeListener {
        fun onContentChange(str: Spanned)
    }
}
