package com.draneto.mindereditor.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose touch input can be switched off (while the outline is being turned into a
 * map).
 */
class TouchRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var canTouch = true

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = canTouch && super.dispatchTouchEvent(ev)
}
