/*
 * Immutable record of id, name and spell, compared by all three.
 */
package com.ixrorix.chinese.classData

data class FourWord(
    val id: Int,
    val name: String,
    val spell: String
)
