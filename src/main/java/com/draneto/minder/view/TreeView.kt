/*
 * Renders an editable mind map: every NodeModel and each of its ConspectusModel summaries gets a
 * NodeView or ConspectusView child, a TreeLayoutManager picked by an int constant computes node
 * bounds and draws the connecting lines, and a ThemeManager styles the nodes. setTreeModel picks
 * the layout and theme and creates the child views, adding them on the main thread through
 * coroutines that a LoadWaiter brackets. Once loading finishes, preMeasure measures the visible
 * nodes and runs the layout manager, and onMeasure then places each child at its computed bound,
 * because onLayout is empty. Selection lives in currentFocusNode, which drives one shared edit
 * box, the width selector, the fold badges and the show badge. Structural edits made from touch go
 * through MindMapCommand objects in executeNewCmd, which keeps the undo and redo stacks.
 */
package com.draneto.minder.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.draneto.minder.R
import com.draneto.minder.command.AddNode
import com.draneto.minder.command.ChangeConspectusRange
import com.draneto.minder.command.ChangeNodeLocation
import com.draneto.minder.command.ChangeNodeWidth
import com.draneto.minder.command.ExpandNode
import com.draneto.minder.command.MoveNode
import com.draneto.minder.command.base.CommandStack
import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.core.BtnState
import com.draneto.minder.core.ContentView
import com.draneto.minder.core.DraggingDrawer
import com.draneto.minder.core.FoldView
import com.draneto.minder.core.NodeEditText
import com.draneto.minder.core.OnImageChange
import com.draneto.minder.core.ShowView
import com.draneto.minder.core.WidthSelector
import com.draneto.minder.core.calculateSubSize
import com.draneto.minder.core.calculateTier
import com.draneto.minder.core.getSelectedBound
import com.draneto.minder.core.isParentHide
import com.draneto.minder.core.isSameConspectusExist
import com.draneto.minder.emoticon.EmoticonData
import com.draneto.minder.emoticon.EmoticonSpan
import com.draneto.minder.engine.GlideEngine
import com.draneto.minder.engine.ImageEngine
import com.draneto.minder.filter.MindMapFilter
import com.draneto.minder.format.Format
import com.draneto.minder.layout.BottomCombineTreeLayoutManager
import com.draneto.minder.layout.BottomLeftLineTreeLayoutManager
import com.draneto.minder.layout.BottomLineTreeLayoutManager
import com.draneto.minder.layout.BottomTreeLayoutManager
import com.draneto.minder.layout.DrawBottomLineTreeLayoutManager
import com.draneto.minder.layout.FishTreeLayoutManager
import com.draneto.minder.layout.FormTreeLayoutManager
import com.draneto.minder.layout.LeftTreeLayoutManager
import com.draneto.minder.layout.RightLineTreeLayoutManager
import com.draneto.minder.layout.RightTreeLayoutManager
import com.draneto.minder.layout.SurroundTreeLayoutManager
import com.draneto.minder.layout.TopTreeLayoutManager
import com.draneto.minder.layout.TreeLayoutManager
import com.draneto.minder.line.EaseCubicInterpolator
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.BlueOceanThemeManager
import com.draneto.minder.theme.ChampagneThemeManager
import com.draneto.minder.theme.ColorfulTheme
import com.draneto.minder.theme.DarkBlueTheme
import com.draneto.minder.theme.DarkPurpleTheme
import com.draneto.minder.theme.DefaultThemeManager
import com.draneto.minder.theme.DynamicStrokeTheme
import com.draneto.minder.theme.FrameThemeManager
import com.draneto.minder.theme.OrangeColorfulTheme
import com.draneto.minder.theme.PinkPartyThemeManager
import com.draneto.minder.theme.PrairieThemeManager
import com.draneto.minder.theme.RedTheme
import com.draneto.minder.theme.StrokeDecreaseWithTierTheme
import com.draneto.minder.theme.ThemeManager
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.ImageReference
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.util.ScreenUtils

import java.util.ArrayDeque
import java.util.Deque
import java.util.Queue

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * TreeView利用树状布局进行布局
 */
class TreeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, loadWaiter: LoadWaiter?) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Constructor for views built in code, without attributes or style; createBitmap passes a
     * LoadWaiter here so it can learn when the node views have been added.
     */
    constructor(context: Context, loadWaiter: LoadWaiter? = null) : this(context, null, 0, loadWaiter)

    /**
     * Inflation-style constructor; it passes a null LoadWaiter, so setTreeModel has no default
     * waiter unless one is given in the call.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, null)

    /**
     * Set to true by preMeasure once the layout manager has computed bounds; onMeasure and
     * dispatchDraw check it so no bounds are read and no lines are drawn before the first layout.
     * Nothing in this class sets it back to false.
     */
    var isLayoutFinish = false
    /**
     * Assigned only by setTreeLayoutManager. The currentFocusNode setter reads it, so assigning a
     * focus before any layout manager exists throws UninitializedPropertyAccessException.
     */
    lateinit var mTreeLayoutManager: TreeLayoutManager

    /**
     * 当前选中的节点
     */
    var currentFocusNode: NodeModel? = null
        set(value) {
            // The listener fires on every assignment, including one that repeats the same node or
            // sets null; the button state comes from the layout manager, or a default BtnState
            // when it returns null.
            field = value
            onNodeSelectedListener?.invoke(value, mTreeLayoutManager.getBtnState(this, value) ?: BtnState())
        }

    /**
     * Settable only through setTreeModel; while it is null, most editing and layout methods below
     * return without doing anything.
     */
    var treeModel: TreeModel? = null
        private set

    /**
     * Handed to each NodeView and ConspectusView in setTreeNode, and to notifyDataUpdate when
     * images are added.
     */
    var format: Format? = null
    /**
     * saveEdit invokes this with the node, its stored HTML value and the new HTML value, before
     * changeNodeValue writes the new value into the model.
     */
    var onNodeTextChange: ((NodeModel, oldText: String, newText: String) -> Unit)? = null
    /**
     * Called from setFreeLayout and, through a main-thread coroutine, from setTreeModel with the
     * loaded tree's isFreeLayout flag.
     */
    var onFreeLayoutChange: ((Boolean) -> Unit)? = null

    var onNodeSelectedListener: ((NodeModel?, BtnState) -> Unit)? = null

    /**
     * Receives the layout constant at the end of every setTreeLayoutManager call, including the
     * call made from setTreeModel.
     */
    var onLayoutChange: ((layout: Int) -> Unit)? = null

    /**
     * Reset by setTreeModel and incremented by addNodeViews for each node that no filter removes;
     * nodes added or deleted later do not change it.
     */
    var nodeCount = 0

    /**
     * Called by performTreeItemClick when the tapped node is already focused and the edit box is
     * hidden; the default does nothing.
     */
    var onNodeSelectedClick: (node: NodeModel) -> Unit = { node ->
    }
    /**
     * Called when a tap lands on a node other than the focused one, or while editing, before focus
     * moves to the tapped node.
     */
    var onNodeClick: (node: NodeModel) -> Unit = { node ->
    }
    /**
     * Copied into each content view by initNodeView when that view is created, so assigning a new
     * lambda later does not reach views that already exist.
     */
    var onNodeImageClick: (images: ArrayList<String>, position: Int, imageView: ImageView) -> Unit =
        { images, position, imageView ->
        }

    /**
     * Copied the same way as onNodeImageClick; the Boolean result is whatever the node view does
     * with it, and the default returns false.
     */
    var onNodeImageLongClick: (images: ArrayList<String>, position: Int, nodeModel: NodeModel) -> Boolean =
        { images, position, nodeModel ->
            false
        }

    /**
     * Told of image paths added by addImages, addImageWithFloor, addNode and addConspectus, and of
     * paths removed by deleteImage and deleteNode.
     */
    var onImageChange: OnImageChange? = null

    /**
     * addNodeViews registers each node it keeps, image additions register the changed node, and
     * deletions remove the reference for each path of the node concerned.
     */
    var imageReference = ImageReference()

    /**
     * Created lazily by addFilter and read only by addNodeViews: a node for which any filter
     * returns true is removed from its parent's childNodes, gets no view, and its subtree is not
     * visited.
     */
    private var filters: ArrayList<MindMapFilter>? = null

    /**
     * Context passed to the layout and theme managers' configNode calls and used to build node
     * views.
     */
    internal val mContext: Context = context

    /**
     * 被折叠后显示的模块
     */
    private val showView = ShowView()
    /**
     * At most one FoldView per collapsed node, because addNewFoldView first looks for an existing
     * one; they are laid out in showViewsLayout, drawn in dispatchDraw and hit-tested before the
     * show badge in the gesture listener.
     */
    private val foldViews = ArrayList<FoldView>()
    /**
     * One interpolator shared by smoothTranslateX, smoothTranslateY and smoothScale.
     */
    private val easeCubicInterpolator = EaseCubicInterpolator(0.42f, 0f, 0.58f, 1f)
    /**
     * Duration in milliseconds of every smooth translate and scale animation.
     */
    private val animDuration = 380L


    /**
     * 拖拽绘制器
     */
    private val draggingDrawer = DraggingDrawer()

    /**
     * 线的最大宽度，-1默认无限制
     */
    var lineMaxWidth = -1
    /**
     * When not -1, initNodeView scales each node's textSize against a base of 14: a value of 21
     * turns a textSize of 14 into 21 and a textSize of 20 into 30.
     */
    var nodeViewTextSize = -1

    /**
     * 是否可编辑
     * 不可编辑的话，则无法进行拖动，点击无效果
     */
    var isEditMode = true

    /**
     * 外部赋值
     * 图片加载引擎
     */
    var imageEngine: ImageEngine? = GlideEngine()

    /**
     * Assigned by setThemeManager; setTreeModel calls that before it creates any node views, which
     * read it through addNewFoldView and layout.
     */
    lateinit var mThemeManager: ThemeManager

    /**
     * 节点被点击到的坐标中，可以显示的最底部的位置
     * -1表示没有限制
     * 用于在被键盘遮盖住的时候进行移动
     */
    var canDisplayBottom = -1

    /**
     * Fed by onInterceptTouchEvent and onTouchEvent. On a press it checks, in order, the width
     * selector, the fold badges, the show badge and the focused summary's range box, and claims
     * the gesture on the first hit.
     */
    private val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        /**
         * 判断是否达到移动
         */
        var downPointF = PointF()

        // A tap that ends on a fold badge or on the show badge saves any pending edit and consumes
        // the event; any other tap returns false so it reaches the node views.
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            Log.d(TAG, "onSingleTapUp: ")
            e ?: return false
            for (foldView in foldViews) {
                val result = foldView.click(e.x, e.y)
                if (result) {
                    saveEdit()
                    return result
                }
            }
            val result = showView.click(e.x, e.y)
            if (result) {
                saveEdit()
                return result
            }
            if (widthSelector.checkClick(e.x, e.y)) {
                return false
            }
            return false
        }

        // Returning true for a hit makes the detector keep reporting this gesture to the listener;
        // requestDisallowInterceptTouchEvent stops ancestors from taking over the following moves.
        override fun onDown(e: MotionEvent?): Boolean {
            e ?: return super.onDown(e)
            downPointF.set(e.x, e.y)
            if (widthSelector.checkClick(e.x, e.y)) {
                parent.requestDisallowInterceptTouchEvent(true)
                // 2: 宽度选择器被按下
                widthSelector.state = WidthSelector.STATE_CLICKED
                return true
            }

            // Fold badges and the show badge claim the press without disallowing interception by
            // ancestors, unlike the width selector and the range box.
            for (foldView in foldViews) {
                val result = foldView.checkClick(e.x, e.y)
                if (result) {
                    return result
                }
            }

            val result = showView.checkClick(e.x, e.y)
            if (result) {
                return result
            }
            // Only a focused ConspectusModel has a range box; checkClick gives -1 for a miss, and
            // any other result is stored as the box's state so the scroll handler knows the drag
            // started on it.
            currentFocusNode.let {
                if (it is ConspectusModel) {
                    val result = it.rangeBox.checkClick(e.x, e.y)
                    if (result != -1) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        it.rangeBox.state = result
                        return true
                    }
                }
            }
            return super.onDown(e)
        }

        // The first scroll after a press on the width selector moves it from CLICKED to CHANGING,
        // and from then on the selector follows the finger's x in this view's coordinates.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            e2 ?: return super.onScroll(e1, e2, distanceX, distanceY)
            if (widthSelector.state == WidthSelector.STATE_CLICKED) {
                // 3: 宽度调整中
                widthSelector.state = WidthSelector.STATE_CHANGING
            }
            if (widthSelector.state == WidthSelector.STATE_CHANGING) {
                widthSelector.changing(e2.x)
                invalidate()
                return true
            }
            // A focused summary whose range box was pressed follows the finger on the axis its
            // orientation names; other orientations fall through to the default scroll handling.
            currentFocusNode.let {
                if (it is ConspectusModel) {
                    it.rangeBox.changeStateClickToChanging()
                    // 0: 按纵坐标调整范围，1: 按横坐标调整范围
                    when (it.rangeBox.orientation) {
                        ConspectusRangeBox.VERTICAL -> {
                            it.rangeBox.changing(e2.y)
                            invalidate()
                            return true
                        }
                        ConspectusRangeBox.HORIZONTAL -> {
                            it.rangeBox.changing(e2.x)
                            invalidate()
                            return true
                        }
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    /**
     * Default waiter for setTreeModel and addNodeViews when none is passed in.
     */
    private var loadWaiter: LoadWaiter? = loadWaiter
    /**
     * executeNewCmd pushes each executed command here and clears redoCmds, so any new command
     * drops the redo history.
     */
    val undoCmds: CommandStack = CommandStack()
    val redoCmds: CommandStack = CommandStack()
    /**
     * Drag handle for a node's width; it is attached to the focused node in edit mode and hidden
     * for the form layout.
     */
    val widthSelector = WidthSelector(context)

    /**
     * 编辑框
     */
    val editText: NodeEditText
    /**
     * An empty focusable-in-touch-mode child handed to the edit box; because it is a plain View,
     * onMeasure's ContentView loop skips it and clearAllNoteViews never removes it.
     */
    private val focusHelper: View

    /**
     * The edit box and focusHelper are added before any node view and are not ContentViews, so
     * they survive setTreeModel; turning clipping off lets badges and lines draw past child
     * bounds.
     */
    init {
        clipChildren = false
        clipToPadding = false
        editText = NodeEditText(context)
        editText.visibility = View.GONE
        editText.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(editText)
        focusHelper = View(context)
        focusHelper.isFocusableInTouchMode = true
        addView(focusHelper)
        editText.clearFocusView = focusHelper
        // 默认非focus业务
        this.isFocusable = false
        this.isFocusableInTouchMode = false
        setBackgroundResource(R.drawable.tree_view_background)
    }

    /**
     * 提供组装支持
     */
    var onEditTextFocus: View.OnFocusChangeListener?
        get() = editText.onFocusChangeListener
        set(value) {
            editText.onFocusChangeListener = value
        }

    /**
     * Zero-length animators from the current value to itself; they exist so the smooth animation
     * methods can cancel the previous animator before the first real one has ever run.
     */
    var tranXAnimator =
        ObjectAnimator.ofFloat(this, "translationX", translationX, translationX).setDuration(0)
    var tranYAnimator =
        ObjectAnimator.ofFloat(this, "translationY", translationY, translationY).setDuration(0)
    var scaleXAnimator =
        ObjectAnimator.ofFloat(this, "scaleX", scaleX, scaleX).setDuration(0)
    var scaleYAnimator =
        ObjectAnimator.ofFloat(this, "scaleY", scaleY, scaleY).setDuration(0)

    /**
     * Order matters: old node views and fold badges go first, setTreeLayoutManager releases the
     * old focus, the theme is set before treeModel changes, and only then are views created. This
     * method does not measure; once the waiter reports all adds finished, the caller runs
     * preMeasure, as createBitmap does.
     */
    @JvmOverloads
    fun setTreeModel(treeModel: TreeModel, loadWaiter: LoadWaiter? = this.loadWaiter) {
        nodeCount = 0
        var a = System.currentTimeMillis()
        foldViews.clear()
        clearAllNoteViews()
        Log.d(TAG, "clearAllNodeTime: ${System.currentTimeMillis() - a}")
        this.setTreeLayoutManager(treeModel.layout)
        this.setThemeManager(treeModel.style)
        this.treeModel = treeModel
        a = System.currentTimeMillis()
        addNodeViews(loadWaiter)
        Log.d(TAG, "addNodeTime: ${System.currentTimeMillis() - a}")
        // Queued on the main dispatcher after the view-adding coroutines that addNodeViews
        // launched just before.
        GlobalScope.launch(Dispatchers.Main) {
            onFreeLayoutChange?.invoke(treeModel.isFreeLayout)
        }
        Log.d(TAG, "setTreeModel: 节点数为：${nodeCount}")
    }

    /**
     * Height is left unspecified so the node grows to its content; the width spec is chosen by
     * getNodeMeasureWidthSpec, and measureChild also applies this view's padding.
     */
    internal fun measureNode(nodeView: ContentView, tier: Int) {
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(
            0,
            MeasureSpec.UNSPECIFIED
        )
        val widthMeasureSpec = getNodeMeasureWidthSpec(nodeView.treeNode, tier)
        this.measureChild(nodeView, widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * With lineMaxWidth set, the line layouts indent 1.5 dx per tier: at lineMaxWidth 1000 and dx
     * 20 a BottomLine node at tier 2 gets 1000 - 60 = 940, while the combine and draw-line layouts
     * start the indent one tier later. Otherwise the form layout uses nodeViewMaxWidth and the
     * other layouts use the node's own nodeWidthDp converted to pixels, or nodeViewMaxWidth when
     * it has none.
     */
    private fun getNodeMeasureWidthSpec(
        node: NodeModel,
        tier: Int
    ): Int {
        val widthMeasureSpec = if (this.lineMaxWidth != -1) {
            when (mTreeLayoutManager) {
                is BottomLineTreeLayoutManager -> {
                    MeasureSpec.makeMeasureSpec(
                        (this.lineMaxWidth - 1.5f * mTreeLayoutManager.dx * tier).toInt(),
                        MeasureSpec.EXACTLY
                    )
                }
                is BottomCombineTreeLayoutManager -> {
                    if (tier == 0) {
                        MeasureSpec.makeMeasureSpec(
                            nodeViewMaxWidth,
                            MeasureSpec.EXACTLY
                        )
                    } else {
                        MeasureSpec.makeMeasureSpec(
                            (this.lineMaxWidth - 1.5f * mTreeLayoutManager.dx * (tier - 1)).toInt(),
                            MeasureSpec.EXACTLY
                        )
                    }
                }
                is DrawBottomLineTreeLayoutManager -> {
                    // The top node of the draw-line layout is measured with an exact width of
                    // zero.
                    if (tier == 0) {
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
                    } else {
                        MeasureSpec.makeMeasureSpec(
                            (this.lineMaxWidth - 1.5f * mTreeLayoutManager.dx * (tier - 1)).toInt(),
                            MeasureSpec.EXACTLY
                        )
                    }
                }
                else -> {
                    MeasureSpec.makeMeasureSpec(
                        nodeViewMaxWidth,
                        MeasureSpec.EXACTLY
                    )
                }
            }
        } else {
            if (mTreeLayoutManager is FormTreeLayoutManager) {
                MeasureSpec.makeMeasureSpec(
                    nodeViewMaxWidth,
                    MeasureSpec.EXACTLY
                )
            } else {
                val nodeWidth = node.nodeWidthDp?.let {
                    ScreenUtils.getDp(it)
                } ?: nodeViewMaxWidth
                MeasureSpec.makeMeasureSpec(
                    nodeWidth,
                    MeasureSpec.EXACTLY
                )
            }
        }
        return widthMeasureSpec
    }

    /**
     * 计算每层最大的宽度px
     */
    private fun getTierMostWidth(tree: TreeModel) {
        tree.tempTierSameWidthPx.clear()
        val originalTier = tree.rootNode.calculateTier()
        tree.ergodicTreeWithoutHide { node, tier ->
            val tierMaxWidth = tree.tempTierSameWidthPx[originalTier + tier]
            val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                nodeViewMaxWidth,
                MeasureSpec.EXACTLY
            )
            this.measureChild(node.nodeView!!, widthMeasureSpec, 0)
            val presentTierWidth = node.measuredWidth
            if (tierMaxWidth == null || tierMaxWidth < presentTierWidth) {
                tree.tempTierSameWidthPx.put(originalTier + tier, presentTierWidth)
            }
        }
    }

    /**
     * Measures the view directly at the given exact width, not through measureChild, so this
     * view's padding is not subtracted.
     */
    fun measureForTierSameWidth(contentView: ContentView, initWidth: Int) {
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
            initWidth,
            MeasureSpec.EXACTLY
        )

        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(
            0,
            MeasureSpec.UNSPECIFIED
        )
        contentView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Must run after the node views exist and before onMeasure can place them. In tier-same-width
     * mode the widest node per tier sets that tier's width, unless tierSameWidthDp names one for
     * the tier; summaries ignore that override and tier 0 uses nodeViewMaxWidth. After
     * onTreeLayout the result box gives the size: left -50 and right 300 give width 350.
     */
    fun preMeasure(isShowView: Boolean = false) {
        treeModel?.let { tree ->
            if (tree.isTierSameWidth && mTreeLayoutManager !is FormTreeLayoutManager) {
                getTierMostWidth(tree)
                // 设定每层最大的宽度
                val originalTier = tree.rootNode.calculateTier()
                tree.ergodicTreeWithoutHide { node, tier ->
                    val nodeView = node.nodeView as ContentView? ?: return@ergodicTreeWithoutHide
                    mTreeLayoutManager.configNode(mContext, this, nodeView)
                    var initWidth = tree.tempTierSameWidthPx[originalTier + tier] ?: nodeViewMaxWidth
                    // 判断哪些节点需要使用自己的宽
                    val dpWidth = if (node is ConspectusModel) {
                        // Summaries skip the per-tier dp width and keep the measured tier maximum.
                        null
                    } else {
                        tree.tierSameWidthDp[tier]
                    }
                    if (dpWidth != null) {
                        initWidth = ScreenUtils.getDp(dpWidth)
                    } else if (tier == 0) {
                        initWidth = nodeViewMaxWidth
                    }
                    this.measureForTierSameWidth(nodeView, initWidth)
                }

            } else {
                // Outside tier-same-width mode every visible node is measured by its own rules,
                // and the summaries of a node that is not collapsed are measured as tier 0.
                tree.ergodicTreeWithoutHide { node, tier ->
                    val nodeView = node.nodeView as ContentView?
                    if (nodeView != null) {
                        mTreeLayoutManager.configNode(mContext, this, nodeView)
                        measureNode(nodeView, tier)
                        if (!node.isHidden) {
                            node.conspectuses.forEach {
                                val nodeView = it.nodeView as ContentView?
                                if (nodeView != null) {
                                    mTreeLayoutManager.configNode(mContext, this, nodeView)
                                    measureNode(nodeView, 0)
                                }
                            }
                        }
                    }
                }
            }
            //当子视图全部测量完成后，进行自身布局计算
            //计算节点位置并更新大小
            mTreeLayoutManager.onTreeLayout(this, mThemeManager)
            isLayoutFinish = true
            //布局计算完成，需要根据需求移动坐标轴
            val resultBox = mTreeLayoutManager.onTreeLayoutCallBack(mContext)
            var width = resultBox.right + abs(resultBox.left)
            var height = resultBox.bottom + abs(resultBox.top)

            // When asked, the pivot moves to the centre and the translation is shifted by the
            // layout manager's offset for the size change since the last pass, so content that
            // grew or shrank does not jump on screen.
            if (isShowView) {
                pivotX = (width / 2f)
                pivotY = (height / 2f)
                val tranX = translationX + mTreeLayoutManager.calculateFlexOffsetX(
                    this,
                    lastWidth - width,
                    (layoutParams as LayoutParams).gravity
                )
                val tranY = translationY + mTreeLayoutManager.calculateFlexOffsetY(
                    this,
                    lastHeight - height,
                    (layoutParams as LayoutParams).gravity
                )
                translationX = tranX
                translationY = tranY
            }

            // Kept only for the next isShowView pass; both reset to 0 when there is no tree.
            lastWidth = width
            lastHeight = height
        } ?: let {
            lastWidth = 0
            lastHeight = 0
        }
    }

    /**
     * Size from the previous preMeasure, read only by the isShowView offset calculation.
     */
    private var lastHeight = 0
    private var lastWidth = 0

    /**
     * Ignores the parent's specs and sizes itself to the layout manager's result box; since
     * onLayout is empty, children are positioned here. While editing, only the focused node is
     * re-measured, and the view grows to fit it: a box right of 800 with the node's right at 900
     * gives a width of 900.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val treeModel = this.treeModel
        if (treeModel != null && isLayoutFinish) {
            // 重新布局
            val resultBox = mTreeLayoutManager.onTreeLayoutCallBack(this.mContext)
            var parentMeasureWidth = resultBox.right - resultBox.left
            var parentMeasureHeight = resultBox.bottom - resultBox.top
            if (editText.isShowing()) {
                // 编辑模式下只重新测量当前编辑的节点
                val nodeModel = currentFocusNode
                val nodeView = nodeModel?.nodeView as ContentView?
                if (nodeModel != null && nodeView != null) {
                    val originalWidth = nodeModel.measuredWidth
                    val originalHeight = nodeModel.measuredHeight
                    // Summaries are measured as tier 0, as in preMeasure.
                    val tier = if (nodeModel is ConspectusModel) {
                        0
                    } else {
                        nodeModel.calculateTier()
                    }
                    // Cleared before measuring; when it comes back true, the node is placed at its
                    // model bound with the new size, then the model's measured size is put back so
                    // the bounds computed by the layout manager stay as they were while the user
                    // types.
                    nodeView.checkOnMeasureRun = false
                    if (treeModel.isTierSameWidth) {
                        if (mTreeLayoutManager !is FormTreeLayoutManager) {
                            val dpWidth = treeModel.tierSameWidthDp[tier]
                            val initWidth = dpWidth?.let { ScreenUtils.getDp(it) }
                            val heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                                0,
                                MeasureSpec.UNSPECIFIED
                            )
                            if (initWidth == null) {
                                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                                    nodeViewMaxWidth,
                                    MeasureSpec.EXACTLY
                                )
                                this.measureChild(nodeView, widthMeasureSpec, heightMeasureSpec)
                            } else {
                                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                                    initWidth,
                                    MeasureSpec.EXACTLY
                                )
                                this.measureChild(nodeView, widthMeasureSpec, heightMeasureSpec)
                            }
                        } else {
                            measureNode(nodeView, tier)
                        }
                    } else {
                        measureNode(nodeView, tier)
                    }
                    if (nodeView.checkOnMeasureRun) {
                        nodeView.layout(
                            nodeModel.bound.left.toInt(),
                            nodeModel.bound.top.toInt(),
                            (nodeModel.bound.left + nodeModel.measuredWidth).toInt(),
                            (nodeModel.bound.top + nodeModel.measuredHeight).toInt()
                        )
                        nodeModel.measuredWidth = originalWidth
                        nodeModel.measuredHeight = originalHeight
                    } else {
                        nodeView.layout(
                            nodeView.left,
                            nodeView.top,
                            nodeView.right,
                            nodeView.bottom
                        )
                    }
                    // With the node resized, the badges, the width selector and the edit box are
                    // moved to follow it.
                    showViewLayout()
                    if (isEditMode) {
                        widthSelector.attachToNode(nodeView)
                    }
                    editTextLayoutByNode(nodeView)
                    parentMeasureWidth =
                        if (nodeView.right > parentMeasureWidth) nodeView.right else parentMeasureWidth
                    parentMeasureHeight =
                        if (nodeView.bottom > parentMeasureHeight) nodeView.bottom else parentMeasureHeight
                    setMeasuredDimension(parentMeasureWidth, parentMeasureHeight)
                } else {
                    setMeasuredDimension(parentMeasureWidth, parentMeasureHeight)
                }
            } else {
                // Each ContentView child is re-themed and placed at its model bound; the edit box
                // and focusHelper are skipped, and the width selector is re-attached to the
                // focused node in edit mode.
                for (i in 0 until childCount) {
                    val childView = getChildAt(i)
                    if (childView !is ContentView) {
                        continue
                    }
                    val rect = (childView).treeNode.bound

                    mThemeManager.configNode(
                        mContext,
                        this,
                        childView,
                        mTreeLayoutManager is FormTreeLayoutManager
                    )
                    childView.layout(
                        rect.left.toInt(),
                        rect.top.toInt(),
                        rect.right.toInt(),
                        rect.bottom.toInt()
                    )

                    if (childView.treeNode == currentFocusNode) {
                        if (isEditMode) {
                            widthSelector.attachToNode(childView)
                        }
                    }
                }
                setMeasuredDimension(parentMeasureWidth, parentMeasureHeight)
            }
        } else {
            // Before the first preMeasure, or with no tree, the view takes no space.
            setMeasuredDimension(0, 0)
            lastHeight = 0
            lastWidth = 0
        }
    }

    /**
     * Children are placed in onMeasure, so requestLayout, which forces a new measure pass, is how
     * callers move them.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    /**
     * Badge positions depend on the view size, so they are laid out again whenever it changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        showViewLayout()
    }

    /**
     * Drawing order: connecting lines under the node views, then the drag preview line, then the
     * show and fold badges, the width selector and the focused summary's range box on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        treeModel?.let {
            if (isLayoutFinish) {
                it.rootNode.let { root ->
                    mTreeLayoutManager.drawLine(canvas, this, root, mThemeManager, 0)
                }
            }
        }
        super.dispatchDraw(canvas)
        treeModel?.let {
            if (draggingDrawer.isBinding) {
                draggingDrawer.draw(canvas)
                // checkDragLocation sets fromView in the same steps as isBinding.
                val fromBounds = draggingDrawer.fromView!!
                val toBounds = draggingDrawer.toBounds
                mTreeLayoutManager.drawLineForDragging(
                    canvas,
                    it,
                    fromBounds,
                    toBounds,
                    mThemeManager
                )
            }
        }
        showView.draw(canvas)
        foldViews.forEach { view ->
            view.draw(canvas)
        }
        widthSelector.onDraw(canvas)
        currentFocusNode.let {
            if (it is ConspectusModel) {
                it.rangeBox.draw(canvas)
            }
        }
    }

    /**
     * 在不改变树状数据的情况下，改变主题样式或者节点属性发生改变
     */
    fun updateTheme() {
        invalidate()
        updateAllNodeViewTheme()
    }

    /**
     * Animates back to zero translation and scale 1 after saving any pending edit.
     */
    fun focusMid() {
        saveEdit()
        smoothTranslateX(0f)
        smoothTranslateY(0f)
        smoothScale(1f)
    }

    /**
     * Moves the root's centre to the view's centre: with a width of 1080 and the root centred at x
     * 300, translationX becomes 540 - 300 = 240.
     */
    fun focusRootLocation() {
        saveEdit()
        treeModel?.let {
            val rootNode = it.rootNode
            smoothTranslateX(width * 0.5f - rootNode.bound.centerX())
            smoothTranslateY(height * 0.5f - rootNode.bound.centerY())
            smoothScale(1f)
        }

    }

    /**
     * Same target as focusRootLocation, applied at once; scale is set directly to 1.
     */
    fun focusRootLocationWithoutAnim()  {
        saveEdit()
        treeModel?.let {
            val rootNode = it.rootNode
            translationX = width * 0.5f - rootNode.bound.centerX()
            translationY = height * 0.5f - rootNode.bound.centerY()
            scaleX = 1f
            scaleY = 1f
        }
    }

    /**
     * 编辑
     */
    fun showEditText(nodeModel: NodeModel) {
        if (canDisplayBottom != -1) {
            // 有被键盘遮挡的问题，需要移到正常显示位置
            focusNode(nodeModel)
        }

        // A node without a content view cannot be edited here.
        val nodeView = nodeModel.nodeView as? ContentView ?: return
        val padding = ScreenUtils.getDp(2)
        editText.setPadding(padding, 0, padding, 0)
        editText.setLineSpacing(0f, 1.25f)


        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nodeModel.showTextSize.toFloat())
        val bold = nodeModel.fontWeight
        val italic = nodeModel.fontStyle
        var typefaceStyle = 0
        if (bold != null && bold == "bold") {
            typefaceStyle++
        }
        if (italic != null && italic == "italic") {
            typefaceStyle += 2
        }
        editText.setTypeface(editText.typeface, typefaceStyle)
        editText.bindToNode(nodeView)
        val text = nodeModel.value
        val treeModel = this.treeModel
        if (treeModel != null) {
            editText.setBackgroundColor(
                mThemeManager.getNodeBackgroundColor(
                    this.context,
                    treeModel,
                    nodeModel
                )
            )
        }

        // The stored HTML is turned into styled text using the edit box's own font metrics.
        val fm = editText.paint.fontMetricsInt
        editText.setText(
            HtmlUtils.fromHtml(
                context,
                fm,
                text
            )
        )
        editText.setTextColor(nodeView.getBaseTextColor())
        // Puts the cursor at the end of the loaded text.
        editText.text?.let {
            editText.setSelection(it.length)
        }
        if (!editText.isShowing()) {
            editText.visibility = View.VISIBLE
        } else {
            requestLayout()
        }

        setSoftInput(true)
        // bringToFront reorders children, and bringing the edit box forward last keeps it above
        // its node.
        nodeView.bringToFront()
        editText.bringToFront()
    }

    /**
     * Centres the node horizontally and places its top at targetY from the vertical centre. With
     * the parent 2000 high at top 0 and canDisplayBottom 1200, targetY is -1000 + 1200 × 0.65 =
     * -220, so the node's top ends up 220 px above the centre.
     */
    fun focusNode(nodeModel: NodeModel) {
        val nodeView = nodeModel.nodeView as ContentView? ?: return
        val targetX = 0
        var targetY = 0

        // 被键盘遮挡时，将节点移到可显示的区域
        (parent as? ViewGroup)?.also {
            // Applied only when the visible limit lies above the parent's bottom edge; otherwise
            // the node's top goes to the centre.
            if (canDisplayBottom != -1 && canDisplayBottom < it.bottom) {
                targetY = (-(it.height / 2) + (canDisplayBottom - it.top) * 0.65).toInt()
            }
        }

        Log.d(TAG, "focusNode: $targetY")

        // Uses layout positions, which match screen offsets only at scale 1, so the scale is
        // animated back to 1 at the same time.
        val transX = targetX - ((nodeView.left + nodeView.right) / 2f - width / 2f)
        val transY = targetY - (nodeView.top - height / 2f)
        smoothScale(1f)
        smoothTranslateX(transX)
        smoothTranslateY(transY)
    }

    /**
     * 更新被遮挡住的底部
     */
    fun updateCanDisplayBottom(y: Int) {
        val focusNode = currentFocusNode
        this.canDisplayBottom = y
        if (!editText.isShowing() || focusNode == null) return
        if (y != -1) {
            focusNode(focusNode)
        }
    }

    /**
     * Showing is posted so the focus request and keyboard toggle run after the edit box has become
     * visible; hiding uses the edit box's window token.
     */
    fun setSoftInput(b: Boolean) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (b) {
            editText.post {
                editText.requestFocus()
                manager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            manager.hideSoftInputFromWindow(editText.windowToken, 0)
        }

    }

    /**
     * 编辑时measure的布局调整
     */
    private fun editTextLayoutByNode(
        nodeView: ContentView
    ) {
        if (!editText.isShowing() || currentFocusNode == null) {
            editText.layout(0, 0, 0, 0)
            return
        }
        editText.measure(
            MeasureSpec.makeMeasureSpec(
                nodeView.textView.measuredWidth,
                MeasureSpec.EXACTLY
            ),
            0
        )

        val left =
            nodeView.left + nodeView.imgHorizontalParent.left + nodeView.textView.left
        val top =
            nodeView.top + nodeView.imgHorizontalParent.top + nodeView.textView.top
        val right = left + editText.measuredWidth
        val bottom = top + editText.measuredHeight
        editText.layout(
            left,
            top,
            right,
            bottom
        )

    }

    /**
     * 清理所有的节点
     */
    private fun clearAllNoteViews() {
        val childCount = this.childCount
        if (childCount > 0) {
            for (i in (childCount - 1) downTo 0) {
                val childView = getChildAt(i)
                if (childView !is ContentView) {
                    continue
                }
                removeView(childView)
            }
        }
    }

    private fun updateAllNodeViewTheme() {
        if (treeModel == null) {
            return
        }
        val childCount = this.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView !is NodeView) {
                    continue
                }
                mThemeManager.configNode(
                    mContext,
                    this,
                    childView,
                    mTreeLayoutManager is FormTreeLayoutManager
                )
            }
        }
    }

    /**
     * Background and text colours for the show badge and every fold badge come from the current
     * theme; the array's first two entries are the two background colours.
     */
    private fun updateShowViewTheme() {
        val showViewBackground = mThemeManager.getShowViewBackground(this.context)
        showView.setBackground(showViewBackground[0], showViewBackground[1])
        val textColor = mThemeManager.getShowViewTextColor(this.context)
        foldViews.forEach {
            it.textColor = textColor
            val foldViewBackground = mThemeManager.getShowViewBackground(this.context)
            it.setBackground(foldViewBackground[0], foldViewBackground[1])
        }
    }

    /**
     * 用于将所有的节点实体view添加到父布局视图中
     */
    private fun addNodeViews(
        loadWaiter: LoadWaiter? = this.loadWaiter
    ) {
        treeModel?.let {
            val rootNode = it.rootNode
            val nodeQueue: Deque<NodeModel> = ArrayDeque()
            nodeQueue.add(rootNode)
            while (!nodeQueue.isEmpty()) {
                nodeQueue.poll()?.let { pollNode ->
                    if (pollNode.isLayout) {
                        pollNode.isLayout = false
                    }
                    imageReference.addReference(pollNode)
                    val filterResult = filters?.any { filter ->
                        filter.filter(it, pollNode)
                    } == true
                    if (filterResult) {
                        // 被过滤了
                        if (!it.isRootNode(pollNode)) {
                            pollNode.parentNode?.childNodes?.remove(pollNode)
                        }
                        return@let
                    }
                    nodeCount++
                    addNodeViewToGroup(pollNode, loadWaiter)
                    pollNode.childNodes.forEach { child ->
                        nodeQueue.push(child)
                    }
                }
            }
        }
    }

    /**
     * The view is built and bound at once, but it joins the hierarchy in a main-thread coroutine;
     * the node's summary views are added before the node's own view. A model flagged isFocus takes
     * focus from the previous node, and a collapsed node gets a fold badge.
     */
    private fun addNodeViewToGroup(
        newNode: NodeModel,
        loadWaiter: LoadWaiter? = null,
        onAdded: (() -> Unit)? = null
    ) {
        if (treeModel == null) {
            return
        }
        val childView = NodeView(mContext)
        initNodeView(childView, newNode)
        childView.setTreeNode(newNode, loadWaiter, format)
        val conspectusViews = ArrayList<ConspectusView>()
        newNode.conspectuses.forEach { conspectusModel ->
            val conspectusView = ConspectusView(mContext)
            initNodeView(conspectusView, conspectusModel)
            conspectusView.setTreeNode(conspectusModel, loadWaiter, format)
            conspectusViews.add(conspectusView)
        }

        // onLoad is called before the coroutine is launched and onFinish inside it, so the waiter
        // brackets each asynchronous add; callers attach their follow-up work to onFinished or
        // onAdded.
        loadWaiter?.onLoad()
        GlobalScope.launch(Dispatchers.Main) {
            conspectusViews.forEach { conspectusView ->
                addView(conspectusView)
            }
            if (newNode.isFocus) {
                currentFocusNode?.let {
                    it.isFocus = false
                    it.nodeView?.isSelected = false
                }
                currentFocusNode = newNode
            }
            addView(childView)
            if (newNode.isHidden) {
                addNewFoldView(newNode)
            }
            loadWaiter?.onFinish()
            onAdded?.invoke()
        }
    }

    /**
     * Same as addNodeViewToGroup for a single summary view, with no child views.
     */
    private fun addConspectusToGroup(
        conspectusModel: ConspectusModel,
        loadWaiter: LoadWaiter? = null,
        onAdded: (() -> Unit)? = null
    ) {
        if (treeModel == null) {
            return
        }
        val conspectusView = ConspectusView(mContext)
        initNodeView(conspectusView, conspectusModel)
        conspectusView.setTreeNode(conspectusModel, loadWaiter, format)

        loadWaiter?.onLoad()
        GlobalScope.launch(Dispatchers.Main) {
            if (conspectusModel.isFocus) {
                currentFocusNode?.let {
                    it.isFocus = false
                    it.nodeView?.isSelected = false
                }
                currentFocusNode = conspectusModel
            }
            addView(conspectusView)
            if (conspectusModel.isHidden) {
                addNewFoldView(conspectusModel)
            }
            loadWaiter?.onFinish()
            onAdded?.invoke()
        }

    }

    /**
     * Shared setup for node and summary views; does nothing without a tree, and a view whose
     * ancestor is collapsed starts as GONE.
     */
    private fun initNodeView(
        childView: ContentView,
        newNode: NodeModel
    ) {
        val treeModel = treeModel ?: return
        childView.imageEngine = imageEngine
        childView.onImageClick = onNodeImageClick
        childView.onImageLongClick = onNodeImageLongClick
        childView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        childView.isClickable = true
        if (nodeViewTextSize != -1) {
            newNode.showTextSize = (nodeViewTextSize * newNode.textSize / 14f).toInt()
        } else {
            newNode.showTextSize = newNode.textSize
        }
        childView.setOnClickListener {
            performTreeItemClick(childView)
        }
        // Only NodeViews get a long press, so summaries cannot be dragged.
        if (childView is NodeView) {
            childView.setOnLongClickListener {
                preformTreeItemLongClick(childView)
                return@setOnLongClickListener true
            }
        }

        if (treeModel.isParentHide(newNode)) {
            childView.visibility = View.GONE
        }
    }

    /**
     * The badge's count comes from calculateSubSize when it is created, and tapping it runs
     * ExpandNode through executeNewCmd, so expanding can be undone.
     */
    private fun addNewFoldView(bindNode: NodeModel) {
        findFoldView(bindNode)?.let {
            return
        }
        Log.d(TAG, "addNewFoldView: ")
        val foldView = FoldView()
        val showViewBackground = mThemeManager.getShowViewBackground(this.context)
        foldView.setBackground(showViewBackground[0], showViewBackground[1])
        foldView.textColor = mThemeManager.getShowViewTextColor(this.context)
        foldView.bindNodeModel = bindNode
        foldView.subNum = bindNode.calculateSubSize()
        foldView.onClick = { node, _ ->
            node?.let {
                val cmd = ExpandNode(this, it)
                executeNewCmd(cmd)
            }
        }
        foldViews.add(foldView)
    }

    /**
     * Matches with ==, so NodeModel's equals decides, while delShowView and addShowView match by
     * identity.
     */
    private fun findFoldView(node: NodeModel): FoldView? {
        foldViews.forEach {
            if (it.bindNodeModel == node) {
                return it
            }
        }
        return null
    }

    /**
     * Selects the node, then starts a system drag with the NodeModel as local state, using
     * startDragAndDrop on API 24 and later and startDrag before that.
     */
    private fun preformTreeItemLongClick(v: NodeView) {
        if (!this.isEditMode) {
            return
        }
        val node: NodeModel = v.treeNode
        //将当前view切换为选中的view
        Log.d(TAG, "preformTreeItemLongClick: ")
        setCurrentSelectedNode(node)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.startDragAndDrop(null, DragShadowBuilder(v), node, 0)
        } else {
            v.startDrag(null, DragShadowBuilder(v), node, 0)
        }
    }

    /**
     * 主要用于点击树节点
     */
    private fun performTreeItemClick(nodeView: ContentView) {
        if (!isEditMode) {
            return
        }
        val clickNodeView = nodeView.treeNode
        if (currentFocusNode == clickNodeView && !editText.isShowing()) {
            onNodeSelectedClick.invoke(clickNodeView)
        } else {
            onNodeClick.invoke(clickNodeView)
            setCurrentSelectedNode(clickNodeView)
        }
    }

    /**
     * 设置当前选中的节点
     * @param nodeModel 如果为null的话，认为是取消选择
     */
    fun setCurrentSelectedNode(nodeModel: NodeModel?) {
        val preNode = currentFocusNode
        if (preNode != null) {
            preNode.isFocus = false
            preNode.nodeView?.isSelected = false
            saveEdit(preNode, false)
        }

        if (nodeModel == null) {
            // 0: 宽度选择器未绑定节点
            widthSelector.state = WidthSelector.STATE_HIDE
            currentFocusNode = null
            showViewLayout()
            return
        }
        nodeModel.isFocus = true
        nodeModel.nodeView?.isSelected = true
        currentFocusNode = nodeModel

        if (isEditMode) {
            (nodeModel.nodeView as ContentView?)?.let {
                widthSelector.attachToNode(it)
            }
        }
        showViewLayout()
    }

    /**
     * Lays out the fold badges first, then shows the show badge only for a focused node that has
     * children, wired to an ExpandNode command for that node; does nothing outside edit mode.
     */
    internal fun showViewLayout() {
        if (!isEditMode) {
            return
        }
        showViewsLayout()
        val focus = currentFocusNode ?: let {
            showView.isVisible = false
            invalidate()
            return
        }
        val focusNodeView = focus.nodeView
        if (focusNodeView !is ContentView) {
            return
        }
        if (focus.childNodes.isNullOrEmpty()) {
            showView.isVisible = false
        } else {
            showView.isVisible = true
            showView.isHidden = focus.isHidden
            val layout = mTreeLayoutManager.getShowViewLayout(
                treeModel!!,
                focusNodeView,
                showViewSize,
                mThemeManager
            )
            showView.layout(layout)
            showView.onClick = { _, _ ->
                executeNewCmd(ExpandNode(this, focus))
            }
        }
        invalidate()
    }

    private val showViewSize: Float =
        context.resources.getDimension(R.dimen.mindmap_show_view_size)

    /**
     * Badges whose node has no content view keep their old position; treeModel must be set
     * whenever a fold badge exists.
     */
    private fun showViewsLayout() {
        foldViews.forEach {
            val bindNodeModel = it.bindNodeModel
            val bindNode = bindNodeModel?.nodeView as ContentView? ?: return@forEach
            val layout = mTreeLayoutManager.getShowViewLayout(
                treeModel!!,
                bindNode,
                showViewSize,
                mThemeManager
            )
            it.layout(layout)
        }
        invalidate()
    }

    /**
     * Matches by identity; a node that has no badge is ignored.
     */
    private fun delShowView(node: NodeModel) {
        val tempShowView = foldViews.find { it.bindNodeModel === node }
        if (tempShowView != null) {
            foldViews.remove(tempShowView)

        }
    }

    private fun addShowView(node: NodeModel) {
        val tempShowView = foldViews.find { it.bindNodeModel === node }
        if (tempShowView != null) {
            return
        }
    }

    /**
     * The one-shot listener removes itself after running, so the badges are placed once, after the
     * next layout pass has settled the new bounds.
     */
    fun postShowViewLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showViewLayout()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Writes the layout into the current tree and releases focus, saving any edit; the two
     * constant-width variants pass true to their manager, and unknown values get the right layout.
     * Nothing is measured here, so callers follow with preMeasure and requestLayout.
     */
    fun setTreeLayoutManager(
        layout: Int, dx: Int = ScreenUtils.getDp(20),
        dy: Int = ScreenUtils.getDp(20)
    ) {
        treeModel?.layout = layout
        releaseFocus()
        mTreeLayoutManager = when (layout) {
            MIND_MAP_LAYOUT_BOTTOM -> BottomTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_BOTTOM_COMBINE -> BottomCombineTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_LEFT -> LeftTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_BOTTOM_LINE -> BottomLineTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_DRAW_BOTTOM_LINE -> DrawBottomLineTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH -> BottomCombineTreeLayoutManager(
                dx,
                dy,
                true
            )
            MIND_MAP_LAYOUT_BOTTOM_LINE_CONSTANT_WIDTH -> BottomLineTreeLayoutManager(
                dx,
                dy,
                true
            )
            MIND_MAP_LAYOUT_SURROUND -> SurroundTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_TOP -> TopTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_BOTTOM_LEFT_LINE -> BottomLeftLineTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_FISH_RIGHT -> FishTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_RIGHT_LINE -> RightLineTreeLayoutManager(dx, dy)
            MIND_MAP_LAYOUT_FORM -> FormTreeLayoutManager(dx, dy)
            else -> RightTreeLayoutManager(dx, dy)
        }
        if (mTreeLayoutManager is FormTreeLayoutManager) {
            widthSelector.visibility = GONE
        } else {
            widthSelector.visibility = VISIBLE
        }
        onLayoutChange?.invoke(layout)
    }


    /**
     * Index 10 and 11 share one theme class with arguments 0 and 1, and unknown values fall back
     * to the default theme. The parent's background is posted to the main looper, and only badge
     * colours are refreshed here; updateTheme re-styles the nodes.
     */
    fun setThemeManager(themeIndex: Int) {
        treeModel?.style = themeIndex
        mThemeManager = when (themeIndex) {
            MIND_MAP_THEME_RED -> RedTheme()
            MIND_MAP_THEME_COLORFUL -> ColorfulTheme()
            MIND_MAP_THEME_DYNAMIC_STROKE -> DynamicStrokeTheme()
            MIND_MAP_THEME_STROKE_DECREASE_WITH_TIER -> StrokeDecreaseWithTierTheme()
            MIND_MAP_THEME_FRAME -> FrameThemeManager()
            MIND_MAP_THEME_BLUE_OCEAN -> BlueOceanThemeManager()
            MIND_MAP_THEME_PINK_PARTY -> PinkPartyThemeManager()
            MIND_MAP_THEME_PRAIRIE -> PrairieThemeManager()
            MIND_MAP_THEME_CHAMPAGNE -> ChampagneThemeManager()
            MIND_MAP_THEME_ORANGE_COLORFUL -> OrangeColorfulTheme(0)
            MIND_MAP_THEME_ORANGE_COLORFUL2 -> OrangeColorfulTheme(1)
            MIND_MAP_THEME_DARK_BLUE -> DarkBlueTheme()
            MIND_MAP_THEME_DARK_PURPLE -> DarkPurpleTheme()
            else -> DefaultThemeManager()
        }
        parent?.let {
            if (it is ViewGroup) {
                Handler(Looper.getMainLooper()).post {
                    it.background = mThemeManager.getBackgroundDrawable(context)
                }

            }
        }
        updateShowViewTheme()
    }

    /**
     * 改变节点的文本值
     */
    fun changeNodeValue(model: NodeModel, value: String) {
        if (isEditing()) {
            giveUpEdit()
        }
        (model.nodeView as ContentView?)?.let {
            model.value = value
            val loadWaiter = LoadWaiter()
            it.notifyDataUpdate(loadWaiter)
            loadWaiter.apply {
                onFinished = {
                    saveEdit(model, false)
                    preMeasure()
                    requestLayout()
                }
            }
        }
    }

    /**
     * Rebuilds one node's view from its current model and relays the tree out when the rebuild
     * finishes.
     */
    fun updateNodeData(nodeModel: NodeModel) {
        if (isEditing()) {
            giveUpEdit()
        }
        (nodeModel.nodeView as ContentView?)?.let {
            val loadWaiter = LoadWaiter()
            it.notifyDataUpdate(loadWaiter)
            loadWaiter.apply {
                onFinished = {
                    preMeasure()
                    requestLayout()
                }
            }
        }
    }

    /**
     * A single waiter is shared by all the rebuilds, so the tree is measured and laid out once
     * when the last one finishes.
     */
    fun updateNodeData(nodeModels: List<NodeModel>) {
        if (isEditing()) {
            giveUpEdit()
        }
        val loadWaiter = LoadWaiter()
        nodeModels.forEach { nodeModel ->
            (nodeModel.nodeView as ContentView?)?.let {
                it.notifyDataUpdate(loadWaiter)
            }
        }

        loadWaiter.onFinished = {
            preMeasure()
            requestLayout()
        }
    }

    /**
     * Gives every image the same location flag and a size of 0: three paths with true become
     * [true, true, true] and [0, 0, 0].
     */
    fun addImages(model: NodeModel, imgPaths: List<String>, location: Boolean) {
        val size = imgPaths.size
        val tempList = ArrayList<Boolean>(size)
        val tempIntList = ArrayList<Int>(size)
        for (i in 0 until size) {
            tempList.add(location)
            tempIntList.add(0)
        }
        addImages(model, imgPaths, tempList, tempIntList)
    }

    /**
     * The model gets the images first so the rebuilt view and the reference registry both see
     * them.
     */
    fun addImages(
        model: NodeModel,
        imgPaths: List<String>,
        imgLocation: List<Boolean>,
        imgSize: List<Int>
    ) {
        model.addImage(imgPaths, imgSize, imgLocation)
        val loadWaiter = LoadWaiter()
        (model.nodeView as ContentView?)?.let {
            it.notifyDataUpdate(loadWaiter, format)
            loadWaiter.apply {
                onFinished = {
                    preMeasure()
                    requestLayout()
                }
            }
        }

        imageReference.addReference(model)
        onImageChange?.onImageAdd(imgPaths)
    }

    /**
     * Like addImages for a single image, with imgFloor also passed to the model.
     */
    fun addImageWithFloor(
        model: NodeModel,
        imgPath: String,
        imgSize: Int,
        imgLocation: Boolean,
        imgFloor: Int
    ) {
        model.addImage(imgPath, imgSize, imgLocation, imgFloor)
        val loadWaiter = LoadWaiter()
        (model.nodeView as ContentView?)?.let {
            it.notifyDataUpdate(loadWaiter, format)
            loadWaiter.apply {
                onFinished = {
                    preMeasure()
                    requestLayout()
                }
            }
        }

        imageReference.addReference(model)
        onImageChange?.onImageAdd(arrayListOf(imgPath))
    }

    /**
     * Indices are removed from highest to lowest so earlier removals do not shift later ones,
     * keeping imgUrls, imageSizes and imgLocations in step: paths found at 1 and 3 remove 3 first,
     * then 1. A path not in the list gives -1 and is skipped.
     */
    fun deleteImage(nodeModel: NodeModel, paths: List<String>) {
        val imagesIndex = ArrayList<Int>()
        for (i in paths.size - 1 downTo 0) {
            val path = paths[i]
            imagesIndex.add(nodeModel.imgUrls.indexOf(path))
        }
        imagesIndex.sortedDescending().forEach {
            if (it >= 0) {
                nodeModel.imgUrls.removeAt(it)
                nodeModel.imageSizes.removeAt(it)
                nodeModel.imgLocations.removeAt(it)
            }
        }
        (nodeModel.nodeView as ContentView?)?.let {
            val loadWaiter = LoadWaiter()
            it.notifyDataUpdate(loadWaiter)
            loadWaiter.apply {
                onFinished = {
                    preMeasure()
                    requestLayout()
                }
            }
        }

        paths.forEach {
            imageReference.removeReference(it, nodeModel)
        }
        onImageChange?.onImageDelete(paths)
    }


