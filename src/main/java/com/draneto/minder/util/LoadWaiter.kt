/*
 * Counts pending loads and fires a callback when all have finished. Each onLoad must be matched by
 * one onFinish. When the count drops back to zero, onFinished runs unless destroy was called.
 * Assigning onFinished while nothing is pending runs it immediately.
 */
package com.draneto.minder.util

import android.util.Log

class LoadWaiter {
    companion object {
        private const val TAG = "LoadWaiter"
    }

    private var count = 0

    var isDestroy = false

    var onFinished: () -> Unit = {}
        set(value) {
            field = value
            Log.d(TAG, "onFinished创建: ${System.identityHashCode(this)}")
            if (count == 0 && !isDestroy) {
                Log.d(TAG, "onFinished执行: ${System.identityHashCode(this)}")
                // The callback runs at once here because no load is pending, so no later onFinish
                // call would trigger it.
                field()
            } else {
                Log.d(TAG, "onFinished不符合立即执行条件: ${System.identityHashCode(this)}")
            }
        }

    @Synchronized
    private fun changeCount(isPlus: Boolean) {
        if (isPlus) {
            count++
        } else {
            count--
            if (count == 0) {
                // The callback runs on the thread that made the final onFinish call, while this
                // object's lock is still held.
                if (!isDestroy) onFinished()
            } else if (count < 0) {
                // This throws when onFinish is called more often than onLoad.
                throw Exception("count小于0")
            }
        }
    }

    fun onLoad() {
        changeCount(true)
    }

    fun onFinish() {
        changeCount(false)
    }

    fun destroy() {
        isDestroy = true
        Log.d(TAG, "destroy: ${System.identityHashCode(this)}")
    }

    fun reset() {
        Log.d(TAG, "reset: ${System.identityHashCode(this)}")
        // Going through the setter also runs the empty callback immediately when count is 0, which
        // has no effect.
        onFinished = {}
        count = 0
    }
}
