/*
 * Hands the array's elements to onLooper one per next() call, wrapping back to the first element
 * after the last.
 */
package com.draneto.minder.util

class LooperFlag<T>(private val loopBody: Array<T>, private val onLooper: (T) -> Unit) {

    private var point: Int = 0

    fun next() {
        if (loopBody.isEmpty()) return
        if (point >= loopBody.size) {
            point = 0
        }
        onLooper(loopBody[point])
        point++
    }
}
