package com.ixrorix.chinese.classData

/**
 * Only id may be null; every other field must be supplied.
 */
data class ACollection(
    val id: Int?,
    val type: Int,
    val myId: Int,
    val source: String,
    val sentence: String,
    val image: String,
    val favorite: Int,
)
