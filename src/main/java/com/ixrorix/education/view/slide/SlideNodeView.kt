/*
 * A vertical LinearLayout that draws one node of a tree from a NodeModel handed to setTreeNode.
 * Its first child is a horizontal row that holds the progress and priority icons, then either the
 * text view or a SmartTable, then small images. Its second child is a column that holds tall or
 * wide images. setTreeNode sets the background, the text or table, the icons and then the images,
 * and links the model back to this view. Images load asynchronously through Glide: the targets and
 * views are kept in lists so that the next bind can clear them, and an optional LoadWaiter is told
 * when each load starts and ends.
 */
package com.ixrorix.education.view.slide

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.format.IFormat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.LoadWaiter
import com.ixrorix.education.R
import com.ixrorix.education.activity.PhotoViewActivity
import com.ixrorix.education.view.table.CardMapBackgroundFormat
import com.ixrorix.education.view.table.Form
import com.ixrorix.education.view.table.FormTableData
import com.ixrorix.education.view.table.TableUtils
import com.ixrorix.math.GlideApp
import com.ixrorix.math.utils.ScreenUtils

/**
 * 树组件中,表示一个节点的控件。
 */
class SlideNodeView(context: Context) : LinearLayout(context) {

    /**
     * Reading this before setTreeNode has run throws UninitializedPropertyAccessException; the
     * setter is private, so only setTreeNode assigns it.
     */
    lateinit var treeNode: NodeModel
        private set
    /**
     * Created on first use; it carries the node text and also the node background colour.
     */
    val textView: TextViewMD by lazy { TextViewMD(context) }
    /**
     * Lazy, but onMeasure reads its parent, so it is created on the first measure even when the
     * node never shows a table.
     */
    private val smartTable: SmartTable<Form> by lazy { SmartTable(context) }

    /**
     * Row added first in init, so it sits above the column of vertical images.
     */
    private val imgHorizontalParent = LinearLayout(this.context) //水平的图
    private val imgVerticalParent = LinearLayout(this.context) //垂直的图
    private val ivProgress: ImageView by lazy { ImageView(context) }//进度
    private val ivPriority: ImageView by lazy { ImageView(context) }//优先级
    /**
     * These lists record exactly which image views setImage added, so the next call removes only
     * those and leaves icons, text and table in place.
     */
    private val hImageViews = ArrayList<ImageView>()
    private val vImageViews = ArrayList<ImageView>()
    /**
     * Kept so that a rebind can cancel loads still in flight through Glide's clear.
     */
    private val imageTargets = ArrayList<CustomTarget<Bitmap>>()
    /**
     * Read only when a vertical image view is created, so a change affects only images that finish
     * loading afterwards.
     */
    var imageLimitSize = 180

    init {
        imgHorizontalParent.orientation = HORIZONTAL
        imgHorizontalParent.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(imgHorizontalParent)

        imgVerticalParent.orientation = VERTICAL
        imgVerticalParent.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                      ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(imgVerticalParent)

        // Lets children such as the icons, which have negative-free but computed margins, draw
        // past the padding and bounds without being cut.
        clipChildren = false
        clipToPadding = false

        minimumHeight = ScreenUtils.getDp(20)
        minimumWidth = ScreenUtils.getDp(20)
        orientation = VERTICAL
        val padding = ScreenUtils.getDp(4)
        setPadding(padding, padding, padding, padding)
    }


    /**
     * Binds without a LoadWaiter, so image loads are not reported to anyone.
     */
    fun setTreeNode(treeNode: NodeModel) {
        setTreeNode(treeNode, null)

    }


