/*
 * Plain class, not data, so equals compares identity; learned_at may be null.
 */
package com.ixrorix.chinese.classData

class LearnedFourWord (
    val id: Int,
    val name: String,
    val spell: String,
    val learned_at :String?
)
