/*
 * Shows a list of mind-map cards in a RecyclerView, and in practice mode adds one extra row after
 * the cards that holds a start button. The setters fill separate lists that line up by card
 * position: card nodes, classification, labels, geometry links, samples, questions and collected
 * flags. On each bind, every one of these lists is read at the same position. Each content card
 * clears and rebuilds its views from these lists. Clicks go back to the caller through the
 * nullable function properties. When setCollected gets null positions it sizes its flags from
 * mData, so setData must run first.
 */
package com.ixrorix.education.view.mmcard

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView
import com.ixrorix.education.R
import com.ixrorix.education.activity.mindmap.mmcard.CardMapVM
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.databinding.ItemMmCardRcvBinding
import com.ixrorix.education.databinding.ItemMmCardRcvCtrlBinding
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.education.utils.gone
import com.ixrorix.education.view.GeoWebView
import com.ixrorix.education.view.mindmap.format.CardMapFormat
import com.ixrorix.education.view.slide.SlideNodeView
import com.ixrorix.education.view.slide.SlideView
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.math.utils.ScreenUtils

import java.io.File

/**
 * mode 0 is read mode and any other value is practice mode. tierPadding is the extra left margin
 * added for each tier below tier 1 of a card's child nodes.
 */
class MmCardRcvAdapter(
    private val context: Context,
    internal val tierPadding: Int,
    private val theme: SlideTheme,
    private val fromCollection: Boolean,
    private val mode: Int, // 模式，0读，1练
    private val viewModel: CardMapVM,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "MmCardRcvAdapter"
    }

    /**
     * A non-null tree is handed to the private treeView before it is stored. Setting null keeps
     * whatever tree treeView already has.
     */
    var catalogueTree:TreeModel? = null
        set(value) {
            value?.apply {
                treeView.setTreeModel(this)
            }
            field = value
        }

    // 点击思维卡片
    var onItemClick: ((SlideView, Int) -> Unit)? = null
    // 点击开始训练
    var startPracticeClick: ((ArrayList<Exam>) -> Unit)? = null
    // 点击学习样题
    var startSampleClick: ((ArrayList<Exam>) -> Unit)? = null
    // 点击学习详情
    var detailClick: ((NodeModel) -> Unit)? = null
    // 点击收藏
    var doCollect: ((mHolder: ContentHolder, title: String, pos: Int, subject: String, category: String, isCollected: Boolean) -> Unit)? =
        null

    // 思维卡片详情
    val mData = arrayListOf<ArrayList<NodeModel>>()
    /**
     * classifyData, labelData and geoData each hold one node list per card position, matching
     * mData.
     */
    private val classifyData = arrayListOf<ArrayList<NodeModel>>()
    private val labelData = arrayListOf<ArrayList<NodeModel>>()
    private val geoData = arrayListOf<ArrayList<NodeModel>>()
    /**
     * One collected flag per card position, filled by setCollected and switched to true by the
     * collect click.
     */
    private val isCollectedList = arrayListOf<Boolean>()

    // 对应的练习题
    private val sampleData = arrayListOf<ArrayList<Exam>>()
    /**
     * Samples feed each card's sample button. Questions are only used as a whole, flattened by
     * getExercises for the start button.
     */
    private val questionData = arrayListOf<ArrayList<Exam>>()

    /**
     * Only ever receives catalogueTree, through its setter.
     */
    private val treeView = TreeView(context)


    /**
     * viewType 0 makes a card holder that is marked not recyclable, so the views added to it
     * during a bind are not handed to another position. Any other viewType makes the button row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) ContentHolder(
            ItemMmCardRcvBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        ).apply { setIsRecyclable(false) }
        else BtnHolder(
            ItemMmCardRcvCtrlBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    /**
     * Geometry views are sized from renderWidth alone. Their height is three quarters of their
     * width, not renderHeight.
     */
    private val renderWidth = ScreenUtils.getDp(360)
    private val renderHeight = ScreenUtils.getDp(270)

    /**
     * JavaScript is switched on for the geometry web views built below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentHolder) {
            // sampleData is read before the empty check, so it needs an entry at every card
            // position. An empty card returns and keeps its inflated defaults.
            val data = mData[position]
            val sample = sampleData[position]
            if (data.isEmpty()) return
            // 标签
            if (position < labelData.size) {
                // Labels are cleared before they are added, so a rebind does not show them twice.
                // Positions with no entry in labelData keep what the layout already has.
                holder.binding.labelParent.removeAllViews()
                labelData[position].forEach {
                    holder.binding.labelParent.addView(TextView(context).apply {
                        text = it.value
                        setPadding(
                            ScreenUtils.getDp(2),
                            0,
                            ScreenUtils.getDp(2),
                            0
                        )
                        // This also sets the start margin of the label scroll container to the
                        // theme's horizontal padding, once for each label.
                        textSize = 12f
                        (holder.binding.labelSV.layoutParams as ConstraintLayout.LayoutParams).marginStart =
                            theme.paddingHorizontal()
                    })
                }
            }

            // 读模式，显示学习详情按钮
            if (mode == 0) {
                holder.binding.tvStudyDetail.let {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener {
                        detailClick?.invoke(data[0])
                    }
                }

                // 显示完成学习的标志
                holder.binding.ivFinishStudy.let {
                    // The card's first node's parent is looked up among the root's children in
                    // treeStep, and -1 means not found. Together with the URL it builds the key
                    // for the stored score. For example, URL "u" with index 2 reads key "u2". A
                    // stored score other than -1 shows the finished mark.
                    val index = viewModel.treeStep?.rootNode?.childNodes?.indexOf(data[0].parentNode) ?: -1
                    val url = viewModel.url.value
                    if (index != -1 && url != null) {
                        val score = PrefUtils.getScore(it.context, url + index)
                        if (score != -1) {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // The sample button shows only when this card has sample exams. Otherwise it is
            // hidden.
            if (sample.isNotEmpty()) {
                // 学习样题按钮
                holder.binding.tvSample.let {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener {
                        startSampleClick?.invoke(sample)
                    }
                }
            } else holder.binding.tvSample.visibility = View.GONE

            // 收藏
            holder.binding.collect.let {
                // Cards opened from the collection list hide the collect button. With no flags
                // loaded at all, the icon shows as not collected.
                if (fromCollection) {
                    it.gone()
                } else {
                    if (isCollectedList.isNotEmpty()) {
                        val isCollected = isCollectedList[position]
                        if (isCollected)
                            it.setImageResource(R.mipmap.icon_collected)
                        else it.setImageResource(R.mipmap.icon_do_collect)
                    } else
                        it.setImageResource(R.mipmap.icon_do_collect)
                }
            }

            holder.binding.collect.setOnClickListener {
                val title = HtmlUtils.fromHtml(data[0].value).toString()
                // The click needs a classify entry with at least two nodes (subject, then
                // category). A position past the end of the flags counts as not collected.
                val classify = classifyData[position]
                val subject = classify[0].value
                val category = classify[1].value
                val isCollected = isCollectedList.getOrElse(position) { false }
                doCollect?.invoke(
                    holder,
                    title,
                    position,
                    subject,
                    category,
                    isCollected
                )
                // The flag becomes true only when the position is in range. The icon switches to
                // collected even if the card was already collected.
                if (!isCollected && position < isCollectedList.size) isCollectedList[position] = true
                holder.binding.collect.setImageResource(R.mipmap.icon_collected)
            }

            // Each bind clears the slide container and rebuilds it: the first node's text as a
            // themed title, then one view for each later node, then the geometry views.
            holder.binding.llSlideParent.let {
                it.horizontalPadding = theme.paddingHorizontal()
                it.setOnClickListener { _ ->
                    onItemClick?.invoke(it, position)
                }
                it.removeAllViews()
                it.addView(TextView(it.context).apply {
                    text = HtmlUtils.fromHtml(data[0].value).toString()
                    theme.setTitle(this)
                })
                // 第0个节点已作为标题显示，这里跳过
                data.forEachIndexed { idx, childD ->
                    if (idx == 0) return@forEachIndexed
                    // A child whose rendered text starts with "{m}" is drawn as a read-only mind
                    // map of its own subtree. Any other child becomes a SlideNodeView. The cast
                    // needs fromHtml to return a SpannableStringBuilder.
                    if ((HtmlUtils.fromHtml(childD.value) as SpannableStringBuilder).startsWith("{m}")) {
                        // mindmap
                        val tree = TreeModel(childD)
                        // The tree view is added right away, but it is measured and given layout
                        // params only when its loader reports that it has finished.
                        val tmpWaiter = LoadWaiter()
                        TreeView(it.context, tmpWaiter).let { treeView ->
                            treeView.format = CardMapFormat()
                            treeView.isEditMode = false
                            treeView.setTreeModel(tree)
                            tmpWaiter.onFinished = {
                                treeView.preMeasure()
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // The left margin grows with the node's tier. For example,
                                    // with horizontalPadding 20, tierPadding 30 and tier 3, the
                                    // margin is 20 + 30 × 2 = 80. A tier 1 node gets just the
                                    // padding.
                                    setMargins(
                                        it.horizontalPadding + tierPadding * (childD.tier - 1),
                                        0,
                                        it.horizontalPadding,
                                        0
                                    )
                                    treeView.layoutParams = this
                                }
                            }
                            it.addView(treeView)
                        }
                    } else {
                        SlideNodeView(it.context).let { slideChildView ->
                            slideChildView.setTreeNode(childD)
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // This uses the same tier indent as the mind-map branch, so both
                                // kinds of child line up.
                                setMargins(
                                    it.horizontalPadding + tierPadding * (childD.tier - 1),
                                    0,
                                    it.horizontalPadding,
                                    0
                                )
                                slideChildView.layoutParams = this
                            }
                            it.addView(slideChildView)
                        }
                    }
                }
                // 加载geometry模块，宽度按固定的渲染宽度计算
                geoData[position].forEach { geo ->
                    val geoView = GeoWebView(it.context)
                    // For example, if renderWidth is 1080 px and horizontalPadding is 48, the
                    // width is 1080 − 96 = 984 and the height is 984 × 3 / 4 = 738.
                    val geoW = renderWidth - it.horizontalPadding * 2
                    LinearLayout.LayoutParams(geoW, geoW * 3 / 4).apply {
                        setMargins(it.horizontalPadding, 0, it.horizontalPadding, 0)
                        geoView.layoutParams = this
                    }
                    geoView.isHorizontalScrollBarEnabled = false
                    geoView.isVerticalScrollBarEnabled = false
                    geoView.webViewClient = WebViewClient()
                    val geoSettings = geoView.settings
                    // The pages need JavaScript, DOM storage and database storage. Cached content
                    // is used before the network, and mixed content is allowed in compatibility
                    // mode.
                    geoSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    geoSettings.javaScriptEnabled = true
                    geoSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    geoSettings.domStorageEnabled = true
                    geoSettings.databaseEnabled = true
                    // The cache folder under the app's cache directory is created if it is
                    // missing, before it is given as the app cache path.
                    val geoWebCachePath =
                        it.context.cacheDir.absolutePath + File.separator + "MMFuncCache"
                    val geoFile = File(geoWebCachePath)
                    if (!geoFile.exists()) geoFile.mkdirs()
                    geoSettings.setAppCachePath(geoWebCachePath)
                    geoSettings.setAppCacheEnabled(true)
                    it.addView(geoView)
                    // Each geometry node's value is loaded directly as the page URL.
                    geoView.loadUrl(geo.value)
                }
                // 将原点定在左上角
                it.pivotX = 0f
                // The pivot is moved to the top-left corner, so any scaling of the container keeps
                // that corner in place.
                it.pivotY = 0f
            }
        } else if (holder is BtnHolder) {
            // The start button passes every card's questions, joined in position order, to the
            // caller.
            holder.binding.actionStart.setOnClickListener {
                startPracticeClick?.invoke(this.getExercises())
            }
        }
    }

    /**
     * Like the other setters, this replaces the list contents but does not notify the adapter, so
     * the caller has to trigger the refresh.
     */
    fun setData(nodeModels: ArrayList<ArrayList<NodeModel>>) {
        mData.clear()
        mData.addAll(nodeModels)
    }

    fun setClassify(nodeModels: ArrayList<ArrayList<NodeModel>>) {
        classifyData.clear()
        classifyData.addAll(nodeModels)
    }

    fun setLabel(nodeModels: ArrayList<ArrayList<NodeModel>>) {
        labelData.clear()
        labelData.addAll(nodeModels)
    }

    fun setGeo(nodeModels: ArrayList<ArrayList<NodeModel>>) {
        geoData.clear()
        geoData.addAll(nodeModels)
    }

    /**
     * With positions given, flag i tells whether positions[i] appears in collectedList. For
     * example, positions [4, 7] and collectedList [7] give [false, true]. With null positions,
     * there is one false per card and each listed index is set true. An index outside mData then
     * throws.
     */
    fun setCollected(positions: IntArray?, collectedList: MutableList<Int>) {
        val isCollect = arrayListOf<Boolean>()
        if (positions != null) {
            positions.forEach { index ->
                isCollect.add(collectedList.contains(index))
            }
        } else {
            for (i in mData.indices) {
                isCollect.add(false)
            }
            collectedList.forEach {
                isCollect[it] = true
            }
        }
        isCollectedList.clear()
        isCollectedList.addAll(isCollect)
    }

    fun setSample(nodeModels: ArrayList<ArrayList<Exam>>) {
        sampleData.clear()
        sampleData.addAll(nodeModels)
    }

    fun setQuestion(nodeModels: ArrayList<ArrayList<Exam>>) {
        questionData.clear()
        questionData.addAll(nodeModels)
    }

    /**
     * Builds a new list each call, so the caller cannot change questionData through the result.
     */
    private fun getExercises(): ArrayList<Exam> {
        val list = arrayListOf<Exam>()
        questionData.forEach { list.addAll(it) }
        return list
    }

    /**
     * Any position outside the card range is the button row. In read mode getItemCount never
     * reaches it.
     */
    override fun getItemViewType(position: Int): Int {
        val size = mData.size
        return if (position < 0 || size <= position) 1 else 0
    }

    /**
     * Practice mode adds one row after the cards for the start button.
     */
    override fun getItemCount() = if (mode != 0) mData.size + 1 else mData.size

    class ContentHolder(val binding: ItemMmCardRcvBinding) :
        RecyclerView.ViewHolder(binding.root)

    class BtnHolder(val binding: ItemMmCardRcvCtrlBinding) :
        RecyclerView.ViewHolder(binding.root)
}
