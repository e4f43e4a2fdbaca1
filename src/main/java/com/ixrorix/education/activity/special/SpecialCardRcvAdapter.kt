/*
 * Renders each item as a slide card in a RecyclerView. Each item's first node becomes a themed
 * title, and every later node becomes either an embedded mind-map TreeView or a SlideNodeView
 * indented by tier, followed by one GeoWebView per geo entry. Card content, samples, labels, geo
 * pages, appreciation lists and collect flags live in separate lists indexed by adapter position,
 * and callers fill them through the setters, none of which notifies the adapter. onBindViewHolder
 * reads sampleData and geoData at the position without bounds checks, so setSample and setGeo must
 * cover every position in mData before binding. Taps are reported through the nullable function
 * fields.
 */
package com.ixrorix.education.activity.special

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView
import com.ixrorix.education.R
import com.ixrorix.education.activity.special.view.ShangxiDialog
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.databinding.ItemMmCardRcvBinding
import com.ixrorix.education.utils.gone
import com.ixrorix.education.view.GeoWebView
import com.ixrorix.education.view.mindmap.format.CardMapFormat
import com.ixrorix.education.view.slide.SlideNodeView
import com.ixrorix.education.view.slide.SlideView
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.math.utils.ScreenUtils
import java.io.File

/**
 * 思维导图预览列表
 */
