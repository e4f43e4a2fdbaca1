/*
 * Plain data holder for a collected item; only title can be reassigned, and every field except id,
 * type and mediaUrl may be null.
 */
package com.ixrorix.chinese.classData

import com.ixrorix.chinese.classData.old.MediaUri

data class Collection(
    val id: Int,
    val type: Int,
    val time: String?,
    val content: String?,
    val mediaUrl: List<MediaUri>,
    val category: String?,
    val dataId: Int?,
    val iconUrl: String?,
    val author: String?,
    var title: String?,
    val url: String?,
    val tag: List<String>?,
)