    @Suppress("DEPRECATION")
    fun setTreeNode(treeNode: NodeModel, loadWaiter: LoadWaiter?) {
        this.treeNode = treeNode
        // Back-link from the model to the view currently showing it; rebinding another model to
        // this view does not clear the old model's link.
        treeNode.nodeView = this
        isSelected = treeNode.isFocus

        // A null background makes the text view transparent; a string that Color.parseColor
        // rejects is swallowed, so the text view keeps whatever colour it had from a previous
        // bind.
        treeNode.background?.let {

            try {
                setNodeBackground(Color.parseColor(it))
            } catch (e: IllegalArgumentException) {

            }

        } ?: setNodeBackground(Color.TRANSPARENT)
        // A null or empty table string means plain text; any other value is parsed as a markdown
        // table, and the two are swapped in the same slot of the row.
        treeNode.table.let {
            if (it.isNullOrEmpty()) {
                setText(treeNode)
            } else {
                setTable(treeNode)
            }
        }

        // Runs after setText or setTable because the icon margins are computed from
        // textView.textSize, which setText has just updated.
        setProgress(treeNode.progress)
        // Image handling follows next; a null imgUrls list leaves the previous node's images on
        // screen.
        setPriority(treeNode.priority)

        //Description: 设置图片
        setImage(treeNode.imgUrls, treeNode.imgLocations, loadWaiter)
    }

    /**
     * Builds a SmartTable from the node's markdown, hiding titles and sequence columns. The column
     * count is taken from the first parsed row.
     */
    private fun setTable(nodeModel: NodeModel) {
        val md = nodeModel.table!!
        val textSize = nodeModel.textSize
        smartTable.let {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                         ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            it.layoutParams = layoutParams
            // Attaches the table once and detaches the text view, so the row never holds both at
            // the same time.
            if (it.parent == null) imgHorizontalParent.addView(it)
            imgHorizontalParent.removeView(textView)
            val config = it.config
            // The node text size is treated as dp and converted to pixels for the cell text.
            config.contentStyle.setTextSize(ScreenUtils.getDp(textSize))

            config.setContentCellBackgroundFormat(CardMapBackgroundFormat(context))
            config.setShowColumnTitle(false)
            config.setShowTableTitle(false)
            config.setShowXSequence(false)
            config.setShowYSequence(false)
            val forms = TableUtils.toArray(TableUtils.parseMd(md))
            val tableData = FormTableData.create<Form>("title", forms[0]!!.size, forms)

            // Cells are rendered through SetTableFormat, which turns <br> into line breaks.
            tableData.setFormat(SetTableFormat)

            it.setTableData(tableData)

        }


    }

    /**
     * The reverse of setTable: it puts the text view back in the row and removes the table.
     */
    private fun setText(treeNode: NodeModel) {
        //textView
        val padding0 = ScreenUtils.getDp(2)
        textView.setPadding(padding0, 0, padding0, 0)
        val tvLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                       ViewGroup.LayoutParams.WRAP_CONTENT)
        tvLayoutParams.gravity = Gravity.CENTER_VERTICAL

        textView.layoutParams = tvLayoutParams
        textView.setLineSpacing(0f, 1.25f)
        // Adds the text view only when it has no parent, so a rebind does not add it twice.
        if (textView.parent != null) else imgHorizontalParent.addView(textView)
        imgHorizontalParent.removeView(smartTable)

        val nodeValue = treeNode.value
        // An empty value hides the text view entirely (GONE), so an image-only node takes no space
        // for text.
        if (nodeValue.isEmpty()) {
            textView.text = ""
            textView.visibility = GONE
        } else {
            textView.visibility = VISIBLE
            textView.text = HtmlUtils.fromHtml(nodeValue)
        }
        // -1 marks an unset display size. It is seeded from textSize and written back into the
        // model, so later binds keep the same size.
        if (treeNode.showTextSize == -1) {
            treeNode.showTextSize = treeNode.textSize
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, treeNode.showTextSize.toFloat())
        // A null colour falls back to "#000000", and an unparsable one falls back to Color.BLACK,
        // so the text always gets a colour.
        val color: String? = treeNode.color ?: "#000000"
        try {
            textView.setTextColor(Color.parseColor(color))
        } catch (e: IllegalArgumentException) {
            textView.setTextColor(Color.BLACK)
        }

        //字体样式，bold、italic
        val bold: String? = treeNode.fontWeight
        val italic: String? = treeNode.fontStyle
        // The flags add up to Typeface style constants: bold gives 1 (BOLD), italic gives 2
        // (ITALIC), and both give 3 (BOLD_ITALIC).
        var style = 0

