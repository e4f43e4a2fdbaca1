/*
 * Holds a test paper's id, name, numeric Long time and word path.
 */
package com.ixrorix.chinese.classData

data class TestPager(
    val id: Int,
    val time: Long,
    val name: String,
    val wordPath: String,
)
