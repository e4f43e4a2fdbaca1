/*
 * A note entry with an integer type and nullable, mutable content.
 */
package com.ixrorix.chinese.collectionCard.bean

data class NoteBean(
    val type:Int,
    var content:String?
)
