/*
 * Turns a mind map tree into a vertical list of 4:3 slides, reads each slide's notes aloud with
 * the iFlytek synthesizer, and can save every slide as a JPG. In init, a theme is chosen from the
 * tree's pptStyle, and createItem flattens the chosen nodes into per-group SlideNodeView lists,
 * registering each view with loadWaiter. When loadWaiter reports it has finished, measureNodeView
 * and cutPage split those groups into pages in adapterData, which is handed to the adapter. Speech
 * state lives in two places: the activity's speakingPosition records the last page that speech was
 * started for, and the adapter's speakingPosition drives the highlight through setSpeakFocus.
 * Scrolling down past the first slide slides the app bar away and goes fullscreen, and scrolling
 * back up restores them.
 */
package com.ixrorix.education.activity.mindmap

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.LoadWaiter
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivitySlideBinding
import com.ixrorix.education.utils.FileUtils
import com.ixrorix.education.utils.TtsHelper
import com.ixrorix.education.utils.showToast
import com.ixrorix.education.view.MyPopupMenu
import com.ixrorix.education.view.slide.SlideNodeView
import com.ixrorix.education.view.slide.SlideRcvAdapter
import com.ixrorix.education.view.slide.SlideView
import com.ixrorix.education.view.slide.theme.Cartoon
import com.ixrorix.education.view.slide.theme.Paper
import com.ixrorix.education.view.slide.theme.Red
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.education.view.slide.theme.Stripe
import com.ixrorix.education.view.slide.theme.Tech
import com.ixrorix.education.view.slide.theme.Wood
import com.ixrorix.math.utils.ScreenUtils
import com.ixrorix.math.utils.SysBarSetter
import com.ixrorix.math.utils.VerticalItemDecoration
import com.ixrorix.math.view.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SlideActivity : BaseViewBindingActivity<ActivitySlideBinding>() {
    private val mTts: SpeechSynthesizer by lazy { SpeechSynthesizer.getSynthesizer() }
    private val loadWaiter = LoadWaiter()
    /**
     * One inner list per rendered page. cutPage clears it and refills it, and a long group can
     * produce several consecutive entries.
     */
    private val adapterData = ArrayList<ArrayList<NodeModel>>()
    private val tierPadding = ScreenUtils.getDp(12)
    private val renderWidth = ScreenUtils.getDp(360) // 虚拟渲染区域,对应x方向的拓展屏幕和幻灯像素
    /**
     * Together with renderWidth this gives the same 4:3 ratio that the layout manager forces on
     * each item, so a page laid out in this area matches the slide shape on screen.
     */
    private val renderHeight = ScreenUtils.getDp(270)

    /**
     * The constructor reads theme, so this must not be touched before init assigns it; otherwise
     * the lateinit access throws.
     */
    internal val slideRcvAdapter by lazy {
        SlideRcvAdapter(
            this,
            ScreenUtils.getResolution(this)[0],
            tierPadding, theme
        )
    }
    private lateinit var theme: SlideTheme
    /**
     * Stops the idle-scroll handler from re-reading a page it already started. It is not reset
     * when speech completes, so a finished page only auto-plays again after another page has been
     * spoken.
     */
    private var speakingPosition = -1
    private var controlsVisible = true     // 是否显示了状态栏和 Toolbar
    /**
     * Holds only movement in the direction that would toggle the bar, and is zeroed whenever the
     * bar is hidden or shown.
     */
    private var scrolledDistance = 0         // 滑动的距离
    internal val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(R.string.drawing))
    }
    /**
     * Set by the insets listener. hideViews uses it so the bar moves above the status bar area as
     * well.
     */
    var systemInsetTop = 0

    override fun setSystemUiFlag(): Int {
        return SysBarSetter.getSystemUiFlag().layoutStable().layoutHindNavigation()
            .lightStatusBar().lightNavigationBar().build()
    }

    override fun setStatusBarColor(): Int = 0

    override fun setNavigationBarColor(): Int = 0

    override fun init(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        with(TtsHelper) { mTts.loadDefaultSetting() }
        val treeModel = intent.getSerializableExtra(TREE_MODEL) as TreeModel
        // pptStyle values 1 to 5 select a theme. Any other value, including 0, falls back to Tech.
        theme = when (treeModel.pptStyle) {
            1 -> Cartoon()
            2 -> Wood()
            3 -> Stripe()
            4 -> Paper()
            5 -> Red()
            else -> Tech()
        }
        // The root value may contain HTML markup, which is stripped to plain text for the title.
        binding.appBar.setTitle(HtmlUtils.fromHtml(treeModel.rootNode.value).toString())
        binding.appBar.setRightBtnListener { onRightBtnClick(it) }

        binding.rcvSlide.apply {
            layoutManager = object : LinearLayoutManager(context) {
                // Every item's params are rewritten in place to the full screen width and three
                // quarters of it as height (e.g. 1080 px wide gives 810 px high). Returning true
                // makes RecyclerView accept them as they are.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    lp?.apply {
                        width = ScreenUtils.getResolution(this@SlideActivity)[0]
                        height = width * 3 / 4
                    }
                    return true
                }
            }
            adapter = slideRcvAdapter
            addItemDecoration(VerticalItemDecoration(0, ScreenUtils.getDp(16), 0))
            //添加滚动事件，隐藏appBar
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The checks run before this event's dy is added, so the toggle happens on the
                    // callback after the movement. For example, scrolling down 5 px while item 1
                    // is on top makes scrolledDistance 5, and the next callback hides the bar.
                    if (scrolledDistance < 0 && !controlsVisible) {
                        showViews()
                        controlsVisible = true
                        scrolledDistance = 0
                    }
                    val firstVisibleItem =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (firstVisibleItem >= 1 && scrolledDistance > 0 && controlsVisible) {
                        hideViews()
                        controlsVisible = false
                        scrolledDistance = 0
                    }
                    if (controlsVisible && dy > 0 || !controlsVisible && dy < 0) {
                        scrolledDistance += dy
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstVisibleItem =
                            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        // findFirstVisibleItemPosition can return NO_POSITION and the holder can
                        // be null, so the safe calls skip speaking in those cases. A page with no
                        // notes leaves speakingPosition unchanged.
                        if (speakingPosition != firstVisibleItem) {//播报当前页面语音
                            val holder =
                                (recyclerView.findViewHolderForAdapterPosition(firstVisibleItem) as SlideRcvAdapter.MyHolder?)
                            val llSlideParent = holder?.binding?.llSlideParent
                            llSlideParent?.run {
                                val speakText = getSpeakText(this)
                                if (speakText.isNotEmpty()) {
                                    speakingPosition = firstVisibleItem
                                    speak(speakText, firstVisibleItem)
                                }
                            }
                        }
                    }
                }
            })
            // The app bar takes the top inset as padding. The list is padded by that inset plus
            // the bar height so the first slide starts below the bar, and by the bottom inset for
            // the navigation bar. Consuming the insets keeps them from being applied again further
            // down.
            setOnApplyWindowInsetsListener { _, insets ->
                systemInsetTop = insets.systemWindowInsetTop
                binding.appBar.setPadding(
                    binding.appBar.paddingLeft,
                    insets.systemWindowInsetTop,
                    binding.appBar.paddingRight,
                    binding.appBar.paddingBottom
                )
                setPadding(
                    paddingLeft,
                    insets.systemWindowInsetTop + context.resources.getDimensionPixelSize(R.dimen.math_appbarHeight),
                    paddingRight,
                    insets.systemWindowInsetBottom
                )
                insets.consumeSystemWindowInsets()
            }
        }

        // Uses the adapter's position, which is -1 once speech has completed, so tapping a
        // finished page replays it. Tapping the page that is currently speaking does nothing.
        slideRcvAdapter.onItemClick = setOnItemClick@{ slideView, position ->
            val speakPosition = slideRcvAdapter.speakingPosition
            if (speakPosition != position) {
                // The old page's highlight is cleared and its speech stopped before the new text
                // is checked, so tapping an empty page still silences the previous one.
                if (speakPosition != -1) {
                    setSpeakFocus(speakPosition, false)
                    mTts.stopSpeaking()
                }
                val speakText = getSpeakText(slideView)
                if (speakText.isEmpty()) {
                    showToast("该页无语音内容")
                    return@setOnItemClick
                }
                speakingPosition = position
                speak(speakText, position)
            }
        }

        // The views are created now, but they are measured and paginated only in onFinished,
        // because their measured heights depend on the content loadWaiter tracks.
        val listList = createItem(treeModel)
        loadWaiter.onFinished = {
            Log.d(TAG, "init: 图片加载回调")
            measureNodeView(listList)
            cutPage(listList)
            slideRcvAdapter.addData(adapterData)
        }
    }

    /**
     * Concatenates the notes of SlideNodeView children in view order, with no separator. Other
     * children are ignored, and an empty string means the page has nothing to say.
     */
    private fun getSpeakText(llSlideParent: SlideView): String {
        val stringBuilder = StringBuilder()
        for (child in llSlideParent.children) {
            if (child is SlideNodeView)
                child.treeNode.note?.run { stringBuilder.append(this) }
        }
        return stringBuilder.toString()
    }

    private fun speak(speakText: String, position: Int) {
        // The highlight is turned on when audio begins and cleared in onCompleted, which also
        // receives the error case.
        mTts.startSpeaking(speakText, object : SynthesizerListener {
            override fun onSpeakBegin() {
                setSpeakFocus(position, true)
            }

            override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {}

            override fun onSpeakPaused() {}

            override fun onSpeakResumed() {}

            override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {}

            override fun onCompleted(p0: SpeechError?) {
                setSpeakFocus(position, false)
            }

            override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {}
        })
    }

    private fun setSpeakFocus(position: Int, isSpeaking: Boolean) {
        slideRcvAdapter.apply {
            // Only the adapter's field changes here. notifyItemChanged rebinds just that slide so
            // its highlight is redrawn.
            speakingPosition = if (isSpeaking) position else -1
            notifyItemChanged(position)
        }
    }

    private fun createImages() {
        // The adapter calls the lambda once per rendered bitmap. Progress is posted to the main
        // thread, while saving stays on this background coroutine. The dialog is dismissed and the
        // toast shown only after all pages are done.
        GlobalScope.launch {
            slideRcvAdapter.createImages { bitmap, progress ->
                GlobalScope.launch(Dispatchers.Main) { loadingDialog.setProgress(progress) }
                FileUtils.saveBitmapToJPG(this@SlideActivity, bitmap, "幻灯片", "幻灯片")
            }
            withContext(Dispatchers.Main) {
                if (loadingDialog.isShowing) loadingDialog.dismiss()
                this@SlideActivity.showToast("已保存至 Pictures/幻灯片 目录下")
            }
        }
    }

    private fun createItem(treeModel: TreeModel): ArrayList<ArrayList<SlideNodeView>> {
        // MODE 0 uses tier-two nodes, and any other value or a missing intent uses tier-one nodes.
        // Each such node heads a group at tier 0, followed by its descendants in depth-first
        // pre-order.
        val nodeTowTierList = when (intent?.getIntExtra(MODE, 0)) {
            0 -> treeModel.getTierTwoNodes(false) //分支节点
            else -> treeModel.getTierOneNodes(false) //外围节点
        }
        val nodeViewListList = ArrayList<ArrayList<SlideNodeView>>()
        for (node in nodeTowTierList) {
            val nodeViewList = ArrayList<SlideNodeView>()
            node.tier = 0
            nodeViewList.add(SlideNodeView(this).apply { setTreeNode(node, loadWaiter) })
            addChildren(node.childNodes, nodeViewList, 1)
            // Children are cleared once flattened, so every NodeModel handed to the adapter has no
            // children. This mutates the tree passed in.
            node.childNodes.clear()
            nodeViewListList.add(nodeViewList)
        }
        return nodeViewListList
    }

    private fun addChildren(
        nodes: List<NodeModel>,
        nodeViewList: ArrayList<SlideNodeView>,
        tier: Int
    ) {
        for (node in nodes) {
            node.tier = tier
            nodeViewList.add(SlideNodeView(this).apply { setTreeNode(node, loadWaiter) })
            if (node.childNodes.isNotEmpty()) {
                addChildren(node.childNodes, nodeViewList, tier + 1)
            }
            node.childNodes.clear()
        }
    }

    /**
     * 测量nodeview的尺寸以便cutPage()方法的精确分页，每个node同样要精确测量！！！
     */
    private fun measureNodeView(listList: ArrayList<ArrayList<SlideNodeView>>) {
        for (list in listList) {
            for (nodeView in list) {
                // Each tier past 1 loses tierPadding of width, and both side paddings are removed.
                // For example, tier 3 loses 24 dp, and the tier-0 title gains 12 dp. With
                // UNSPECIFIED height, measuredHeight is the node's natural height.
                val widthSpec =
                    renderWidth - tierPadding * (nodeView.treeNode.tier - 1) - 2 * theme.paddingHorizontal()
                nodeView.measure(
                    View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED
                )
            }
        }
    }

    private fun cutPage(listList: ArrayList<ArrayList<SlideNodeView>>) {
        adapterData.clear()
        for (list in listList) {
            var heightCount = 0
            var cutPageCount = 1
            adapterData.add(ArrayList())
            for ((index, nodeView) in list.withIndex()) {
                // The group's head is counted at the theme's title height, not its own measured
                // height.
                val height =
                    if (index == 0) theme.titleHeight()
                    else nodeView.measuredHeight
                heightCount += height
                //超出区域并且不是头节点，重新新增一页
                if (heightCount > renderHeight - theme.paddingBottom() && index > 1) {
                    cutPageCount++
                    val nodeModel = list[0].treeNode.deepClone()
                    nodeModel.value = HtmlUtils.fromHtml(nodeModel.value).toString() + "($cutPageCount)"
                    adapterData.add(arrayListOf(nodeModel))
                    heightCount = 0 + nodeView.measuredHeight + theme.titleHeight()
                }
                adapterData[adapterData.size - 1].add(nodeView.treeNode)
                // Once a group has split, the first page's title gets "(1)" after its last node,
                // again converted from HTML to plain text.
                if (index == list.size - 1 && cutPageCount > 1) {
                    val nodeModel = list[0].treeNode
                    nodeModel.value = HtmlUtils.fromHtml(nodeModel.value).toString() + "(1)"
                }
            }
        }
    }

    private fun onRightBtnClick(view: View) {
        MyPopupMenu(this, view).apply {
            inflate(R.menu.menu_slide)
            setOnMenuItemClickListener {
                // Only the save item triggers an action, but every click is reported as handled.
                if (it.itemId == R.id.saveToImg) {
                    loadingDialog.show()
                    createImages()
                }
                true
            }
            show()
        }
    }

    // 隐藏状态栏和Toolbar
    private fun hideViews() {
        // The bar moves up by the inset plus its own height. The fullscreen flag is added only
        // after the animation ends, so the status bar disappears after the bar has left.
        binding.appBar.animate().translationY(-systemInsetTop - resources.getDimensionPixelOffset(
            R.dimen.math_appbarHeight).toFloat()).apply {
            withEndAction { window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) }
        }
    }

    // 显示状态栏和Toolbar
    private fun showViews() {
        // The flag is cleared before the animation so the status bar is back by the time the bar
        // slides down into its padding.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.appBar.animate().translationY(0f)
    }

    override fun onPause() {
        super.onPause()
        // The highlight is cleared and speech stopped when the activity pauses. The activity's own
        // speakingPosition is kept, so the visible page will not auto-play again when the list
        // next settles on it.
        if (slideRcvAdapter.speakingPosition != -1) {
            setSpeakFocus(slideRcvAdapter.speakingPosition, false)
        }
        if (mTts.isSpeaking) mTts.stopSpeaking()
    }

    companion object {
        private const val TAG = "SlideActivity"
        private const val TREE_MODEL = "treeModel"
        private const val MODE = "mode"
        /**
         * The TreeModel travels as a Serializable extra. A mode of 0 shows branch nodes and any
         * other value shows outer nodes, as createItem reads it.
         */
        fun start(context: Context, treeModel: TreeModel, mode: Int) {
            context.startActivity(Intent(context, SlideActivity::class.java).apply {
                putExtra(TREE_MODEL, treeModel)
                putExtra(MODE, mode)
            })
        }
    }
}
