/*
 * Mutable collected and favorite feed the generated equals and hashCode, so changing them changes
 * the hash.
 */
package com.ixrorix.chinese.classData

data class Motto (
    val id: Int,
    val source: String,
    val sentence: String,
    val tag: List<String>,
    val image: String,
    val analysis: String,
    var favorite: Int,
    var collected: Boolean
)
