/*
 * Frame dragging contract: hit-test a frame point, move it, then finish.
 */
package com.ixrorix.education.view.geodrawer.core

/**
 * 方框拖动处理
 */
interface IGeoFrameDragSupport {
    fun touchFramePoints(x: Float, y: Float): Int
    fun onFramePointChange(x: Float, y: Float)
    fun onFrameChangeFinish()
}
