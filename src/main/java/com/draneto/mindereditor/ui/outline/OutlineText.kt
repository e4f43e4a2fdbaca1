/*
 * Binds one outline row in a RecyclerView, showing its indent guides, bullet icon, editable text
 * and image strip. Setting tier rebuilds the indent lines, and setting content pushes text into
 * the edit field. setExpandMode picks the bullet icon and colours it from the current tier, so
 * tier should be set before it is called. setImages rebuilds the image strip from a NodeModel,
 * loading each image through imageEngine, which must be set first for any image to appear.
 * Long-press actions on an image write changes straight back into the NodeModel's lists.
 */
package com.draneto.mindereditor.ui.outline

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.setPadding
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

class OutlineText(val binding: ItemOutlineTextBinding,private val imageReference:ImageReference) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The setter clears the indent container, hides the bullet only at tier 0, and adds value-1
     * guide lines, each inserted at index 0. For example, tier 3 gives two guide lines plus the
     * bullet, while tier 0 or 1 adds no lines.
     */
    var tier=0
        set(value) {
            field=value
            binding.llOutlineItem.removeAllViews()
            if (value==0){
                binding.ivHorizontalLine.visibility = View.GONE
            }else{
                binding.ivHorizontalLine.visibility = View.VISIBLE
            }
            for (k in 0 until value-1) {
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.outline_line)
                imageView.scaleType= ImageView.ScaleType.FIT_XY
                val layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimension(R.dimen.outline_line_width).toInt(),
                    LinearLayout.LayoutParams.MATCH_PARENT)
                imageView.layoutParams=layoutParams
                binding.llOutlineItem.addView(imageView, 0)
            }
        }
    /**
     * Assigning content replaces the whole text of etContent through onContentSet, so any unsaved
     * edits in the field are overwritten.
     */
    var content: Spanned =SpannedString("")
        set(value) {
            field=value
            onContentSet(value)
        }
    /**
     * Tracks the image views currently shown in llImgParent; setImages clears and refills it, and
     * the delete action removes single entries.
     */
    private val imageViews=ArrayList<ImageView>()
    private fun onContentSet(content: Spanned) {
        binding.etContent.setText(content)
    }

    val context: Context
        get() = itemView.context

    /**
     * 设置展开模式
     */
    fun setExpandMode(expandMode:ExpandMode,listener:View.OnClickListener?){
        val ivHorizontalLine=binding.ivHorizontalLine
        when(expandMode){
            ExpandMode.NORMAL->{
                ivHorizontalLine.setImageResource(R.drawable.ic_outline_item_point)
                ivHorizontalLine.setOnClickListener(listener)
            }
            ExpandMode.EXPAND->{
                ivHorizontalLine.setImageResource(R.drawable.ic_outline_item_expand)
                ivHorizontalLine.setOnClickListener(listener)
            }
            ExpandMode.HIDE->{
                ivHorizontalLine.setImageResource(R.drawable.ic_outline_item_hide)
                ivHorizontalLine.setOnClickListener(listener)
            }
        }
        //设置颜色
        ivHorizontalLine.setColorFilter(when(tier){
            0,1->0xff333333.toInt()
            2->0xff666666.toInt()
            else->0xff999999.toInt()
        })
        //详细设置
        ivHorizontalLine.scaleType= ImageView.ScaleType.CENTER_INSIDE
        // Gives the bullet column the same width as each indent line, so bullets of different
        // tiers line up with the guides.
        ivHorizontalLine.layoutParams.width=ivHorizontalLine.context.resources.getDimension(R.dimen.outline_line_width).toInt()
        ivHorizontalLine.setPadding(ScreenUtils.getDp(9))
    }


    var onContentChangeListener:OutlineItem.OnContentChangeListener ?=null

    var onNextLineListener:OutlineItem.OnNextLineListener ?=null

    /**
     * Selects which bullet drawable setExpandMode shows; every mode installs the same click
     * listener.
     */
    enum class ExpandMode{NORMAL,EXPAND,HIDE}

    var imageEngine:ImageEngine ?=null

    /**
     * Before adding images, it removes all existing image views. Each URL loaded reports onLoad to
     * loadWaiter before its request and onFinish when the request fails or succeeds.
     */
    fun setImages(nodeModel: NodeModel, loadWaiter: LoadWaiter?=null){
        val imgUrls=nodeModel.imgUrls
        val imgLocations=nodeModel.imgLocations

        binding.llImgParent.removeAllViews()
        imageViews.clear()

        for ((i, url) in imgUrls.withIndex()) {
            val imageView = NodeVerticalImageView(context)
            imageView.setAdjustViewBounds(true)
            // imageSizes may be shorter than imgUrls, and any image without an entry gets size 0.
            imageView.nodeImageSize = if (i<nodeModel.imageSizes.size) nodeModel.imageSizes[i] else 0
            imageView.layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            val imgPath=url
            loadWaiter?.onLoad()
            imageEngine?.loadImage(
                context,
                700,
                700,
                imgPath,
                object : ImageEngine.LoadCallBack{
                    override fun onStart(placeholder: Drawable?) {


                    }

                    override fun onFailed(errorDrawable: Drawable?,msg:String) {
                        loadWaiter?.onFinish()
                    }

                    override fun onReady(resource: Bitmap) {
                        imageView.setImageBitmap(resource)
                        loadWaiter?.onFinish()
                    }

                }
            )
            // The viewer gets a fresh copy of imgUrls and opens at the URL's index, which is
            // looked up when clicked, so earlier deletions are already taken into account.
            imageView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    val imgPath_=ArrayList<String>()
                    for (url in imgUrls) {
                        imgPath_.add(url)
                    }
                    PhotoViewActivity.startUp(context as Activity,imgPath_,imgUrls.indexOf(url))
                }
            })
            imageView.setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(view: View): Boolean {
                    val str=ArrayList<String>()
                    str.add(context.getString(R.string.image_size_small))
                    str.add(context.getString(R.string.image_size_medium))
                    str.add(context.getString(R.string.image_size_large))
                    str.add(context.getString(R.string.delete_image))
                    SelectionDialog(context,str,-1).apply {
                        setOnItemClickListener{
                            // The index is taken when the user chooses an option, not when the
                            // view was built. For the three resize options, imageSizes is padded
                            // with zeros until currentIndex is valid; with an empty list and index
                            // 2, three zeros are added. With duplicate URLs, indexOf and remove
                            // both act on the first occurrence.
                            val currentIndex = imgUrls.indexOf(url)
                            if (it<3) while (nodeModel.imageSizes.size<=currentIndex) nodeModel.imageSizes.add(0)
                            when(it){
                                0->{
                                    // The first option stores 2, the second 1 and the third 0.
                                    // Each then rebuilds the whole strip without passing the
                                    // loadWaiter.
                                    nodeModel.imageSizes[currentIndex]=2
                                    setImages(nodeModel)
                                }
                                1->{
                                    nodeModel.imageSizes[currentIndex]=1
                                    setImages(nodeModel)
                                }
                                2->{
                                    nodeModel.imageSizes[currentIndex]=0
                                    setImages(nodeModel)
                                }
                                3->{
                                    // Deletion removes only this view instead of rebuilding the
                                    // strip. It drops the URL, the location at the same index, the
                                    // size entry when one exists, and the image's reference entry.
                                    imageViews.remove(imageView)
                                    this@OutlineText.binding.llImgParent.removeView(imageView)
                                    imgUrls.remove(url)
                                    imgLocations.removeAt(currentIndex)
                                    if (currentIndex<nodeModel.imageSizes.size) nodeModel.imageSizes.removeAt(currentIndex)
                                    imageReference.removeReference(url,nodeModel)
                                }
                            }
                        }
                    }.show()
                    return true
                }

            })
            // Views are added and tracked in URL order, so the strip's positions match imgUrls
            // until an image is deleted.
            binding.llImgParent.addView(imageView)
            imageViews.add(imageView)
        }
    }

    companion object{
        private const val TAG="OutlineText"
    }

}
