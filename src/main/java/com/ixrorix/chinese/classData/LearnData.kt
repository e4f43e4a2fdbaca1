/*
 * Pairs a list of DetailFourWord with a list of Exercises.
 */
package com.ixrorix.chinese.classData

data class LearnData(
    val cy: List<DetailFourWord>,
    val xiti: List<Exercises>
)
