/*
 * Shows one mind-map node as a vertical LinearLayout built from a NodeModel. setTreeNode links the
 * model and this view to each other, then notifyDataUpdate rebuilds the children from the model.
 * Those children are the icons, the text or a table, the note icon and the images. The first child
 * is a horizontal row that holds the progress and priority icons, the text or SmartTable, the note
 * icon and side images; vertical images are added below it as further children. onMeasure applies
 * the minWidth/minHeight floors and writes the final size back into the model. treeNode is
 * lateinit, so setTreeNode must run before notifyDataUpdate, measuring, touch handling or the text
 * helpers.
 */
package com.draneto.minder.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bin.david.form.core.SmartTable
import com.bin.david.form.core.TableConfig
import com.bin.david.form.data.format.IFormat
import com.draneto.minder.R
import com.draneto.minder.engine.ImageEngine
import com.draneto.minder.format.Format
import com.draneto.minder.model.NodeModel
import com.draneto.minder.table.CardMapBackgroundFormat
import com.ixrorix.education.view.table.Form
import com.ixrorix.education.view.table.FormTableData
import com.draneto.minder.table.TableUtils
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.util.ScreenUtils.getDp
import com.draneto.minder.view.NodeVerticalImageView
import com.draneto.minder.view.ViewBox
import kotlin.math.max

/**
 * Stacks the horizontal row at child 0 with vertically placed images added after it, so those
 * images appear beneath the row.
 */
abstract class ContentView(context: Context) : LinearLayout(context) {

    /*ui*/
    val textView: TextView by lazy {
        // Created on first access; it wraps its content and is vertically centered inside the row.
        val child = NodeShowEditText(context).apply {
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            this.layoutParams = layoutParams
        }
        child
    }
    /**
     * Reading it before setTreeNode throws UninitializedPropertyAccessException, and onMeasure and
     * onInterceptTouchEvent both read it.
     */
    lateinit var treeNode: NodeModel
        private set
    val viewBox = ViewBox()
    /**
     * Built only when a node first has a table; the config turns off the title, both sequence
     * columns and column titles, so only cells are drawn.
     */
    private val smartTable: SmartTable<Form> by lazy {
        val config = TableConfig().apply {
            contentCellBackgroundFormat = CardMapBackgroundFormat(context)
            isCompatTreeView = true
            isShowTableTitle = false
            isShowYSequence = false
            isShowXSequence = false
            isShowColumnTitle = false
        }
        SmartTable<Form>(context, config)
    }
    /**
     * Children of imgHorizontalParent; tracked so setImage and removeImage can take exactly these
     * views out again.
     */
    private val hImageViews: MutableList<ImageView> = mutableListOf()
    /**
     * Children of this layout itself, placed below the row.
     */
    private val vImageViews: MutableList<ImageView> = mutableListOf()
    val imgHorizontalParent = LinearLayout(context).apply {
        this.orientation = HORIZONTAL
    }
    /**
     * The three icon views are made non-focusable, matching the container's own focus settings in
     * init.
     */
    private val ivProgress: ImageView by lazy {
        ImageView(context).apply {
            this.isFocusable = false
            this.isFocusableInTouchMode = false
        }
    }
    private val ivPriority: ImageView by lazy {
        ImageView(context).apply {
            this.isFocusable = false
            this.isFocusableInTouchMode = false
        }
    }
    private val ivNote: ImageView by lazy {
        ImageView(context).apply {
            this.isFocusable = false
            this.isFocusableInTouchMode = false
        }
    }

    /**
     * The row is added here, before anything else, so it stays child 0 and vertical images added
     * later sit under it; disabling clipping lets children draw past the bounds and padding.
     */
    init {
        addView(imgHorizontalParent)
        isFocusable = false
        isFocusableInTouchMode = false
        clipChildren = false
        clipToPadding = false
        minimumHeight = getDp(20)
        minimumWidth = getDp(20)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        getDp(4).also { setPadding(it, it, it, it) }
    }

    /*controller*/
    var onImageClick: ((ArrayList<String>, Int, ImageView) -> Unit)? = null
    /**
     * Its Boolean result becomes the long-click result; when the callback is null the listener
     * returns false.
     */
    var onImageLongClick: ((ArrayList<String>, Int, NodeModel) -> Boolean)? = null
    var imageEngine: ImageEngine? = null


