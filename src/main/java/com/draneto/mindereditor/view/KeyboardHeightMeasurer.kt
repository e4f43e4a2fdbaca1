/*
 * Measures the soft keyboard with an invisible popup that is zero wide, full height and set to
 * resize for input. When the keyboard opens, the popup shrinks and its global layout listener
 * fires. The listener reports heightMax minus the visible frame's bottom, together with that
 * bottom, to heightListener. The popup shows itself after construction, and dismiss() stops the
 * reports.
 */
package com.draneto.mindereditor.view

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

class KeyboardHeightMeasurer(mActivity: Activity, private var heightMax: Int) :
    PopupWindow(mActivity), ViewTreeObserver.OnGlobalLayoutListener {

    /** 供外面使用的变量 */
    var heightListener: ((height: Int, decorViewBottom: Int) -> Unit)? = null

    companion object {
        private const val TAG = "KeyboardHeightMeasurer"
    }

    private var isDestroy: Boolean = false
    private val mContentView: View

    init {
        /**
         * 配置contentView
         */
        mContentView = View(mActivity)
        mContentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        setContentView(mContentView)

        /**
         * 配置自身实际大小为0 * 全高
         */
        setBackgroundDrawable(ColorDrawable(0))
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        /**
         * 设置大小改变模式
         */
        softInputMode =  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED

        /**
         * 防止重复add
         */
        if (!isShowing) {
            // Showing is posted to the decor view so it runs after that view is attached;
            // isDestroy skips it if dismiss() ran first.
            mActivity.window.decorView.let {
                it.post {
                    if(!isDestroy)
                    showAtLocation(it, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
    }

    override fun onGlobalLayout() {
        //获取当前窗口的可见区域
        val rect = Rect()
        mContentView?.getWindowVisibleDisplayFrame(rect)
        Log.d(TAG,"检测到底部变化：${rect.bottom} $heightMax")
        //底部总长度 - 底部可见长度即为底部软键盘弹出高度
        val rectHeight = heightMax - rect.bottom
        heightListener?.invoke(rectHeight, rect.bottom)
    }

    /**
     * 重置底部总长度
     * @param decorViewBottom 新的底部总长度
     */
    fun reset(decorViewBottom: Int) {
        // Later measurements subtract from this new baseline.
        this.heightMax = decorViewBottom

    }

    override fun dismiss() {
        // Set first so that a show still waiting in the posted runnable is skipped.
        isDestroy = true
        mContentView?.run { viewTreeObserver.removeOnGlobalLayoutListener(this@KeyboardHeightMeasurer) }
        super.dismiss()
    }
}
