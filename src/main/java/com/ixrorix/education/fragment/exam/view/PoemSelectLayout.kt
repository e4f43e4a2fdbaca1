/*
 * Runs a poem fill-in exercise. Each added poem item either sits in its own grid slot or, if it is
 * an answer, starts in a shuffled option slot at the bottom and leaves an empty grid slot above.
 * Taps move answer items between option slots and the focused empty grid slot with an animation.
 * Focus then moves to the earliest empty slot, and onSelectFinished reports whether every grid
 * slot is filled. Call addPoem for every item first, then initLayoutPoem once the view is
 * measured. Slots, items and title are painted by hand in dispatchDraw.
 */
package com.ixrorix.education.fragment.exam.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draneto.minder.line.EaseCubicInterpolator
import com.ixrorix.education.R
import com.ixrorix.math.utils.ScreenUtils
import java.util.Collections
import kotlin.math.ceil

class PoemSelectLayout : ConstraintLayout {
    companion object {
        private const val TAG = "PoemSelectLayout"
    }

    var poemTitle: PoemTitle? = null

    /**
     * Gets true only when updateFinishState finds every grid slot bound. It gets false when any
     * slot is empty or an item is sent back to its option slot.
     */
    var onSelectFinished: ((Boolean)->Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )


    /**
     * Grid slots in add order, two per row. Their correctPoemItem values are what checkAnswer
     * compares against.
     */
    val containers = ArrayList<PoemContainer>()
    /**
     * Option slots for answer items only. initLayoutPoem shuffles them each time it runs, so
     * option order differs from add order.
     */
    val optionContainers = ArrayList<PoemContainer>()
    /**
     * Also the hit-test order for touches: the first item in the list that reports a touch wins.
     */
    val poemItems = ArrayList<PoemItem>()

    /**
     * Control points of the standard ease-in-out cubic curve, used for every item move.
     */
    private val easeCubicInterpolator = EaseCubicInterpolator(
        0.42f,
        0.00f,
        0.58f,
        1.00f
    )

    /**
     * Set in onDown when an item is hit and cleared on ACTION_UP in dispatchTouchEvent.
     */
    var touchingItem: PoemItem? = null

    /**
     * The grid slot that a tapped option item flies into. changeFocusContainer and the slot-tap
     * branch clear the old flag before setting the new one.
     */
    var currentFocusContainer: PoemContainer? = null

