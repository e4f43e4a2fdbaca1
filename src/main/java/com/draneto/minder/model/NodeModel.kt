/*
 * A mind-map node that holds its content (text parsed from the HTML in value, images, style,
 * priority, progress, note), its place in the tree (parent link and ordered children) and layout
 * state (position, bounds, measured size). The text is wrapped by a DynamicLayout at a fixed 400
 * dp width with 1.25 line spacing. init builds these transient text objects and readObject
 * rebuilds them after deserialization. deepClone copies the node through Java serialization, and
 * the attached view is held only weakly.
 */
package com.draneto.minder.model

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.DynamicLayout
import android.text.Editable
import android.text.Layout
import android.text.TextPaint
import android.view.View
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.ScreenUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList

open class NodeModel(var value:String) : Serializable {
    var childNodes= LinkedList<NodeModel>()

    var conspectuses = ArrayList<ConspectusModel>()
    /**
     * imgLocations, imageSizes and imgUrls are parallel lists: entry i of each describes the same
     * image, and both addImage overloads keep them aligned.
     */
    var imgLocations: MutableList<Boolean> = ArrayList()
    var imageSizes: MutableList<Int> = ArrayList()
    var isFocus = false
    var isHidden= false
    var color: String? = null
    var fontWeight : String? =null
    var fontStyle : String? = null
    var textSize = 14
    var background :String?=null
    var nodeWidthDp : Int? =null
    var imgWidth: Int? = null
    var imgHeight: Int?=null
    var imgUrls: MutableList<String> = ArrayList()
    var imageTitle: String?=null
    var priority: Int? =null
    var progress: Int? =null
    var note:String?=null
    var x = 0f
    var y = 0f
    // Transient, so it is missing after deserialization and rebuilt on demand
    @Transient
    var bound :RectF = RectF()
    get() {
        if (field == null){
            field = RectF()
        }
        return field
    }
    var parentNode: NodeModel?=null
    @Transient
    var nodeBackground : Drawable? = null
    @Transient
    var text: Editable
        private set
    @Transient
    var textPaint: TextPaint
        private set
    @Transient
    var dynamicLayout: DynamicLayout

    init {
        text = Editable.Factory.getInstance().newEditable(
            HtmlUtils.fromHtml(value)
        )
        textPaint = TextPaint()
        // newDynamicLayout reads text and textPaint, so both must be assigned before it runs, here
        // and in readObject.
        dynamicLayout = newDynamicLayout()
    }

    private fun newDynamicLayout(): DynamicLayout =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 2.1 Set builder parameters
            DynamicLayout.Builder.obtain(text, textPaint, ScreenUtils.getDp(400)).setAlignment(
                Layout.Alignment.ALIGN_NORMAL
            ) // Alignment
                .setLineSpacing(0f, 1.25f) // Row spacing
                .setIncludePad(false)
                .build()
        } else {
            // 2.2 Older versions use constructors
            DynamicLayout(
                text, textPaint, ScreenUtils.getDp(400), Layout.Alignment.ALIGN_NORMAL, 1.25f, 0f, false
            )
        }

    // Transient fields are not rebuilt by init on deserialization, so restore them here.
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        text = Editable.Factory.getInstance().newEditable(
            HtmlUtils.fromHtml(value)
        )
        textPaint = TextPaint()
        dynamicLayout = newDynamicLayout()
    }
    var isLayout = false
    @Transient
    var weakNodeView: WeakReference<View?> = WeakReference(null)
    get() {
        // The initializer is skipped on deserialization, so the backing field can be null despite
        // its non-null type; an empty reference is put in place instead.
        if (field == null){
            field= WeakReference(null)
        }
        return field
    }

    var nodeView: View?
    get() = weakNodeView.get()
    set(value) {
        weakNodeView = WeakReference(value)
    }

    var measuredWidth = 0
    var measuredHeight=0
    var branch = -1
    var tier =-1
    var table:String? = null
    var isTTSReading = false
    var showTextSize=-1


    fun addImage(imgUrl:List<String>, size: List<Int>, imgLocation: List<Boolean>){
        imgUrls.addAll(imgUrl)
        imgLocations.addAll(imgLocation)
        imageSizes.addAll(size)
    }
    /**
     * floor is the insert position in all three lists; it must be between 0 and the current list
     * size, or add throws IndexOutOfBoundsException.
     */
    fun addImage(imageUrl:String,imageSize: Int, imageLocation: Boolean, floor: Int){
        imgUrls.add(floor,imageUrl)
        imgLocations.add(floor, imageLocation)
        imageSizes.add(floor,imageSize)
    }

    /**
     * Walks up parent links until it reaches the ancestor whose parent is the root, then returns
     * that ancestor's index among the root's children. For example, with root children [A, B] and
     * C under B, C recurses to B, and B returns 1. The result is -1 when this node is the root.
     */
    private fun calculateBranch(node: NodeModel) : Int {
        return if (!isRootNode()){
            if (node.parentNode!!.isRootNode()){
                node.parentNode!!.childNodes.indexOf(node)
            }else {
                calculateBranch(node.parentNode!!)
            }
        }else -1

    }

    fun calculateBranch() : Int{
        return calculateBranch(this)
    }

    fun isRootNode(): Boolean {
        return parentNode == null
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    fun deepClone(): NodeModel {
        val bo = ByteArrayOutputStream()
        val oo = ObjectOutputStream(bo)
        oo.writeObject(this)

        val bi = ByteArrayInputStream(bo.toByteArray())
        val oi = ObjectInputStream(bi)

        return oi.readObject() as NodeModel
    }

    /**
     * Only bound moves, while x and y stay unchanged. For example, left 10 and right 50 become 15
     * and 55 after translate(5f).
     */
    open fun translate(x: Float = 0f, y: Float = 0f) {
        bound.apply {
            left += x
            right += x
            top += y
            bottom += y
        }

    }
}
