/*
 * Holds one question with options a, b, c and an answer string.
 */
package com.ixrorix.chinese.classData

data class Exercises(
    val question: String,
    val a: String,
    val b: String,
    val c: String,
    val answer: String
)
