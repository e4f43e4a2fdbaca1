/*
 * Holds one writing guide entry, with a title, brief, url and an Int view count.
 */
package com.ixrorix.chinese.classData

data class WriteGuide(
    val title:String,
    val brief:String,
    val url:String,
    val views:Int
)
