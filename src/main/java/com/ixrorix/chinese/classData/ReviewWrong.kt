/*
 * Holds one wrong-question record; time is text, and type and wrongCause may be null.
 */
package com.ixrorix.chinese.classData

data class ReviewWrong (
    val id:Int,
    val time: String,
    val questionPath:String,
    val knowledge:String,
    val partInt:Int,
    val partString:String,
    val type:String?,
    val wrongCause:String?,
)