class SpecialCardRcvAdapter constructor(
    private val context: Context,
    private val tierPadding: Int,
    private val theme: SlideTheme,
    private val fromCollection: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once per adapter; it only ever receives the tree assigned to catalogueTree.
     */
    private val treeView: TreeView = TreeView(context)

    /**
     * Assigning null stores null but leaves the tree previously handed to treeView in place.
     */
    var catalogueTree: TreeModel? = null
        set(value) {
            field = value
            if (value != null) {
                treeView.setTreeModel(value)
            }
        }

    var onItemClick: ((view: SlideView, position: Int) -> Unit)? = null
    var startPracticeClick: ((exams: ArrayList<Exam>) -> Unit)? = null
    var startSampleClick: ((exams: ArrayList<Exam>) -> Unit)? = null
    var detailClick: ((node: NodeModel) -> Unit)? = null
    /**
     * Receives the collect state as it was before the tap; the click handler then marks the item
     * collected itself.
     */
    var doCollect: ((holder: ContentHolder, title: String, position: Int, isCollect: Boolean) -> Unit)? =
        null


    /**
     * One node list per card; index 0 is rendered as the title and the rest as body rows.
     */
    val mData = arrayListOf<ArrayList<NodeModel>>()

    //用于限制多图过程中的大小
    var imageSizeLimit = 180

    /**
     * 分类
     */
    private val classifyData = arrayListOf<ArrayList<NodeModel>>()

    /**
     * 标签
     */
    private val labelData = arrayListOf<ArrayList<NodeModel>>()

    /**
     * 图形
     */
    private val geoData = arrayListOf<ArrayList<NodeModel>>()

    /**
     * 赏析
     */
    private val shangxiData = arrayListOf<ArrayList<NodeModel>>()

    /**
     * 是否收藏
     */
    private val isCollectedList = ArrayList<Boolean>()

    /**
     * Read at every position in onBindViewHolder, before the empty-card check.
     */
    private val sampleData = arrayListOf<ArrayList<Exam>>()

    /**
     * Only read by getExercises, which flattens it.
     */
    private val questionData = arrayListOf<ArrayList<Exam>>()

    /**
     * 移动端的宽度,单位为px
     */
    private val renderWidth = ScreenUtils.getDp(360)
    /**
     * 270 dp is three quarters of 360 dp, the same 4:3 ratio the geo views use.
     */
    private val renderHeight = ScreenUtils.getDp(270)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemMmCardRcvBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        val holder = ContentHolder(binding)
        // Each holder keeps the views built for its own position, so bound WebViews and TreeViews
        // are never rebound to another item.
        holder.setIsRecyclable(false)   //不回收

        return holder
    }

    /**
     * Clears and rebuilds the card's children on every bind, so binding the same holder twice
     * yields no duplicates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ContentHolder) return
        val data = mData[position]
        val sample = sampleData[position]
        // An empty card returns here, leaving the inflated layout as it is, but sampleData has
        // already been indexed above.
        if (data.isEmpty()) return

        // Unlike samples and geo entries, labels are optional per position; positions past
        // labelData keep the label row as inflated.
        if (position < labelData.size) {
            holder.binding.labelParent.removeAllViews()
            labelData[position].forEach {
                val tv = TextView(context)
                tv.text = it.value
                tv.setPadding(ScreenUtils.getDp(2), 0, ScreenUtils.getDp(2), 0)
                tv.textSize = 12f
                // Runs for every label but always sets the same margin, so its effect is the same
                // as setting it once.
                val sLP = holder.binding.labelSV.layoutParams as ConstraintLayout.LayoutParams
                sLP.marginStart = theme.paddingHorizontal()
                holder.binding.labelParent.addView(tv)
            }
        }

        if (sample.isNotEmpty()) {
            holder.binding.tvSample.visibility = View.VISIBLE
            holder.binding.tvSample.setOnClickListener {
                startSampleClick?.invoke(sample)
            }
        } else {
            holder.binding.tvSample.visibility = View.GONE
        }

        val collect = holder.binding.collect
        if (fromCollection) {
            collect.gone()
        } else {
            // With no flags loaded, every card shows the not-collected icon.
            if (isCollectedList.isNotEmpty()) {
                if (isCollectedList[position]) {
                    collect.setImageResource(R.mipmap.icon_collected)
                } else {
                    collect.setImageResource(R.mipmap.icon_do_collect)

                }
            } else {
                collect.setImageResource(R.mipmap.icon_do_collect)
            }

        }
        holder.binding.collect.setOnClickListener { view ->
            val title = HtmlUtils.fromHtml(data[0].value).toString()
            // A position past the end of the flags counts as not collected.
            val isCollected = isCollectedList.getOrElse(position) { false }
            doCollect?.invoke(holder, title, position, isCollected)
            // The flag changes only when the position lies inside the list, but the icon below
            // switches to collected either way.
            if (isCollected.not() && position < isCollectedList.size) {
                isCollectedList[position] = true
            }
            holder.binding.collect.setImageResource(R.mipmap.icon_collected)
        }


        val slide = holder.binding.llSlideParent
        // This padding feeds every child margin and geo width computed below.
        slide.horizontalPadding = theme.paddingHorizontal()
        slide.setOnClickListener {
            onItemClick?.invoke(slide, position)
        }
        slide.removeAllViews()
        val tvTitle = TextView(slide.context)
        tvTitle.text = HtmlUtils.fromHtml(data[0].value).toString()
        theme.setTitle(tvTitle)
        slide.addView(tvTitle)
        // Index 0 was already added as the title.
        data.forEachIndexed { index, node ->
            if (index == 0) return@forEachIndexed
            // A ClassCastException is thrown here if fromHtml returns any other Spanned type.
            val html = HtmlUtils.fromHtml(node.value) as SpannableStringBuilder

            // A "{m}" prefix marks a node whose subtree is drawn as a read-only mind map rooted at
            // that node.
            if (html.startsWith("{m}")) {
                val mindTree = TreeModel(node)
                val loadWaiter = LoadWaiter()
                val view = TreeView(slide.context, loadWaiter)
                view.format = CardMapFormat()
                view.isEditMode = false
                view.setTreeModel(mindTree)
                // Margins are applied only once the waiter finishes; until then the view sits in
                // the slide with default layout params.
                loadWaiter.onFinished = {
                    view.preMeasure()
                    val pad = tierPadding * (node.tier - 1)
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(pad + slide.horizontalPadding, 0, slide.horizontalPadding, 0)
                    view.layoutParams = lp
                }
                slide.addView(view)
            } else {
                val view = SlideNodeView(slide.context)
                view.imageLimitSize = imageSizeLimit
                Log.d(
                    TAG,
                    "onBindViewHolder: 图片限制大小" + view.imageLimitSize
                )
                view.setTreeNode(node)
                // Tier 1 gets no extra indent; with tierPadding 24, a tier-3 node is indented by
                // 48 px plus horizontalPadding.
                val pad = tierPadding * (node.tier - 1)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(pad + slide.horizontalPadding, 0, slide.horizontalPadding, 0)
                view.layoutParams = lp

                // Both the non-breaking and the plain space form of the appreciation prefix are
                // matched.
                if (html.startsWith("赏析\u00a0>") || html.startsWith("赏析 >")) {   //赏析
                    view.setOnClickListener {
                        // This is read at tap time, so shangxiData must cover this position by
                        // then. An empty list shows the toast and opens no dialog.
                        val datas: ArrayList<NodeModel> = shangxiData[position]
                        if (datas.isEmpty()) {
                            Toast.makeText(slide.context, "没有赏析", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        val dialog = ShangxiDialog(slide.context)
                        dialog.addData(datas)
                        dialog.show()

                    }
                }

                slide.addView(view)
            }

        }

        // A missing geo entry for this position throws IndexOutOfBoundsException, so setGeo needs
        // an entry for every card, even an empty one.
        geoData[position].forEach {
            val view = GeoWebView(slide.context)
            val vw = renderWidth - slide.horizontalPadding * 2
            // The width fills the card minus both side paddings, and the height keeps 4:3. For
            // example, 1080 − 2 × 60 gives 960 × 720.
            val vh = vw * 3 / 4
            val lp = LinearLayout.LayoutParams(vw, vh)
            lp.setMargins(slide.horizontalPadding, 0, slide.horizontalPadding, 0)
            view.layoutParams = lp
            view.isHorizontalScrollBarEnabled = false
            view.isVerticalScrollBarEnabled = false
            view.setWebViewClient(WebViewClient())

            //混合内容按兼容模式处理，不加载http脚本
            view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // DOM storage and database support below are enabled together with JavaScript for the
            // loaded page.
            view.settings.javaScriptEnabled = true

            //优先使用缓存
            view.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            view.settings.domStorageEnabled = true

            view.settings.databaseEnabled = true
            // The directory is created when it is absent, checked once for each geo entry.
            val cacheDirPath =
                slide.context.cacheDir.absolutePath + File.separator + "MMFuncCache"
            val f = File(cacheDirPath)
            if (!f.exists()) f.mkdirs()
            slide.addView(view)
            // The node's value is loaded directly as the page URL.
            view.loadUrl(it.value)
        }

        // Anchors any scale applied to the card at its top-left corner.
        slide.pivotX = 0f
        slide.pivotY = 0f
    }

    override fun getItemViewType(position: Int): Int {
        // Every card uses the same layout.
        return 0
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The new image limit reaches SlideNodeViews only on their next bind.
     */
    fun setData(nodeModels: ArrayList<ArrayList<NodeModel>>, imageSizeLimit: Int) {
        mData.clear()
        mData.addAll(nodeModels)
        this.imageSizeLimit = imageSizeLimit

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

    fun setShangxi(nodeModels: ArrayList<ArrayList<NodeModel>>) {
        shangxiData.clear()
        shangxiData.addAll(nodeModels)
    }

    /**
     * With positions, flags follow that array's order, each true when its id is in collectedList;
     * for example, [5, 8, 9] with [8] gives [false, true, false]. Without positions, one flag is
     * made for each card in mData and collectedList holds indices, so setData must run first and
     * an index outside mData throws.
     */
    fun setCollected(positions: IntArray?, collectedList: List<Int>) {
        val list = ArrayList<Boolean>()
        if (positions != null) {
            positions.forEach { id ->
                list.add(collectedList.contains(id))
            }
        } else {
            for (i in mData.indices) {
                list.add(false)
            }
            collectedList.forEach { index ->
                list[index] = true
            }
        }
        this.isCollectedList.clear()
        this.isCollectedList.addAll(list)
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
     * Concatenates the per-position questions in order; for example, [[a, b], [c]] gives [a, b,
     * c].
     */
    private fun getExercises(): ArrayList<Exam> {
        val exercises = ArrayList<Exam>()
        questionData.forEach { question ->
            exercises.addAll(question)
        }
        return exercises
    }

    /**
     * Exposes the binding so that callers of doCollect can update the collect icon.
     */
    class ContentHolder(val binding: ItemMmCardRcvBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Log tag for this adapter's debug output.
         */
        const val TAG = "MmCardRcvAdapter"
    }
}