    /**
     * When a different model is given, the old model's nodeView is cleared first so it no longer
     * points at this view; passing the same instance skips relinking but still refreshes.
     */
    fun setTreeNode(nodeModel: NodeModel, loadWaiter: LoadWaiter? = null, format: Format? = null) {
        if (::treeNode.isInitialized) {
            if (nodeModel !== treeNode) {
                treeNode.nodeView = null
                treeNode = nodeModel
                treeNode.nodeView = this
            }
        } else {
            treeNode = nodeModel
            treeNode.nodeView = this
        }
        notifyDataUpdate(loadWaiter, format)
    }

    /**
     * Layout params are reset to wrap content on every refresh, which also replaces a width set
     * elsewhere, such as the one removeImage sets.
     */
    fun notifyDataUpdate(loadWaiter: LoadWaiter? = null, format: Format? = null) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        isSelected = treeNode.isFocus
        // A background string that Color.parseColor rejects is ignored, leaving whatever
        // background the text view already had.
        treeNode.background?.let {
            try {
                setNodeBackground(Color.parseColor(it))
            } catch (_: IllegalArgumentException) {
            }
        }
        // A null or empty table string falls back to text; for example table = "" renders
        // node.value as text.
        if (treeNode.table == null || treeNode.table!!.isEmpty()) {
            setText(treeNode, format)
        } else {
            setTable(treeNode)
        }
        setProgress(treeNode.progress)
        setPriority(treeNode.priority)
        setNote(treeNode)
        val urls = treeNode.imgUrls
        val loc = treeNode.imgLocations
        setImage(urls, loc, treeNode.imageSizes, loadWaiter)
    }

    /**
     * If TableUtils.parseMd returns null, nothing changes and the current text or table stays
     * shown. Otherwise the column count is taken from the first row.
     */
    @SuppressLint("RestrictedApi")
    private fun setTable(nodeModel: NodeModel) {
        val md = nodeModel.table!!
        Log.d("NodeView", "setTable: $md")
        TableUtils.parseMd(md)?.let { list ->
            val parseMd = TableUtils.toArray(list)
            val size = parseMd[0].size
            val tableData = FormTableData.create("title", size, parseMd)
            tableData.setFormat(object : IFormat<Form> {
                // Cell text turns "<br>" into line breaks, and a null form or name shows as an
                // empty cell.
                override fun format(form: Form?): String = form?.name?.replace("<br>", "\n") ?: ""
            })
            smartTable.isFocusable = false
            smartTable.isFocusableInTouchMode = false
            smartTable.config.contentStyle.setTextSize(getDp(nodeModel.textSize))
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            smartTable.layoutParams = layoutParams

            // The text view is detached and the table attached only if it has no parent, so
            // repeated refreshes never add it twice.
            imgHorizontalParent.removeView(textView)
            if (smartTable.parent == null) imgHorizontalParent.addView(smartTable)
            smartTable.tableData = tableData
        }
    }


    /**
     * Swaps any table out for the text view, then applies size, content, color and style from the
     * model.
     */
    private fun setText(treeNode: NodeModel, format: Format? = null) {
        getDp(2).let { textView.setPadding(it, 0, it, 0) }
        textView.setLineSpacing(0f, 1.25f)
        // Iterates from the end so removing a child does not shift the indices still to be
        // visited.
        for (i in imgHorizontalParent.childCount - 1 downTo 0) {
            if (imgHorizontalParent.getChildAt(i) is SmartTable<*>) imgHorizontalParent.removeViewAt(i)
        }
        if (textView.parent == null) imgHorizontalParent.addView(textView)
        // A showTextSize of -1 is taken as unset and copied from textSize before use.
        if (treeNode.showTextSize == -1) {
            treeNode.showTextSize = treeNode.textSize
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, treeNode.showTextSize!!.toFloat())
        val str = treeNode.value
        // A supplied Format takes precedence; without one the HTML is converted using the text
        // view's current font metrics.
        val spanned= format?.format(str)?: run{
            val fontMetricsInt = textView.paint.fontMetricsInt
            HtmlUtils.fromHtml(
                context, fontMetricsInt, str
            )
        }
        textView.text= parseContent(spanned)
        textView.visibility = VISIBLE
        // A null color means black, and an unparsable color string also falls back to black.
        val color = treeNode.color ?: "#000000"
        try {
            textView.setTextColor(Color.parseColor(color))
        } catch (_: IllegalArgumentException) {
            textView.setTextColor(Color.BLACK)
        }

        val bold = treeNode.fontWeight
        val italic = treeNode.fontStyle
        // Typeface constants add up: bold gives 1 (BOLD), italic adds 2, so bold plus italic gives
        // 3 (BOLD_ITALIC).
        var style = Typeface.NORMAL
        if (bold == "bold") style++
        if (italic == "italic") style += 2

        textView.setTypeface(textView.typeface, style)
    }

    /**
     * Shows the text being edited, or the gray hint when it is null or empty.
     */
    fun setPreviewText(e: Editable?) {
        textView.text = parseContent(e)
    }

    /**
     * Null or empty content is replaced by a hint, using the root hint when the node has no
     * parent. The hint is grayed across its whole length, and SPAN_EXCLUSIVE_INCLUSIVE lets text
     * typed at its end pick up the gray.
     */
    private fun parseContent(displayStr: Spanned?) = if (displayStr.isNullOrEmpty()) {
        SpannableStringBuilder(
            if (treeNode.parentNode == null) context.getString(R.string.root_input_hint)
            else context.getString(R.string.input_hint)
        ).apply {
            setSpan(
                ForegroundColorSpan(0xFFAAAAAA.toInt()),
                0,
                this.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    } else displayStr

    /**
     * Applies only when the node has no color of its own, so an explicit node color always wins.
     */
    fun setBaseTextColor(color: Int) {
        if (treeNode.color == null) {
            textView.setTextColor(color)
        }
    }

    /**
     * Reads the default entry of the text view's color state list.
     */
    fun getBaseTextColor() = textView.textColors.defaultColor

    /**
     * setEms(1) fixes both minimum and maximum width to one em, so the text wraps roughly one
     * character per line.
     */
    fun setVerticalText() {
        textView.setEms(1)
    }

    /**
     * Setting maxWidth to Int.MAX_VALUE also drops the width cap that addImageView sets for
     * horizontal images.
     */
    fun removeVerticalText() {
        textView.maxWidth = Int.MAX_VALUE
        textView.minWidth = 0
    }

    /**
     * Maps the value to the matching drawable; for example progress = 5 shows ic_progress5.
     */
    private fun setProgress(progress: Int?) {
        // A null value or one outside 1..9 removes the icon.
        if (progress == null || progress !in 1..9) {
            imgHorizontalParent.indexOfChild(ivProgress).also {
                if (it != -1) {
                    imgHorizontalParent.removeViewAt(it)
                }
            }
        } else {
            when (progress) {
                1 -> setIvProgress(R.drawable.ic_progress1)
                2 -> setIvProgress(R.drawable.ic_progress2)
                3 -> setIvProgress(R.drawable.ic_progress3)
                4 -> setIvProgress(R.drawable.ic_progress4)
                5 -> setIvProgress(R.drawable.ic_progress5)
                6 -> setIvProgress(R.drawable.ic_progress6)
                7 -> setIvProgress(R.drawable.ic_progress7)
                8 -> setIvProgress(R.drawable.ic_progress8)
                9 -> setIvProgress(R.drawable.ic_progress9)
            }
        }
    }

    /**
     * A null, empty or whitespace-only note removes the icon; otherwise the icon is appended to
     * the end of the row once and kept on later refreshes.
     */
    private fun setNote(nodeModel: NodeModel) {
        val index = imgHorizontalParent.indexOfChild(ivNote)
        if (nodeModel.note.isNullOrBlank()) {
            if (index != -1) {
                imgHorizontalParent.removeViewAt(index)
            }
        } else {
            if (index == -1) {
                val layoutParams = LayoutParams(
                    getDp(14), getDp(14)
                )
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                layoutParams.marginStart = getDp(6)
                ivNote.layoutParams = layoutParams
                ivNote.setImageResource(R.drawable.ic_note)
                imgHorizontalParent.addView(ivNote)
            }
        }
    }

    /**
     * Layout params and drawable are refreshed on every call, but the view is inserted only once,
     * at index 0, so the progress icon leads the row.
     */
    private fun setIvProgress(resId: Int) {
        val layoutParams = LayoutParams(
            getDp(14), getDp(14)
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        ivProgress.layoutParams = layoutParams
        ivProgress.setImageResource(resId)
        if (imgHorizontalParent.indexOfChild(ivProgress) == -1) {
            imgHorizontalParent.addView(ivProgress, 0)
        }
    }

    /**
     * Maps the value to the matching drawable; for example priority = 12 shows ic_priority12.
     */
    private fun setPriority(priority: Int?) {
        // A null value or one outside 1..19 removes the icon.
        if (priority == null || priority !in 1..19) {
            imgHorizontalParent.indexOfChild(ivPriority).also {
                if (it != -1) {
                    imgHorizontalParent.removeViewAt(it)
                }
            }
        } else {
            when (priority) {
                1 -> setIvPriority(R.drawable.ic_priority1)
                2 -> setIvPriority(R.drawable.ic_priority2)
                3 -> setIvPriority(R.drawable.ic_priority3)
                4 -> setIvPriority(R.drawable.ic_priority4)
                5 -> setIvPriority(R.drawable.ic_priority5)
                6 -> setIvPriority(R.drawable.ic_priority6)
                7 -> setIvPriority(R.drawable.ic_priority7)
                8 -> setIvPriority(R.drawable.ic_priority8)
                9 -> setIvPriority(R.drawable.ic_priority9)
                10 -> setIvPriority(R.drawable.ic_priority10)
                11 -> setIvPriority(R.drawable.ic_priority11)
                12 -> setIvPriority(R.drawable.ic_priority12)
                13 -> setIvPriority(R.drawable.ic_priority13)
                14 -> setIvPriority(R.drawable.ic_priority14)
                15 -> setIvPriority(R.drawable.ic_priority15)
                16 -> setIvPriority(R.drawable.ic_priority16)
                17 -> setIvPriority(R.drawable.ic_priority17)
                18 -> setIvPriority(R.drawable.ic_priority18)
                19 -> setIvPriority(R.drawable.ic_priority19)
            }
        }
    }

    /**
     * Inserts the priority icon right after the progress icon when that icon is present. For
     * example, the row [progress, text] becomes [progress, priority, text], and without progress
     * it goes to index 0.
     */
    private fun setIvPriority(resId: Int) {
        val layoutParams = LayoutParams(
            getDp(14), getDp(14)
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        ivPriority.layoutParams = layoutParams
        ivPriority.setImageResource(resId)
        if (imgHorizontalParent.indexOfChild(ivPriority) == -1) {
            if (imgHorizontalParent.indexOfChild(ivProgress) == -1) {
                imgHorizontalParent.addView(ivPriority, 0)
            } else {
                imgHorizontalParent.addView(ivPriority, 1)
            }
        }
    }

    /**
     * Lower bounds applied in onMeasure; -1 never wins against a measured size, so by default they
     * have no effect.
     */
    var minHeight = -1
    var minWidth = -1

    /**
     * Colors only the text view, not the table or the whole node.
     */
    private fun setNodeBackground(color: Int) {
        textView.setBackgroundColor(color)
    }

    var checkOnMeasureRun: Boolean = true

    /**
     * Clears the previously added image views, then creates one view per URL. An entry goes below
     * the row when its location flag is true, otherwise into the row. Every load is bracketed by
     * loadWaiter.onLoad and an onFinish on ready or failure.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setImage(
        imgUrl: List<String>?,
        location: List<Boolean>?,
        imageSizes: List<Int?>?,
        loadWaiter: LoadWaiter?
    ) {
        // Returning here skips the removal below, so the image views from the last call stay in
        // place.
        if (imgUrl == null) return

        if (hImageViews.size > 0) {
            for (view in hImageViews) {
                imgHorizontalParent.removeView(view)
            }
            hImageViews.clear()
        }

        if (vImageViews.size > 0) {
            for (view in vImageViews) {
                removeView(view)
            }
            vImageViews.clear()
        }

        for ((index, imgPath) in imgUrl.withIndex()) {
            Log.d("NodeView", "setImage: 图片路径$imgPath")
            val imageView: NodeVerticalImageView
            if (location != null && location.isNotEmpty() && location[index]) {
                imageView = NodeVerticalImageView(context)
                // The size comes from imageSizes at the same index, defaulting to 1. For example,
                // with imageSizes = [2, null], index 1 gets 1 and index 2, past the end, also gets
                // 1.
                val size = if (index < (imageSizes?.size ?: 0)) imageSizes?.get(index) ?: 1 else 1
                imageView.nodeImageSize = size
                addImageView(true, imageView)
            } else {
                imageView = NodeVerticalImageView(context)
                // -1 is stored for images placed in the row, unlike vertical ones, which get a
                // positive size.
                imageView.nodeImageSize = -1
                addImageView(false, imageView)
            }
            // Each click copies the URLs into a fresh ArrayList and passes the position found with
            // indexOf(imgPath).
            imageView.setOnClickListener {
                val arr = arrayListOf<String>()
                for (e in imgUrl) {
                    arr.add(e)
                }
                onImageClick?.invoke(arr, imgUrl.indexOf(imgPath), imageView)
            }
            imageView.adjustViewBounds = true
            imageView.setOnLongClickListener {
                val arr = arrayListOf<String>()
                for (e in imgUrl) {
                    arr.add(e)
                }
                onImageLongClick?.invoke(arr, imgUrl.indexOf(imgPath), this.treeNode) ?: false
            }
            loadWaiter?.onLoad()
            // Each image is requested at 700 by 700 and set on its view once the bitmap is ready.
            imageEngine?.loadImage(
                context,
                700,
                700,
                imgPath,
                object : ImageEngine.LoadCallBack {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onFailed(errorDrawable: Drawable?, msg: String) {
                        loadWaiter?.onFinish()
                    }

                    override fun onReady(resource: Bitmap) {
                        run {
                            Log.d("NodeView", "load图片完成")
                            imageView.setImageBitmap(resource)
                            loadWaiter?.onFinish()
                        }
                    }
                },
            )
        }
    }

    /**
     * Removes the view from whichever list holds it. When the last row image goes, the text width
     * cap is lifted, and when the last vertical image goes, the width returns to wrap content.
     */
    fun removeImage(url: String, imageView: ImageView) {
        if (hImageViews.contains(imageView)) {
            hImageViews.remove(imageView)
            imgHorizontalParent.removeView(imageView)
            if (hImageViews.isEmpty()) {
                textView.maxWidth = Int.MAX_VALUE
            }
        } else {
            vImageViews.remove(imageView)
            removeView(imageView)
            if (vImageViews.isEmpty()) {
                layoutParams.width = LayoutParams.WRAP_CONTENT
            }
        }
        // The index is taken before the URL is removed so the matching location flag can be
        // dropped. A URL that is not found gives -1, which leaves the locations untouched.
        val urlIndex = this.treeNode.imgUrls!!.indexOf(url)
        val temp = this.treeNode.imgUrls!!
        temp.remove(url)
        this.treeNode.imgUrls = temp
        val temp2 = this.treeNode.imgLocations!!
        if (urlIndex in temp2.indices) temp2.removeAt(urlIndex)
        this.treeNode.imgLocations = temp2
        // With no vertical images left, the title and stored image dimensions are cleared from the
        // model.
        if (vImageViews.isEmpty()) {
            this.treeNode.imageTitle = null
            this.treeNode.imgHeight = null
            this.treeNode.imgWidth = null
        }
    }

    /**
     * Vertical images are centered horizontally under the row. Row images get a fixed height of
     * getDp(150), small side margins, and cap the text at getDp(250) wide.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun addImageView(isVertical: Boolean, imageView: ImageView) {
        if (isVertical) {
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            imageView.layoutParams = layoutParams
            addView(imageView)
            vImageViews.add(imageView)
        } else {
            val p = getDp(2)
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, getDp(150)
            )
            layoutParams.setMargins(p, 0, p, 0)
            imageView.layoutParams = layoutParams
            textView.maxWidth = getDp(250)
            imgHorizontalParent.addView(imageView)
            hImageViews.add(imageView)
        }
    }

    /**
     * An unfocused node intercepts every touch so its children get none; a focused node lets
     * children such as the image views receive them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = !treeNode.isFocus

    /**
     * Raises the measured size to minWidth/minHeight, for example 80x30 with minWidth 120 becomes
     * 120x30, then records the final size in the model.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!checkOnMeasureRun)
            checkOnMeasureRun = true
        setMeasuredDimension(max(measuredWidth, minWidth), max(measuredHeight, minHeight))
        treeNode.measuredWidth = measuredWidth
        treeNode.measuredHeight = measuredHeight
    }

    companion object {
        private const val TAG = "NodeView"
    }
}