// ================================= 核心编辑功能 =================================

    /**
     * 同层级添加
     */
    fun addNode() {
        val focus = currentFocusNode ?: return
        val addNode = NodeModel("")
        val parentNode = focus.parentNode ?: return
        treeModel?.addNode(parentNode, addNode)
        addNodeViewToGroup(addNode) {
            setCurrentSelectedNode(addNode)
            postShowViewLayout()
            preMeasure()
            requestLayout()
        }
    }

    /**
     * 在目标节点下添加节点
     */
    fun addNode(
        targetNode: NodeModel? = currentFocusNode,
        addNode: NodeModel = NodeModel(""),
        floor: Int,
        isOpenEdit: Boolean = true
    ) {
        if (targetNode == null) {
            return
        }
        treeModel?.also { treeModel ->
            saveEdit(isHindSoftInput = false)
            if (targetNode.isHidden) {
                var tempShowView: FoldView? = null
                for (item in foldViews) {
                    if (item.bindNodeModel == targetNode) {
                        tempShowView = item
                        break
                    }
                }
                if (tempShowView != null) foldViews.remove(tempShowView)
                hideOrShowNode(targetNode)
            }
            treeModel.addNode(targetNode, addNode, floor)
            if (addNode.childNodes.isEmpty()) {
                val loadWaiter = LoadWaiter()
                addNodeViewToGroup(addNode, loadWaiter)
                loadWaiter.apply {
                    onFinished = {
                        setCurrentSelectedNode(addNode)
                        preMeasure()
                        requestLayout()
                        if (isOpenEdit) {
                            showEditText(addNode)
                        }
                    }
                }

            } else {
                val nodeQueue: Deque<NodeModel> = ArrayDeque()
                nodeQueue.add(addNode)
                val loadWaiter = LoadWaiter()
                while (!nodeQueue.isEmpty()) {
                    nodeQueue.poll()?.let { pollNode ->
                        addNodeViewToGroup(pollNode, loadWaiter)
                        pollNode.childNodes.forEach { child ->
                            nodeQueue.push(child)
                        }
                    }
                }

                loadWaiter.apply {
                    onFinished = {
                        setCurrentSelectedNode(addNode)
                        preMeasure()
                        requestLayout()
                        if (isOpenEdit) {
                            showEditText(addNode)
                        }
                    }
                }
            }
            imageReference.addReference(addNode)
            onImageChange?.onImageAdd(addNode.imgUrls)
        }
    }

    /**
     * The summary is inserted at the given index of the target's summary list and linked to its
     * parent before any view exists, because layout reads both; the target defaults to the focused
     * node's parent.
     */
    fun addConspectus(
        targetNode: NodeModel? = currentFocusNode?.parentNode,
        addConspectus: ConspectusModel = ConspectusModel(null, ""),
        floor: Int,
        isOpenEdit: Boolean = true
    ) {
        if (targetNode == null) {
            return
        }
        treeModel?.also { treeModel ->
            saveEdit(isHindSoftInput = false)
            targetNode.conspectuses.add(floor, addConspectus)
            addConspectus.parentNode = targetNode
            if (addConspectus.childNodes.isEmpty()) {
                val loadWaiter = LoadWaiter()
                addConspectusToGroup(addConspectus, loadWaiter)
                loadWaiter.apply {
                    onFinished = {
                        setCurrentSelectedNode(addConspectus)
                        preMeasure()
                        requestLayout()
                        if (isOpenEdit) {
                            showEditText(addConspectus)
                        }
                    }
                }
            } else {
                val nodeQueue: Deque<NodeModel> = ArrayDeque()
                nodeQueue.add(addConspectus)
                val loadWaiter = LoadWaiter()
                while (!nodeQueue.isEmpty()) {
                    nodeQueue.poll()?.let { pollNode ->
                        if (pollNode is ConspectusModel) {
                            addConspectusToGroup(pollNode, loadWaiter)
                        } else {
                            addNodeViewToGroup(pollNode, loadWaiter)
                        }
                        pollNode.childNodes.forEach { child ->
                            nodeQueue.push(child)
                        }
                    }
                }

                loadWaiter.apply {
                    onFinished = {
                        setCurrentSelectedNode(addConspectus)
                        preMeasure()
                        requestLayout()
                    }
                }
            }
            imageReference.addReference(addConspectus)
            onImageChange?.onImageAdd(addConspectus.imgUrls)
        }
    }

    /**
     * Builds, without adding, a summary whose range covers only the focused node: the third child
     * gives rangeFrom and rangeTo of 2. Returns null with no focus, for a node without a parent,
     * or when a summary with that range already exists.
     */
    fun getNewConspectus(): ConspectusModel? {
        val focus = currentFocusNode ?: return null
        val parentNode = focus.parentNode ?: return null
        val floor = parentNode.childNodes.indexOf(focus)
        if (parentNode.isSameConspectusExist(floor, floor)) {
            return null
        }
        val addConspectusModel = ConspectusModel(null, "")
        addConspectusModel.rangeFrom = floor
        addConspectusModel.rangeTo = floor
        return addConspectusModel
    }

    /**
     * 添加表情
     */
    fun addEmoticon(text: String) {
        if (!editText.isShowing()) {
            return
        }
        val editable = editText.text as SpannableStringBuilder
        val start: Int = editText.selectionStart
        val end: Int = editText.selectionEnd
        if (start != end) return
        //把表情显示在EditText上就是使用Android提供span(样式)这个类
        val resId = EmoticonData.getEmoticon(text)
        if (resId == -1) {
            return
        }
        val d = ContextCompat.getDrawable(context, resId) ?: return
        //要让图片替代指定的文字就要用EmoticonSpan
        val paint = editText.paint
        val fmi = paint.fontMetricsInt
        d.setBounds(0, 0, fmi.bottom - fmi.top, fmi.bottom - fmi.top)
        val span = EmoticonSpan(d)
        val spannableString = SpannableStringBuilder(text)
        //第2和第3个参数表示从哪里开始替换到哪里替换结束

        spannableString.setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //将选择的图片追加到EditText中光标所在位置

        editable.insert(start, spannableString)
    }

    /**
     * 移动一个节点
     * 这个操作不是移动的操作，仅仅是做一个从父节点移除，到新的父节点添加的操作。
     */
    fun moveNode(data: NodeModel, toTarget: NodeModel, toFloor: Int) {
        treeModel?.also {
            data.parentNode?.let { parent ->
                it.removeNode(parent, data)
            }
            it.addNode(toTarget, data, toFloor)
            if (toTarget.isHidden) {
                hideOrShowNode(toTarget)
            }
            preMeasure()
            requestLayout()
            postShowViewLayout()
        }
    }

    /**
     * 默认被选中的节点
     * a. 若当前选中节点被折叠，则将其展开
     * b. 在当前节点中添加子节点
     */
    fun addSubNode() {
        val focus = currentFocusNode ?: return
        if (focus.isHidden) {
            var tempShowView: FoldView? = null
            for (item in foldViews) {
                if (item.bindNodeModel == currentFocusNode) {
                    tempShowView = item
                    break
                }
            }
            if (tempShowView != null) foldViews.remove(tempShowView)
            hideOrShowNode(focus)
        }
        val addNode = NodeModel("")
        treeModel?.addNode(focus, addNode)
        addNodeViewToGroup(addNode) {
            setCurrentSelectedNode(addNode)
            postShowViewLayout()
            preMeasure()
            requestLayout()
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setCurrentSelectedNode(addNode)
                }
            })
        }
    }

    /**
     * 删除节点
     * @param node 需要被删除的节点
     * @param focusAfterDel 删除后当前聚焦的节点，默认是父节点，可以根据实际情况进行改变
     */
    fun deleteNode(
        node: NodeModel? = currentFocusNode,
        focusAfterDel: NodeModel? = node?.parentNode
    ) {
        if (node == null) {
            return
        }
        if (treeModel?.isRootNode(node) == true) {
            return
        }
        setCurrentSelectedNode(focusAfterDel)
        val parentModel = node.parentNode
        if (parentModel == null) {
            return
        }

        delShowView(node)

        if (node is ConspectusModel) {
            parentModel.conspectuses.remove(node)
            node.parentNode = null
        } else {
            treeModel?.removeNode(parentModel, node)
        }

        // 清理，涵盖了child和conspectuses
        val removeQueue: Queue<NodeModel> = ArrayDeque()
        removeQueue.add(node)
        while (!removeQueue.isEmpty()) {
            // poll only returns null on an empty queue, which the loop condition has already ruled
            // out.
            val pollNode = removeQueue.poll() ?: continue
            val pollView = pollNode.nodeView
            removeView(pollView)
            pollNode.imgUrls.forEach {
                imageReference.removeReference(it, pollNode)
            }
            onImageChange?.onImageDelete(pollNode.imgUrls)
            removeQueue.addAll(pollNode.childNodes)
            removeQueue.addAll(pollNode.conspectuses)
        }


        preMeasure()
        requestLayout()
        // Focus is set again after layout so the width selector and badges use the updated bounds.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                setCurrentSelectedNode(focusAfterDel)
            }
        })

    }

    /**
     * The layout manager records the new position; measuring and layout then apply it.
     */
    fun changeNodeLocation(nodeModel: NodeModel, x: Float, y: Float) {
        mTreeLayoutManager.moveNodeTo(nodeModel, x, y)
        postShowViewLayout()
        preMeasure()
        requestLayout()
    }

    /**
     * 判断当前聚焦的节点是否存在子节点
     */
    fun checkCurrentNodeHasChild(node: NodeModel? = currentFocusNode): Boolean {
        if (node == null) {
            return false
        }
        return !node.childNodes.isNullOrEmpty()
    }

    /**
     * Moves the pivot to the centre without visible movement: a pivot change from p to c shifts
     * scaled content by (c - p)(1 - scale), so the translation takes the opposite amount. At scale
     * 0.5, pivotX 0 and width 1000, translationX drops by 250.
     */
    override fun resetPivot() {
        val newX = width / 2f
        val newY = height / 2f
        translationX += (pivotX - newX) * (1 - scaleX)
        translationY += (pivotY - newY) * (1 - scaleY)
        pivotX = newX
        pivotY = newY
    }

    /**
     * The fold badge is removed or added according to the old state, and the argument becomes the
     * new isHidden value, so the default flips it. Each descendant and summary is then shown or
     * hidden by whether any ancestor is collapsed, so collapsed subtrees inside stay hidden.
     */
    fun hideOrShowNode(nodeModel: NodeModel, isShow: Boolean = !nodeModel.isHidden) {
        if (nodeModel.isHidden) {
            // 原本被隐藏住的，需要展开
            delShowView(nodeModel)
        } else {
            addNewFoldView(nodeModel)
        }
        nodeModel.isHidden = isShow
        val hideQueue = ArrayDeque<NodeModel>(nodeModel.childNodes)
        hideQueue.addAll(nodeModel.conspectuses)
        while (!hideQueue.isEmpty()) {
            hideQueue.poll()?.let { node ->
                val nodeView = node.nodeView
                if (node.isParentHide()) {
                    if (nodeView != null) {
                        nodeView.visibility = View.GONE
                    }
                } else {
                    if (nodeView != null) {
                        nodeView.visibility = View.VISIBLE
                    }
                }
                hideQueue.addAll(node.childNodes)
                hideQueue.addAll(node.conspectuses)
            }
        }
    }


    /**
     * Cancelling leaves translationX wherever the old animation stopped, and the new one starts
     * from there.
     */
    fun smoothTranslateX(translationX: Float) {
        tranXAnimator.cancel()
        tranXAnimator =
            ObjectAnimator.ofFloat(this, "translationX", this.translationX, translationX)
                .setDuration(animDuration)

        tranXAnimator.interpolator = easeCubicInterpolator
        tranXAnimator.start()
    }

    fun smoothTranslateY(translationY: Float) {
        tranYAnimator.cancel()
        tranYAnimator =
            ObjectAnimator.ofFloat(this, "translationY", this.translationY, translationY)
                .setDuration(animDuration)

        tranYAnimator.interpolator = easeCubicInterpolator
        tranYAnimator.start()
    }

    /**
     * Both axes are animated to the same value with the same duration and interpolator.
     */
    fun smoothScale(scale: Float) {
        scaleXAnimator.cancel()
        scaleYAnimator.cancel()
        scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", scaleX, scale)
            .setDuration(animDuration)

        scaleXAnimator.interpolator = easeCubicInterpolator
        scaleXAnimator.start()

        scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", scaleY, scale)
            .setDuration(animDuration)

        scaleYAnimator.interpolator = easeCubicInterpolator
        scaleYAnimator.start()
    }


    /**
     * Saves the edit and hides the keyboard before clearing focus; with no focus it returns at
     * once and leaves the width selector as it is.
     */
    fun releaseFocus() {
        val focus = currentFocusNode ?: return
        focus.isFocus = false
        focus.nodeView?.isSelected = false
        saveEdit(focus)
        currentFocusNode = null
        showViewLayout()
        widthSelector.state = WidthSelector.STATE_HIDE
    }

    /**
     * 保存编辑文本的信息
     * @return 是否处于编辑状态并已保存
     */
    fun saveEdit(
        focus: NodeModel? = currentFocusNode,
        isHindSoftInput: Boolean = true
    ): Boolean {
        if (focus == null) {
            return false
        }
        (focus.nodeView as ContentView?)?.textView?.visibility = VISIBLE
        if (!editText.isShowing()) {
            return false
        }
        editText.clearBind()
        val inputText = editText.text
        editText.visibility = View.GONE
        if (isHindSoftInput) {
            setSoftInput(false)
        }
        inputText?.let {
            var value = HtmlUtils.toHtml(it)
            Log.d(TAG, "saveEdit: $value")
            if (focus.value != value) {

                // The listener sees the old value because the model has not been changed yet.
                onNodeTextChange?.invoke(focus, focus.value, value)
                changeNodeValue(focus, value)
            } else {
                val loadWaiter = LoadWaiter()
                (focus.nodeView as ContentView?)?.notifyDataUpdate(loadWaiter)
                loadWaiter.apply {
                    onFinished = {
                        preMeasure()
                        requestLayout()
                    }
                }
            }
        }

        return true
    }

    /**
     * 放弃编辑
     */
    fun giveUpEdit(
        focus: NodeModel? = currentFocusNode,
        isHindSoftInput: Boolean = true
    ): String? {
        if (!editText.isShowing()) {
            return null
        }
        editText.visibility = View.GONE
        editText.clearBind()
        if (isHindSoftInput) {
            setSoftInput(false)
        }
        (focus?.nodeView as ContentView?)?.textView?.visibility = VISIBLE
        (focus?.nodeView as ContentView?)?.notifyDataUpdate()

        requestLayout()
        return editText.text?.let { HtmlUtils.toHtml(it) } ?: ""
    }

    fun isEditing(): Boolean {
        return editText.isShowing()
    }

    /**
     * The flag is written to the tree before relayout; the listener hears of the change after
     * preMeasure and requestLayout.
     */
    fun setFreeLayout(isFreeLayout: Boolean) {
        treeModel?.isFreeLayout = isFreeLayout
        postShowViewLayout()
        preMeasure()
        requestLayout()
        onFreeLayoutChange?.invoke(isFreeLayout)
    }

    /**
     * Turning the mode off also clears the per-tier dp overrides and the pixel cache, so turning
     * it on again starts from measured widths.
     */
    fun setTierSameWidth(isTierSameWidth: Boolean) {
        treeModel?.let {
            it.isTierSameWidth = isTierSameWidth
            if (!isTierSameWidth) {
                it.tierSameWidthDp.clear()
                it.tempTierSameWidthPx.clear()
            }
            postShowViewLayout()
            preMeasure()
            requestLayout()
        }
    }

    /**
     * 触摸事件处理，包括节点宽度调整和概要范围调整
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }
        // A null event is consumed, but with no tree the event is declined. On release, a selector
        // tap without a move becomes SELECTED, or HIDE with no focus; a resize becomes a
        // ChangeNodeWidth command when the width in dp differs.
        val treeModel = this.treeModel ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                if (widthSelector.state == WidthSelector.STATE_CLICKED) {
                    if (currentFocusNode == null) {
                        // 未选中的时候，直接进入取消状态
                        widthSelector.state = WidthSelector.STATE_HIDE
                    } else {
                        widthSelector.state = WidthSelector.STATE_SELECTED
                    }
                }
                if (widthSelector.state == WidthSelector.STATE_CHANGING) {
                    val node = currentFocusNode
                    if (node == null) {
                        widthSelector.state = WidthSelector.STATE_HIDE
                        invalidate()
                        return true
                    }
                    widthSelector.state = WidthSelector.STATE_SELECTED
                    val widthDp = ScreenUtils.getPx2dp(widthSelector.width.toInt())
                    if (node.nodeWidthDp == null || widthDp != node.nodeWidthDp) {
                        saveEdit(isHindSoftInput = false)
                        val cmd = ChangeNodeWidth(
                            this,
                            node,
                            ScreenUtils.getPx2dp(widthSelector.width.toInt())
                        )
                        executeNewCmd(cmd)
                    }
                }
                // A released range drag asks the layout manager for the new range; a non-null
                // result becomes an undoable ChangeConspectusRange command from its first two
                // entries, otherwise the tree is simply laid out again.
                currentFocusNode.let {
                    if (it is ConspectusModel) {
                        if (it.rangeBox.isStateClick) {
                            it.rangeBox.state = ConspectusRangeBox.STATE_NORMAL
                        }
                        if (it.rangeBox.isStateChanging) {
                            it.rangeBox.state = ConspectusRangeBox.STATE_NORMAL
                            val i = mTreeLayoutManager.updateRange(treeModel, it)
                            if (i != null) {
                                saveEdit(isHindSoftInput = false)
                                val cmd = ChangeConspectusRange(this, it, i[0], i[1])
                                executeNewCmd(cmd)
                            } else {
                                saveEdit(isHindSoftInput = false)
                                preMeasure()
                                requestLayout()
                            }
                        }
                    }
                }
                invalidate()
            }
        }
        // Every event, including the release handled above, also goes to the gesture detector,
        // whose answer is returned.
        val onTouchEvent = gestureDetector.onTouchEvent(event)
        Log.d(TAG, "onTouchEvent: $onTouchEvent")
        return onTouchEvent
    }


    /**
     * Returning true here when onDown claims a badge, the width selector or a range box takes the
     * rest of the gesture away from the node views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Initialised after simpleOnGestureListener, which is declared earlier in the class, so the
     * listener already exists when the detector is built.
     */
    private val gestureDetector = GestureDetector(context, simpleOnGestureListener)

    /**
     * 检查拖拽位置
     * @param bounds 拖拽内容在TreeView坐标系中的范围
     * @param data 为拖放的数据
     * @param isLocating 是否为在定位中
     * @param isFinish 是否结束动作，当为true时，为松手情况
     */
    fun checkDragLocation(
        bounds: RectF,
        data: Any?,
        isFinish: Boolean = false,
        isLocating: Boolean = false
    ) {
        // 非考虑的情况
        if (!isLocating && !isFinish) {
            Log.d(TAG, "checkDragLocation: 清除拖动数据")
            draggingDrawer.clear()
            invalidate()
            return
        }
        treeModel?.let {
            val dragNodeView = data as? NodeModel
            val compare = mTreeLayoutManager.checkDragLocation(
                this,
                dragNodeView,
                bounds,
                mThemeManager
            )
            if (!compare.isNullOrEmpty()) {
                for (index in compare.keys) {
                    // 只取第一项内容
                    val nodeModel = compare[index]!!
                    if (data === nodeModel) {
                        draggingDrawer.clear()
                        invalidate()
                        return
                    }
                    if (isFinish) {
                        if (editText.isShowing()) {
                            saveEdit()
                        }
                        draggingDrawer.clear()
                        invalidate()
                        if (data is NodeModel) {
                            // 拖动的是Node节点
                            val parentNode = data.parentNode
                            if (parentNode != null) {
                                // 当挪动的位置和当前的层级不变的时候，后续布局是不变的，因此直接过滤
                                val floor = parentNode.childNodes.indexOf(data)
                                // Dropping at the same parent and index leaves the layout
                                // unchanged, so no MoveNode is recorded.
                                if (!(parentNode === nodeModel && floor == index)) {
                                    val cmd = MoveNode(
                                        this,
                                        data,
                                        nodeModel,
                                        index,
                                    )
                                    executeNewCmd(cmd)
                                }
                            }
                            // In free layout the dropped node is also centred on the drop bounds:
                            // x from 100 to 300 with a measured width of 120 gives 200 - 60 = 140.
                            if (it.isFreeLayout) {
                                val changeNodeLocationCmd = ChangeNodeLocation(
                                    this,
                                    data,
                                    (bounds.left + bounds.right) / 2f - (data.measuredWidth / 2).toFloat(),
                                    (bounds.top + bounds.bottom) / 2f - (data.measuredHeight / 2).toFloat()
                                )
                                executeNewCmd(changeNodeLocationCmd)
                            }
                        } else if (data is String) {
                            // 添加了文本
                            val newNodeModel = NodeModel(data)
                            val cmd = AddNode(
                                this,
                                nodeModel,
                                newNodeModel,
                                index,
                                false
                            )
                            executeNewCmd(cmd)
                        } else {
                            Toast.makeText(
                                context.applicationContext,
                                context.getString(R.string.drag_data_not_support),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    if (isLocating) {
                        draggingDrawer.isBinding = true
                        draggingDrawer.bindingNodeModelBounds = nodeModel.getSelectedBound()
                        draggingDrawer.fromView = nodeModel
                        draggingDrawer.toBounds = bounds
                        invalidate()
                        Log.d(TAG, "绑定：${nodeModel.value}")
                    }

                    return
                }
            } else {
                // With no target in free layout, a hover links the dragged node to its current
                // parent, and a release only moves the node; outside free layout the preview is
                // cleared.
                if (it.isFreeLayout) {
                    // 支持自由布局
                    if (isLocating) {
                        // 获取将要跟着移动的节点
                        val itModel = data as? NodeModel

                        if (itModel != null) {
                            val parentNode = itModel.parentNode
                            if (parentNode != null) {
                                draggingDrawer.isBinding = true
                                draggingDrawer.bindingNodeModelBounds = parentNode.getSelectedBound()
                                draggingDrawer.fromView = parentNode
                                draggingDrawer.toBounds = bounds
                                invalidate()
                                return
                            }
                        }
                    }
                    if (isFinish) {
                        if (editText.isShowing()) {
                            saveEdit()
                        }
                        draggingDrawer.clear()
                        invalidate()
                        // 执行移动
                        if (data is NodeModel) {
                            val changeNodeLocationCmd = ChangeNodeLocation(
                                this,
                                data,
                                (bounds.left + bounds.right) / 2f - (data.measuredWidth / 2).toFloat(),
                                (bounds.top + bounds.bottom) / 2f - (data.measuredHeight / 2).toFloat()
                            )
                            executeNewCmd(changeNodeLocationCmd)
                        }
                        return
                    }
                } else {
                    draggingDrawer.clear()
                    invalidate()
                }
            }
        }
    }

    /**
     * 通知编辑框进行回退值
     */
    fun notifyEditTextDelText() {
        if (!editText.isShowing()) {
            return
        }
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Filters act only when addNodeViews next runs, that is on the next setTreeModel; views
     * already created stay.
     */
    fun addFilter(filter: MindMapFilter) {
        if (filters == null) {
            filters = ArrayList()
        }
        filters?.add(filter)
    }

    /**
     * The command runs before it is pushed, and any new command empties the redo stack.
     */
    fun executeNewCmd(cmd: MindMapCommand) {
        cmd.execute()
        undoCmds.push(cmd)
        redoCmds.clear()
    }

    companion object {
        private const val TAG = "TreeView"
        /**
         * 360 dp converted to pixels once, when the companion object is initialised.
         */
        val nodeViewMaxWidth = ScreenUtils.getDp(360)
        /**
         * Values read by setTreeLayoutManager; any value not listed there falls back to the right
         * layout, the same as 0.
         */
        const val MIND_MAP_LAYOUT_RIGHT = 0
        const val MIND_MAP_LAYOUT_LEFT = 1
        const val MIND_MAP_LAYOUT_BOTTOM = 2
        const val MIND_MAP_LAYOUT_BOTTOM_LINE = 3
        const val MIND_MAP_LAYOUT_BOTTOM_COMBINE = 4
        const val MIND_MAP_LAYOUT_DRAW_BOTTOM_LINE = 5
        const val MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH = 6
        const val MIND_MAP_LAYOUT_BOTTOM_LINE_CONSTANT_WIDTH = 7
        const val MIND_MAP_LAYOUT_SURROUND = 8
        const val MIND_MAP_LAYOUT_TOP = 9
        const val MIND_MAP_LAYOUT_BOTTOM_LEFT_LINE = 10
        const val MIND_MAP_LAYOUT_FISH_RIGHT = 11
        const val MIND_MAP_LAYOUT_RIGHT_LINE = 12
        const val MIND_MAP_LAYOUT_FORM = 13

        /**
         * Values read by setThemeManager; 0 and any value not listed there give
         * DefaultThemeManager.
         */
        const val MIND_MAP_THEME_DEFAULT = 0
        const val MIND_MAP_THEME_RED = 1
        const val MIND_MAP_THEME_COLORFUL = 2
        const val MIND_MAP_THEME_DYNAMIC_STROKE = 3
        const val MIND_MAP_THEME_STROKE_DECREASE_WITH_TIER = 4
        const val MIND_MAP_THEME_FRAME = 5
        const val MIND_MAP_THEME_BLUE_OCEAN = 6
        const val MIND_MAP_THEME_PINK_PARTY = 7
        const val MIND_MAP_THEME_PRAIRIE = 8
        const val MIND_MAP_THEME_CHAMPAGNE = 9
        const val MIND_MAP_THEME_ORANGE_COLORFUL = 10
        const val MIND_MAP_THEME_ORANGE_COLORFUL2 = 11
        const val MIND_MAP_THEME_DARK_BLUE = 12
        const val MIND_MAP_THEME_DARK_PURPLE = 13

        /**
         * Draws a tree off screen into a bitmap; when searchForNewTree returns false, onFinish is
         * never called. The draw-line layout, with 10 dp horizontal and zero vertical spacing,
         * replaces the tree's own layout and is also written into treeModel. Because the view is
         * never attached, it is measured exactly to the layout box and laid out at the origin
         * before drawing into an ARGB_8888 bitmap.
         */
        fun createBitmap(
            context: Context,
            treeModel: TreeModel,
            searchText: String,
            maxWidth: Int,
            textSize: Int,
            onFinish: (bitmap: Bitmap) -> Unit
        ) {
            val isFind = treeModel.searchForNewTree(searchText)
            if (isFind) {
                val loadWaiter = LoadWaiter()
                val treeView = TreeView(context, loadWaiter)
                treeView.lineMaxWidth = maxWidth
                treeView.nodeViewTextSize = textSize
                treeView.setTreeModel(treeModel)
                treeView.setTreeLayoutManager(MIND_MAP_LAYOUT_DRAW_BOTTOM_LINE, ScreenUtils.getDp(10), 0)
                loadWaiter.onFinished = {
                    treeView.preMeasure()
                    val bound = treeView.mTreeLayoutManager.onTreeLayoutCallBack(context)
                    val width = bound.right + abs(bound.left)
                    val height = bound.bottom + abs(bound.top)
                    val afterMeasureW = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    val afterMeasureH = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    treeView.measure(afterMeasureW, afterMeasureH)
                    treeView.layout(0, 0, treeView.measuredWidth, treeView.measuredHeight)

                    val bitmap = Bitmap.createBitmap(
                        treeView.measuredWidth,
                        treeView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    treeView.draw(canvas)
                    onFinish(bitmap)
                }
            }
        }
    }
}