        if (bold != null && bold == "bold") style++
        if (italic != null && italic == "italic") style += 2
        // Starts again from a NORMAL variant of the current typeface, so a style left over from a
        // previous bind does not carry into this one.
        textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL), style)
    }

    /**
     * Values 1..9 choose one of nine icons. A null value, or any value outside 0..9, removes the
     * icon if it is present.
     */
    private fun setProgress(progress: Int?) {
        if (progress is Int && progress in 0..9) {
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
        } else {
            val index = imgHorizontalParent.indexOfChild(ivProgress)
            if (index != -1) {
                imgHorizontalParent.removeViewAt(index)
            }
        }
    }

    private fun setIvProgress(drawable: Int) {
        val size = ScreenUtils.getDp(14)
        val ivLayoutParams = LinearLayout.LayoutParams(size, size)
        ivLayoutParams.gravity = Gravity.TOP
        // Puts the icon's centre at about 70% of the text size in pixels. Example: text 42px and
        // icon 42px (14dp at density 3) give 29.4 - 21 = 8.4, so the top margin is 8px.
        val marginTop = textView.textSize * 0.7 - size * 0.5
        ivLayoutParams.setMargins(0, marginTop.toInt(), 0, 0)
        ivProgress.layoutParams = ivLayoutParams
        ivProgress.setImageResource(drawable)
        // Inserted at index 0, so the progress icon comes before everything else in the row.
        if (imgHorizontalParent.indexOfChild(ivProgress) == -1) {
            imgHorizontalParent.addView(ivProgress, 0)
        }
    }

    private fun setPriority(priority: Int?) {
        if (priority is Int && priority in 0..9) {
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
            }
        } else {
            val index = imgHorizontalParent.indexOfChild(ivPriority)
            if (index != -1) {
                imgHorizontalParent.removeViewAt(index)
            }
        }
    }

    private fun setIvPriority(drawable: Int) {
        val size = ScreenUtils.getDp(14)
        val ivLayoutParams = LinearLayout.LayoutParams(size, size)
        ivLayoutParams.gravity = Gravity.TOP
        val marginTop = textView.textSize * 0.7 - size * 0.5
        // Same vertical alignment as the progress icon, plus a 2dp gap on the left.
        ivLayoutParams.setMargins(ScreenUtils.getDp(2), marginTop.toInt(), 0, 0)
        ivPriority.layoutParams = ivLayoutParams
        ivPriority.setImageResource(drawable)
        // Keeps the order progress, then priority, then content: the icon goes at 1 when the
        // progress icon occupies 0, and at 0 otherwise.
        if (imgHorizontalParent.indexOfChild(ivPriority) == -1) {
            if (imgHorizontalParent.indexOfChild(ivProgress) == -1) {
                imgHorizontalParent.addView(ivPriority, 0)
            } else {
                imgHorizontalParent.addView(ivPriority, 1)
            }
        }
    }

    /**
     * 设置节点背景颜色
     */
    private fun setNodeBackground(nodeBackground: Int) {
        // Only the text view is coloured; the table and the images keep their own backgrounds.
        textView.setBackgroundColor(nodeBackground)
    }

    /**
     * 设置节点图片
     */

    @Suppress("DEPRECATION")
    private fun setImage(imgUrl: List<String>?, location: List<Boolean>?,
                         loadWaiter: LoadWaiter?) {
        var imageView: ImageView

        // A null list changes nothing. An empty list clears all previous images and loads none.
        if (imgUrl != null) {
            //清除原来设置的图片
            for (target in imageTargets) {
                // Clearing a target cancels its pending load and fires onLoadCleared, which drops
                // the bitmap from the view that showed it.
                GlideApp.with(this.context).clear(target)
            }
            imageTargets.clear()
            if (hImageViews.size > 0) {
                for (imageView in hImageViews) {
                    imgHorizontalParent.removeView(imageView)
                }
                hImageViews.clear()
            }
            if (vImageViews.size > 0) {
                for (imageView in vImageViews) {
                    imgVerticalParent.removeView(imageView)
                }
                vImageViews.clear()
            }

            // onLoad is called before each request; each request later ends in exactly one
            // onResourceReady or onLoadFailed call to onFinish.
            for ((i, imgPath) in imgUrl.withIndex()) {
                loadWaiter?.onLoad()
                imageTargets.add(GlideApp.with(this.context).asBitmap().load(imgPath).placeholder(
                        R.drawable.math_gilde_default).centerInside().override(700,
                                                                               700).into(
                        object : CustomTarget<Bitmap>() {
                            // Remembers which view got this target's bitmap, so that onLoadCleared
                            // can release it.
                            private var shown: ImageView? = null

                            override fun onLoadCleared(placeholder: Drawable?) {
                                shown?.setImageDrawable(null)
                            }

                            // A failure still counts as finished, so the waiter's count of onLoad
                            // and onFinish calls stays balanced.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                loadWaiter?.onFinish()
                                super.onLoadFailed(errorDrawable)
                            }

                            override fun onResourceReady(resource: Bitmap,
                                                         transition: Transition<in Bitmap>?) {
                                val width = resource.width
                                val height = resource.height

                                //长图竖着加载，默认行为：宽缩放至180dp
                                //其他横着加载，默认行为：宽不缩放，横向加载
                                imageView = if ((location != null && location.isNotEmpty()
                                                        && location[i]) || width >= 256) {
                                    SlideVerticalImageView(context).apply {
                                        nodeImageDpSize = imageLimitSize
                                    }
                                        .also { addImageView(true, it) }
                                } else {
                                    ImageView(context).also { addImageView(false, it) }
                                }
                                imageView.adjustViewBounds = true
                                imageView.setImageBitmap(resource)
                                shown = imageView
                                // Opens the photo viewer with a copy of every URL. indexOf returns
                                // the first match, so a duplicated URL opens at its first
                                // position.
                                imageView.setOnClickListener(object : OnClickListener {
                                    override fun onClick(v: View) {
                                        val intent = Intent(context,
                                                            PhotoViewActivity::class.java)
                                        val photo = ArrayList<String>()
                                        for (imgPath in imgUrl) {
                                            photo.add(imgPath)
                                        }
                                        intent.putExtra("photos", photo)
                                        intent.putExtra("index", imgUrl.indexOf(imgPath))

                                        context.startActivity(intent)
                                    }
                                })
                                loadWaiter?.onFinish()
                            }

                            override fun onLoadStarted(placeholder: Drawable?) {
                                super.onLoadStarted(placeholder)

                            }
                        }))

            }
        }
    }

    /**
     * 将一张图像加入本布局
     */
    internal fun addImageView(isVertical: Boolean, imageView: ImageView) {
        if (isVertical) {
            imgVerticalParent.addView(imageView)
            vImageViews.add(imageView)
        } else {
            val margin = ScreenUtils.getDp(2)
            val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                              ScreenUtils.getDp(150))
            layoutParams.setMargins(margin, 0, margin, 0)
            imageView.layoutParams = layoutParams
            textView.maxWidth = ScreenUtils.getDp(250)
            imgHorizontalParent.addView(imageView)
            hImageViews.add(imageView)
        }
    }


    /**
     * Only logs the measured size while a table is attached.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (smartTable.parent != null) {
            Log.d(TAG, "onMeasure: " + measuredWidth + " " + measuredHeight)
        }
    }

    /**
     * A TextView that, when drawing throws IllegalArgumentException, replaces its text with a
     * fixed notice and draws again instead of crashing the layout.
     */
    class TextViewMD : AppCompatTextView {

        constructor(context: Context) : super(context)


        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
                                                                                       attrs,
                                                                                       defStyleAttr)

        override fun onDraw(canvas: Canvas?) {
            try {
                super.onDraw(canvas)
            } catch (e: IllegalArgumentException) {


                // Replaces the text with the fixed notice before the second draw attempt.
                this.text = "（表格过大，无法显示）"
                super.onDraw(canvas)
            }
        }
    }

    companion object {
        private const val TAG = "SlideNodeView"
    }

    /**
     * A null item or a null name gives an empty cell; otherwise each <br> becomes a newline.
     */
    private object SetTableFormat : IFormat<Form> {
        override fun format(item: Form?): String {

            return item?.name?.replace("<br>",
                                       "\n")

                    ?: ""

        }
    }
}
