/*
 * Sentence record whose collected and favorite can change in place, and learned_at may be null.
 */
package com.ixrorix.chinese.classData

data class LearnMotto(
    val id: Int,
    val source: String,
    val sentence: String,
    val category: String,
    var collected: Boolean,
    var favorite: Int,
    val tag: List<String>,
    val learned_at: String?
)
