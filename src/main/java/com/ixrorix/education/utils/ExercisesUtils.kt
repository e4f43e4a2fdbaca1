/*
 * Converts an exercise option answer into a zero-based index, accepting either an integer string
 * or a letter A to E in either case.
 */
package com.ixrorix.education.utils

object ExercisesUtils {

    fun translateOptions(option: String): Int {
        // Integer strings pass through unchanged, so "7" gives 7 and "-1" gives -1; only a parse
        // failure falls back to the letters.
        try {
            return option.toInt()
        } catch (e: NumberFormatException) {
            return when (option) {
                "A", "a" -> {
                    0
                }
                "B", "b" -> {
                    1
                }
                "C", "c" -> {
                    2
                }
                "D", "d" -> {
                    3
                }
                "E", "e" -> {
                    4
                }
                else -> {
                    // Any other text, such as an empty string or " A" with a space, ends here with
                    // an Exception that carries the input.
                    throw Exception("选项答案必须为A、B、C、D、E或整形数，当前输入值为$option")
                }
            }
        }
    }
}
