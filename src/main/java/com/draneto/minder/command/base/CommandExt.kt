/*
 * Treats a mutable list as a five-item stack whose top is index 0; push trims the oldest entries
 * first.
 */
package com.draneto.minder.command.base

fun <T> MutableList<T>.push(item: T) {
    if (size >= 5) {
        for (i in size - 1 downTo 5 - 1) {
            removeAt(i)
        }
    }
    add(0, item)
}

fun <T> MutableList<T>.pop() =
    if (size > 0) removeAt(0) else null

fun <T> MutableList<T>.peek() =
    if (size > 0) get(0) else null

fun <T> List<T>.hasMore() =
    size > 0
