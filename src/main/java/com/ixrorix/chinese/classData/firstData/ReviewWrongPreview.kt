/*
 * Plain class, not a data class, so it has no generated equals or copy; knowledge holds a list of
 * strings.
 */
package com.ixrorix.chinese.classData.firstData

class ReviewWrongPreview(
    val id:Int,
    val time: Long,
    val questionPath:String,
    val knowledge:List<String>,
    val partRadio:Int,
    val typeRadio: String?,
    val reasonId: String?
)
