/*
 * Shows each slide as a SlideView built at a fixed render size (ScreenUtils.getDp(360) by
 * getDp(270)) and scaled to fit the RecyclerView width. Each entry of mData is one slide: node 0
 * becomes the themed title and the remaining nodes become body rows, narrowed by their tier.
 * addData appends slides and rebinds everything, and onBindViewHolder rebuilds a holder's children
 * from scratch on every bind. createImages repeats the same layout off screen with NodeView rows,
 * draws each slide into a bitmap and reports a progress percentage. speakingPosition selects which
 * bound slide shows the focus outline.
 */
package com.ixrorix.education.view.slide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.view.NodeView
import com.ixrorix.education.databinding.ItemSlideRcvBinding
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.math.utils.ScreenUtils

/**
 * 负责创建图片和数据展示
 */
class SlideRcvAdapter(val context: Context, private val rcvWidth: Int, private val tierPadding: Int, private val theme: SlideTheme) : RecyclerView.Adapter<SlideRcvAdapter.MyHolder>() {
    /**
     * Receives the slide view and the adapter position captured when that holder was last bound.
     */
    var onItemClick: ((SlideView, Int)->Unit)? = null
    val mData = ArrayList<ArrayList<NodeModel>>()
    private val renderWidth = ScreenUtils.getDp(360)
    private val renderHeight = ScreenUtils.getDp(270)
    /**
     * -1 highlights no slide; it is only read during binding, so changing it has no visible effect
     * until the affected items are rebound.
     */
    var speakingPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = ItemSlideRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = mData[position]
        val slideView = holder.binding.llSlideParent
        // An empty slide has no title node, so its recycled views are cleared and binding stops there.
        if (data.isEmpty()) {
            slideView.removeAllViews()
            slideView.setOnClickListener(null)
            slideView.isFocus = false
            return
        }

        slideView.background = theme.background(slideView.context, 0)
        slideView.setOnClickListener {
            onItemClick?.invoke(slideView, position)
        }
        // Holders are recycled, so the previous slide's title and rows must be dropped before
        // adding new ones or they would pile up.
        slideView.removeAllViews()
        slideView.let { slideParent ->
            val textView = TextView(slideParent.context)
            textView.text = HtmlUtils.fromHtml(data[0].value)
            theme.setTitle(textView)
            slideParent.addView(textView)
        }
        for ((index, treeModel) in data.withIndex()) {
            if (index == 0) continue
            slideView.let { slideParent ->
                val widget = SlideNodeView(slideParent.context).apply {
                    setTreeNode(treeModel)
                }
                // Tier 1 gives tierCount 0 and the full inner width; each deeper tier takes off
                // another tierPadding.
                val tierCount = treeModel.tier - 1
                if(position == 6) {
                    println("这个节点宽度："+ (renderWidth- tierPadding * tierCount- theme.paddingHorizontal() * 2))
                }
                // For example, with renderWidth 1080, tierPadding 40, horizontal padding 30 and
                // tier 3: 1080 - 80 - 60 = 940.
                val itemWidth = renderWidth - tierPadding * tierCount - theme.paddingHorizontal() * 2
                widget.layoutParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Gravity END pins narrower rows to the right edge, so the width lost to tier
                    // depth shows up as a left indent.
                    gravity = Gravity.END
                    setMargins(theme.paddingHorizontal(), 0, theme.paddingHorizontal(), 0)
                }
                slideParent.addView(widget)
            }
        }
        // A top-left pivot makes the scale shrink toward the origin, so the slide stays aligned to
        // the item's top-left corner.
        slideView.pivotX = 0F
        slideView.pivotY = 0F
        // Scale is a draw transform only and does not change the measured size; rcvWidth 540 over
        // renderWidth 1080 gives 0.5.
        val scale = rcvWidth.toFloat() / renderWidth
        slideView.scaleX = scale
        slideView.scaleY = scale
        slideView.isFocus = speakingPosition == position
    }

    /**
     * Builds a new, unattached slide for each non-empty entry, renders it to a bitmap and passes
     * it to callBack in list order on the calling thread.
     */
    fun createImages(callBack: (Bitmap, Int)->Unit) {
        for ((idx, data) in mData.withIndex()) {
            if (data.isEmpty()) continue
            val slideView = ItemSlideRcvBinding.inflate(LayoutInflater.from(this.context)).llSlideParent
            slideView.background = theme.background(slideView.context, 0)
            slideView.removeAllViews()
            slideView.let { slideParent ->
                val textView = TextView(slideParent.context)
                textView.text = HtmlUtils.fromHtml(data[0].value)
                theme.setTitle(textView)
                slideParent.addView(textView)
            }
            for ((index, treeModel) in data.withIndex()) {
                if (index == 0) continue
                slideView.let { slideParent ->
                    val widget = NodeView(slideParent.context).apply {
                        setTreeNode(treeModel)
                    }
                    val tierCount = treeModel.tier - 1
                    val itemWidth = renderWidth - tierPadding * tierCount - theme.paddingHorizontal() * 2

                    widget.layoutParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.END
                        setMargins(theme.paddingHorizontal(), 0, theme.paddingHorizontal(), 0)
                    }
                    slideParent.addView(widget)
                }
            }
            val bitmap = Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)
            // A detached view has no size until it is measured and laid out, so both steps must
            // come before draw or nothing is rendered.
            slideView.measure(View.MeasureSpec.makeMeasureSpec(renderWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(renderHeight, View.MeasureSpec.EXACTLY))
            slideView.layout(0, 0, renderWidth, renderHeight)
            slideView.draw(c)
            // Progress counts the entry's index, not the number of images produced: the 2nd of 4
            // entries gives 50. Empty entries are skipped, so if the last entry is empty the final
            // value stays below 100.
            callBack(bitmap, ((idx+1).toFloat() / mData.size * 100).toInt())
            c.save()
            c.restore()
        }
    }

    /**
     * Appends to the existing slides rather than replacing them, then rebinds every item.
     */
    fun addData(treeModels: ArrayList<ArrayList<NodeModel>>){
        mData.addAll(treeModels)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }
    class MyHolder(val binding: ItemSlideRcvBinding) : RecyclerView.ViewHolder(binding.root)
}
