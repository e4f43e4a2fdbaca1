/*
 * Defines the contract for one outline row: its tier and styled content, its image URLs, and three
 * optional listeners for content changes, moving to the next line and deletion.
 */
package com.draneto.mindereditor.ui.outline

import android.text.Spanned

interface OutlineItem {
    fun onTierSet(tier:Int,isHasSameTier:List<Boolean>)
    fun onContentSet(content:Spanned)
    var tier:Int
    var content: Spanned
    var imgUrls:ArrayList<String>
    var onContentChangeListener:OnContentChangeListener?
    var onNextLineListener:OnNextLineListener?
    var onDelListener:OnDelListener?

    interface OnContentChangeListener{
        fun onContentChange(str:Spanned)
    }

    interface OnNextLineListener{
        fun onNext()
    }
    interface OnDelListener{
        fun onDel()
    }
}
