/*
 * Pairs a test paper's id and name with its time as text and a path.
 */
package com.ixrorix.chinese.classData

data class TestPagerView(
    val id: Int,
    val name: String,
    val time: String,
    val path: String
)
