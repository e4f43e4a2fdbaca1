/*
 * Moves something at a fixed speed by calling a callback over and over. The constructor turns a
 * per-second speed and a refresh rate into a delay and a step size. start launches a loop that
 * passes that step and the two orientation values to onAnimateUpdate on the main thread, and the
 * loop runs until stop cancels it. Callers set the orientations and the callback before calling
 * start.
 */
package com.draneto.minder.animator

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConstantSpeedAnimator(speedPerSecond: Float, refreshRate: Float) {
    private var job: Job? = null
    var refreshDelay: Long
    var movePerRefresh: Float
    var onAnimateUpdate: ((move: Float, v: Int, h: Int) -> Unit)? = null
    var orientationVertical = -1
    var orientationHorizontal = -1

    init {
        // The Float division is truncated, so refreshRate 60 gives a 16 ms delay, and
        // speedPerSecond 300 gives a step of 5 per refresh.
        refreshDelay = (1000 / refreshRate).toLong()
        movePerRefresh = speedPerSecond / refreshRate
        Log.d(TAG, "初始化:" + refreshDelay + " " + movePerRefresh + " ")
    }


    fun start() {
        Log.d(TAG, "start: H:" + orientationHorizontal + "  V:" + orientationVertical)
        // When both axes are -1 there is no direction, so no loop is launched.
        if (orientationHorizontal == -1 && orientationVertical == -1) return
        // A second start while the loop is active does nothing, so only one loop runs at a time.
        if (job != null && job!!.isActive) return
        job = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                withContext(Dispatchers.Main) {
                    onAnimateUpdate?.invoke(movePerRefresh, orientationVertical, orientationHorizontal)
                }

                delay(refreshDelay)
            }
        }
    }

    fun stop() {
        if (job != null && job!!.isActive) {
            job?.cancel()
            job = null
        }
    }

    companion object {
        private const val TAG = "ConstantSpeedAnimator"
    }
}
