/*
 * Binds one outline node to a RecyclerView row. It shows the node's rich text, draws indent guides
 * for its tier, picks the marker icon and tap action from the node's child and hidden state, and
 * lists its images. setImages builds one image view per URL. It loads each image through
 * imageEngine, which must be set first or nothing loads. Tapping an image opens the photo viewer.
 * A long press lets the user resize or delete it, keeping the node's URL, location and size lists
 * aligned by index.
 */
package com.draneto.mindereditor.ui.outline2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.draneto.minder.engine.ImageEngine
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.ImageReference
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.NodeVerticalImageView
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ItemOutlineTextBinding
import com.ixrorix.education.activity.PhotoViewActivity
import com.draneto.mindereditor.utils.ScreenUtils
import com.draneto.mindereditor.view.SelectionDialog

import java.util.ArrayList

class OutlineText(
    val binding: ItemOutlineTextBinding,
    private val imageReference: ImageReference
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val TAG = "OutlineText"
    }

    /**
     * NORMAL is used for childless nodes, EXPAND for nodes whose children are shown, and HIDE for
     * nodes whose children are hidden.
     */
    enum class ExpandMode {
        NORMAL,
        EXPAND,
        HIDE
    }

    val context: Context
        get() = itemView.context

    var imageEngine: ImageEngine? = null

    /**
     * Holds the views built by the latest setImages call, in URL order, and is cleared on each
     * rebuild.
     */
    private val imageViews = ArrayList<ImageView>()

    /**
     * Assigning a value pushes the text into the edit field through onContentSet.
     */
    var content: Spanned = SpannedString("")
        set(value) {
            field = value
            onContentSet(value)
        }

    private fun onContentSet(content: Spanned) {
        binding.etContent.setText(content)
    }

    /**
     * Tier 0 hides the marker. Tier n adds n-1 guide images at the row's front, so tier 3 gets two
     * guides and tier 1 gets none.
     */
    fun setTier(tier: Int) {
        // Clearing first stops a recycled holder from stacking guides from earlier binds.
        binding.llOutlineItem.removeAllViews()
        if (tier == 0) {
            binding.ivHorizontalLine.visibility = View.GONE
        } else {
            binding.ivHorizontalLine.visibility = View.VISIBLE
        }
        for (i in 0 until tier - 1) {
            val lineIv = ImageView(context).apply {
                setImageResource(R.drawable.outline_line)
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimension(R.dimen.outline_line_width).toInt(),
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
            binding.llOutlineItem.addView(lineIv, 0)
        }
    }

    /**
     * A node with children shows the expand icon while its children are visible, and a tap runs
     * setHide. A hidden node shows the hide icon, and a tap runs setExpand.
     */
    fun setExpandMode(
        data: NodeModel,
        tier: Int,
        setHide: (View.OnClickListener)?,
        setExpand: (View.OnClickListener)?
    ) {
        val mode = if (data.childNodes.size > 0) {
            if (data.isHidden) {
                ExpandMode.HIDE
            } else {
                ExpandMode.EXPAND
            }
        } else {
            ExpandMode.NORMAL
        }
        val lineIv = binding.ivHorizontalLine
        when (mode) {
            ExpandMode.NORMAL -> {
                lineIv.setImageResource(R.drawable.ic_outline_item_point)
                // The listener is cleared because holders are reused, so a leaf must not keep an
                // earlier node's toggle.
                lineIv.setOnClickListener(null)
            }

            ExpandMode.EXPAND -> {
                lineIv.setImageResource(R.drawable.ic_outline_item_expand)
                lineIv.setOnClickListener(setHide)
            }

            ExpandMode.HIDE -> {
                lineIv.setImageResource(R.drawable.ic_outline_item_hide)
                lineIv.setOnClickListener(setExpand)
            }
        }
        // The tint fades with depth: tiers 0 and 1 use 0xff333333, tier 2 uses 0xff666666, and
        // tier 3 and deeper use 0xff999999.
        lineIv.setColorFilter(
            when (tier) {
                1, 0 -> 0xff333333.toInt()
                2 -> 0xff666666.toInt()
                else -> 0xff999999.toInt()
            }
        )
        lineIv.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The marker uses the same width dimension as the guide lines in setTier.
        lineIv.layoutParams.width = lineIv.context.resources
            .getDimension(R.dimen.outline_line_width).toInt()
        val padding = ScreenUtils.getDp(9)
        lineIv.setPadding(padding, padding, padding, padding)
    }

    /**
     * imageSizes may be shorter than the URL list. Missing entries fall back to size 0, so a third
     * URL with only two stored sizes gets 0.
     */
    fun setImages(nodeModel: NodeModel, loadWaiter: LoadWaiter? = null) {
        val urls = nodeModel.imgUrls
        val locations = nodeModel.imgLocations
        binding.llImgParent.removeAllViews()
        imageViews.clear()
        var index = 0
        for (url in urls) {
            val imageView = NodeVerticalImageView(context).apply {
                adjustViewBounds = true
                setNodeImageSize(
                    if (index < nodeModel.imageSizes.size) {
                        nodeModel.imageSizes[index]
                    } else {
                        0
                    }
                )
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            val imgPath = url
            // onLoad is called once per image before the request, and both onReady and onFailed
            // call onFinish.
            loadWaiter?.onLoad()
            // Each image is requested at 700 by 700.
            imageEngine?.loadImage(
                context,
                700,
                700,
                imgPath,
                object : ImageEngine.LoadCallBack {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onReady(resource: Bitmap) {
                        //成功加载图片
                        imageView.setImageBitmap(resource)
                        loadWaiter?.onFinish()
                    }

                    override fun onFailed(errorDrawable: Drawable?, msg: String) {
                        loadWaiter?.onFinish()
                    }
                })
            // The viewer gets a copy of the URL list and this URL's index, looked up at tap time
            // so it reflects earlier deletions.
            imageView.setOnClickListener {
                //在图片查看页中展示
                val copy = ArrayList<String>()
                urls.forEach {
                    copy.add(it)
                }
                PhotoViewActivity.startUp((context as Activity), copy, urls.indexOf(url))
            }
            imageView.setOnLongClickListener {
                val data = ArrayList<String>()
                data.add(context.getString(R.string.image_size_small))
                data.add(context.getString(R.string.image_size_medium))
                data.add(context.getString(R.string.image_size_large))
                data.add(context.getString(R.string.delete_image))
                // The options are listed in the order small, medium, large, delete. The when block
                // below depends on this order.
                val dialog = SelectionDialog(context, data, -1)
                dialog.setOnItemClickListener {
                    val i = urls.indexOf(url)
                    // Sizes missing for earlier images are stored as the default size 0 first.
                    while (nodeModel.imageSizes.size <= i) nodeModel.imageSizes.add(0)
                    // Menu position maps to the stored size in reverse: small (0) stores 2, medium
                    // (1) stores 1, and large (2) stores 0. Each resize rebuilds every image view
                    // through setImages, without the load waiter.
                    when (it) {
                        0 -> {
                            nodeModel.imageSizes[i] = 2
                            setImages(nodeModel)
                        }

                        1 -> {
                            nodeModel.imageSizes[i] = 1
                            setImages(nodeModel)
                        }

                        2 -> {
                            nodeModel.imageSizes[i] = 0
                            setImages(nodeModel)
                        }

                        // Delete removes this view and the entries at index i from urls, locations
                        // and imageSizes, keeping the three lists aligned. It then releases the
                        // URL in the image reference. The other views are not rebuilt.
                        3 -> {
                            imageViews.remove(imageView)
                            binding.llImgParent.removeView(imageView)
                            urls.remove(url)
                            locations.removeAt(i)
                            nodeModel.imageSizes.removeAt(i)
                            imageReference.removeReference(url, nodeModel)
                        }
                    }
                }
                dialog.show()
                true
            }
            // index counts URL positions so each new view reads its own entry from imageSizes.
            binding.llImgParent.addView(imageView)
            imageViews.add(imageView)
            index++
        }
    }
}
