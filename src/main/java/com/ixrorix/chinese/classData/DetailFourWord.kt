/*
 * Immutable detail record whose fields are all non-null strings apart from the integer id.
 */
package com.ixrorix.chinese.classData

data class DetailFourWord(
    val id: Int,
    val name: String,
    val spell: String,
    val content: String,
    val derivation: String,
    val samples: String,
    val jyc: String,
    val fyc: String,
    val diangu: String,
    val image: String,
)