    /**
     * Lazy because simpleOnGestureListener is declared further down. An eager initializer would
     * run before that property is set and hand the detector a null listener.
     */
    private val gestureDetector by lazy {
        GestureDetector(
            context,
            simpleOnGestureListener
        )
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Handled before the detector so the dragging flag is cleared even when the detector
        // consumes the event.
        if (ev?.actionMasked == MotionEvent.ACTION_UP) {
            touchingItem?.apply {
                isMoving = false
                touchingItem = null
                invalidate()
            }

        }
        // Events the detector consumes never reach child views. Anything else, such as a touch on
        // the continue button, is dispatched normally.
        return when (gestureDetector.onTouchEvent(ev)) {
            false -> super.dispatchTouchEvent(ev)
            else -> true
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }


    /**
     * Custom content is drawn before super so real child views paint on top of slots, items and
     * title.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.apply {
            containers.forEach { container ->
                container.draw(canvas)
            }
            optionContainers.forEach { answer ->
                answer.draw(canvas)
            }
            poemItems.forEach { item ->
                item.draw(canvas)
            }
            poemTitle?.draw(canvas)
        }
        super.dispatchDraw(canvas)
    }


    internal val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on a hit makes dispatchTouchEvent consume the down, so children do not
        // start their own gesture under an item or slot.
        override fun onDown(e: MotionEvent?): Boolean {
            return e?.let { event ->
                downPointF.set(event.x, event.y)
                for (poemItem in poemItems) {
                    if (poemItem?.touch(event.x, event.y) == true) {
                        touchingItem = poemItem
                        poemItem.isMoving = true
                        return@onDown true
                    }
                }
                for (container in containers) {
                    if (container.touch(event.x, event.y)) {
                        return@onDown true
                    }
                }
                return@let super.onDown(e)
            } ?: super.onDown(e)
        }

        private val downPointF = PointF()

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        // The first hit item decides the tap. An item with no bound slot still consumes the tap
        // but does not move.
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return e?.let { event ->
                downPointF.set(event.x, event.y)
                for (poemItem in poemItems) {
                    if (poemItem.touch(event.x, event.y)) {
                        poemItem.bindContainer?.let { poemContainer ->
                            when (poemContainer.type) {
                                // 已放入答题容器，点击后退回原选项位置
                                0 -> {
                                    // Sends the item back to the option slot recorded in addPoem.
                                    // Since a grid slot is now empty, the finish state is forced
                                    // to false without a scan.
                                    poemItem.yuanContainer?.let { yuanContainer ->
                                        smoothTranslateTo(poemItem, yuanContainer)
                                        poemItem.bindContainer(yuanContainer)
                                        updateFinishState(false)
                                    }


                                }
                                else -> {
                                    // Option slots (type 1 from addPoem) move only into a focused
                                    // slot that is still empty. Binding before the 300 ms
                                    // animation means a second tap during the flight finds the
                                    // slot taken.
                                    currentFocusContainer?.let { focusContainer ->
                                        if (focusContainer.bindPoemItem == null) {
                                            poemItem.bindContainer(focusContainer)
                                            smoothTranslateTo(poemItem, focusContainer) {
                                                // Runs only after the animation ends, so focus moves
                                                // and the finish check happens once the item has
                                                // landed.
                                                jumpToNextContainer()
                                                updateFinishState()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        invalidate()
                        return true
                    }
                }

                // A tapped grid slot takes focus even if it is already filled. A later option tap
                // then does nothing until an empty slot is focused.
                for (poemContainer in containers) {
                    if (poemContainer.touch(event.x, event.y)) {
                        currentFocusContainer?.apply {
                            if (this != poemContainer) {
                                isFocus = false
                            }
                        }
                        poemContainer.isFocus = true
                        currentFocusContainer = poemContainer
                        invalidate()
                        return true
                    }
                }
                return@let super.onSingleTapConfirmed(e)
            } ?: super.onSingleTapConfirmed(e)
        }
    }


    /**
     * For an answer item, an option slot (type 1) is created where the item starts, and
     * yuanContainer remembers it for the return trip. An empty grid slot expects the item. A
     * non-answer item is placed through translateTo on its own grid slot, which also records it as
     * correct.
     */
    fun addPoem(item: PoemItem) {
        poemItems.add(item)
        if (item.isAnswer) {
            val poemContainer = PoemContainer()
            poemContainer.type = 1
            item.translateTo(poemContainer)
            item.yuanContainer = poemContainer
            optionContainers.add(poemContainer)

            val answerContainer = PoemContainer()
            answerContainer.correctPoemItem = item
            containers.add(answerContainer)
        } else {
            val poemContainer = PoemContainer()
            item.translateTo(poemContainer)
            poemContainer.correctPoemItem = item
            containers.add(poemContainer)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    internal fun jumpToNextContainer() {
        // 不中断遍历：最终焦点落在最靠前的空容器上
        for (container in containers.reversed()) {
            if (container.bindPoemItem == null) {
                if (!container.isFocus) {
                    changeFocusContainer(container)
                }
            }
        }
    }

    private fun changeFocusContainer(container: PoemContainer) {
        currentFocusContainer?.let {
            it.isFocus = false
        }
        currentFocusContainer = container.apply {
            isFocus = true
        }
    }


    /**
     * Needs measuredWidth and measuredHeight, plus a laid-out child with id btnContinue whose
     * height and bottom margin are read. Positions come from these values and the current slot
     * counts.
     */
    fun initLayoutPoem() {
        this.poemTitle?.measure(measuredWidth)
        val poemTitleHeight = (poemTitle?.bottom ?: 0) - (poemTitle?.top ?: 0)
        //题目和容器之间的间隔
        val titleSpace = ScreenUtils.getDp(16)
        //计算 标题和布局容器的起始位置
        val btnOK = findViewById<TextView>(R.id.btnContinue)
        Collections.shuffle(optionContainers)
        //控件与中线之间的水平间隔
        val betweenSpace = ScreenUtils.getDp(4)

        //计算控件的左右间隔
        val left = (measuredWidth / 2f) - PoemItem.width - betweenSpace
        val right = (measuredWidth / 2f) + betweenSpace

        //控件间垂直间隔
        val space = ScreenUtils.getDp(8)
        var rowCount = 0
        // Rows are rounded up. Five options give 3 rows, so allOptionHeight is 3 item heights plus
        // 2 gaps.
        val optionRowSize = ceil(optionContainers.size / 2.0).toInt()
        val allOptionHeight = PoemItem.height * optionRowSize + (optionRowSize - 1) * space
        // Takes 30% of the height left after the option block, button and its bottom margin.
        // Example: 2000 − 400 − 100 − 0 = 1500, so centerLine is 450.
        val centerLine = ((measuredHeight - allOptionHeight - btnOK.height - ((btnOK.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            bottomMargin
        } ?: 0)) * .3f)
        val containerRowSize = ceil(containers.size / 2.0).toInt()
        val allContainerHeight = PoemItem.height * containerRowSize + (containerRowSize - 1) * space + poemTitleHeight + titleSpace
        //标题和容器整体以 centerLine 为中心，不超出顶部
        val startTopTemp = centerLine - allContainerHeight / 2
        // The block of title, gap and grid is centred on centerLine but clamped so it never starts
        // above the top edge.
        val startTop = if (startTopTemp < 0) 0f else startTopTemp
        poemTitle?.translateTo(0f, startTop)
        val containerStartTop = poemTitleHeight + startTop + titleSpace
        // Even indexes fill the left column of the current row. Odd indexes fill the right column
        // and advance the row, so an odd count leaves the last row with only a left slot.
        containers.forEachIndexed { index, poemContainer ->
            if (index % 2 == 0) {
                poemContainer.translateTo(
                    x = left,
                    y = rowCount * (PoemItem.height + space) + containerStartTop
                )
            } else {
                poemContainer.translateTo(
                    x = right,
                    y = (PoemItem.height + space) * rowCount + containerStartTop
                )
                rowCount++
            }
        }

        //选项从底部向上排列
        val optionStartTop = measuredHeight - ScreenUtils.getDp(68) - PoemItem.height
        var rowCountForOption = 0
        optionContainers.forEachIndexed { index, poemContainer ->
            if (index % 2 == 0) {
                poemContainer.translateTo(
                    x = left,
                    y = (optionStartTop) - rowCountForOption.toFloat() * (PoemItem.height + space)
                )
            } else {
                poemContainer.translateTo(
                    x = right,
                    y = (optionStartTop) - rowCountForOption.toFloat() * (PoemItem.height + space)
                )
                rowCountForOption++
            }
        }
        // Sets the first focus on the earliest empty grid slot.
        jumpToNextContainer()
        invalidate()
    }


    /**
     * Animates from the item's current left/top to the slot's left/top. The animators are
     * integer-based, so positions step in whole pixels, and every frame redraws the whole layout.
     * onFinished is called from onAnimationEnd.
     */
    fun smoothTranslateTo(poemItem: PoemItem, poemContainer: PoemContainer, onFinished: (() -> Unit)? = null) {
        val xAnimator = ValueAnimator.ofInt(poemItem.left, poemContainer.left)
        val yAnimator = ValueAnimator.ofInt(poemItem.top, poemContainer.top)
        xAnimator.addUpdateListener {
            poemItem.translateX((it.animatedValue as Int).toFloat())
            invalidate()
        }

        yAnimator.addUpdateListener {
            poemItem.translateY((it.animatedValue as Int).toFloat())
            invalidate()
        }

        AnimatorSet().apply {
            duration = 300
            interpolator = easeCubicInterpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    onFinished?.invoke()
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
            playTogether(xAnimator, yAnimator)
            start()
        }
    }


    /**
     * A non-null argument is passed straight to the callback without checking slots. With null,
     * the result is true only when no grid slot is empty, including when there are no slots.
     */
    fun updateFinishState(isSelectAll: Boolean? = null) {
        isSelectAll?.apply {
            onSelectFinished?.invoke(this)
            return
        }
        for (container in containers) {
            if (container.bindPoemItem == null) {
                onSelectFinished?.invoke(false)
                return
            }
        }
        onSelectFinished?.invoke(true)
    }

    /**
     * Compares each grid slot's bound item with its expected one using equality. The first
     * mismatch returns false, and an empty list returns true.
     */
    fun checkAnswer():Boolean{
        for (container in containers) {
            if (container.bindPoemItem != container.correctPoemItem) {
               return false
            }
        }
        return true
    }
}
