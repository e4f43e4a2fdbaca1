/*
 * Converts a mind map between the editor's in-memory tree (TreeModel, NodeModel, ConspectusModel)
 * and the serializable NodeBean form, in both directions. Each direction copies tree-level
 * settings, then recurses through children in list order and copies text, image, style, position
 * and summary fields per node. Image paths go through MindMapStorage: deParseImageUrl on export
 * and parseImageData, which also needs the context and mind-map file, on import. A node holding
 * exactly one image with location true is exported into the bean's single image field, and
 * toNodeModel appends that image back to the lists. isTreeModelEquals compares two trees by
 * building a field string for each and comparing the strings.
 */
package com.draneto.mindereditor.utils

import android.content.Context
import android.util.Log
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.mindereditor.bean.NodeBean
import com.draneto.mindereditor.utils.storage.MindMapStorage
import java.io.File
import java.util.LinkedList
import java.util.Stack

object NodeHelper {

    private const val TAG = "NodeHelper"

    /**
     * The root node is converted first and its whole subtree is attached through addXmChild before
     * the tree-level settings are copied onto the bean.
     */
    fun toXiaomaNodeBean(mTreeModel: TreeModel): NodeBean {

        val nodeBean = NodeBean()
        val root = NodeBean.Node()

        //根节点
        val rootNode = mTreeModel.rootNode
        val rootNodeData = toXiaomaNodeBeanData(rootNode)
        //根节点
        root.data = rootNodeData
        //添加儿子
        addXmChild(root, rootNode.childNodes)
        nodeBean.android_layout = mTreeModel.layout
        nodeBean.android_style = mTreeModel.style
        nodeBean.android_ppt_style = mTreeModel.pptStyle
        nodeBean.imageShowLimit = mTreeModel.imageShowLimit
        nodeBean.isFreeLayout = mTreeModel.isFreeLayout
        nodeBean.isTierSameWidth = mTreeModel.isTierSameWidth
        // The width map is copied into a new map only when it has entries, so an empty map leaves
        // the bean's tierSameWidth at its default.
        if (mTreeModel.tierSameWidthDp.isNotEmpty()){
            val tierSameWidthDp = mutableMapOf<Int, Int>()
           tierSameWidthDp.putAll(mTreeModel.tierSameWidthDp)
            nodeBean.tierSameWidth=tierSameWidthDp
        }

        nodeBean.isOutlineDoc=mTreeModel.isOutlineDoc
        nodeBean.root = root
        return nodeBean
    }

    /**
     * Recursion depth equals tree depth, and each parent's children are appended in the same order
     * as childNodes, which keeps sibling order.
     */
    private fun addXmChild(parent: NodeBean.Node, childModels: LinkedList<NodeModel>) {

        for (it in childModels) {
            val temp = NodeBean.Node()
            val temData = toXiaomaNodeBeanData(it)
            temp.data = temData
            parent.children.add(temp)
            addXmChild(temp, it.childNodes)
        }
    }


    /**
     * 主要是处理 图片数据的转换
     * */
    private fun toXiaomaNodeBeanData(rootNode: NodeModel): NodeBean.Node.Data {
        val data = NodeBean.Node.Data()
        data.text = rootNode.value

        //  nodeModel 只有单张图时, 才是单图
        val imgUrls = rootNode.imgUrls
        val imgLocations = rootNode.imgLocations

        // Worked cases: imgUrls ["a"] with imgLocations [true] takes this branch and fills image,
        // imageSize and imageTitle but not the lists; ["a"] with [false], or any two images, goes
        // to the list branch instead.
        if (imgUrls.size == 1 && imgLocations.size == 1 && imgLocations[0]) {  //单图数据
            data.image = MindMapStorage.deParseImageUrl(imgUrls[0])
            val width = rootNode.imgWidth
            val height = rootNode.imgHeight
            // A size is written only when both width and height are known, and otherwise an empty
            // ImageSize() is used.
            data.imageSize = if (width != null && height != null) {
                NodeBean.Node.Data.ImageSize(width, height)
            } else {
                NodeBean.Node.Data.ImageSize()
            }
            data.imageTitle = rootNode.imageTitle
        } else {  //多数据的情况
            //路径

            val deparsedImageUrls = imgUrls.map {
                MindMapStorage.deParseImageUrl(it)
            }.toList()
            data.imgUrls = ArrayList<String>().apply {
                addAll(deparsedImageUrls)
            }

            //图片位置
            data.imgLocation = ArrayList<Boolean>().apply {
                addAll(rootNode.imgLocations)
            }
        }
        //程序属性 x , y

        data.x = rootNode.x
        data.y = rootNode.y
        data.nodeWidthDp = rootNode.nodeWidthDp
        // A hidden node is written as "collapse" and a shown one as null, and toNodeModel restores
        // isHidden by checking equality with "collapse".
        data.expandState = if (rootNode.isHidden) "collapse" else null
        //程序属性 imageSize
        data.androidImageSizes = rootNode.imageSizes

        data.table = rootNode.table
        data.note = rootNode.note

        data.fontSize = rootNode.textSize
        data.priority = rootNode.priority
        data.progress = rootNode.progress
        data.color = rootNode.color
        data.fontStyle = rootNode.fontStyle
        data.fontWeight = rootNode.fontWeight
        data.background = rootNode.background


        //添加xm概要
        rootNode.conspectuses.forEach {
            // Summaries are converted one by one with only their id, range and text.
            data.conspectuses.add(toXiaomaConspectus(it))
        }

        return data
    }

    private fun toXiaomaConspectus(conspectusModel: ConspectusModel): NodeBean.Conspectus {
        return NodeBean.Conspectus().also {
            it.id = conspectusModel.id
            it.rangeFrom = conspectusModel.rangeFrom
            it.rangeTo = conspectusModel.rangeTo
            it.text = conspectusModel.value
        }

    }


    //---------------------------------xiaoma  -----> android--------------------------

    /**
     * 第一步需要 到 外面 去解析,           先转成file ,后转成view ,
     * mind=============== imgname====android路径
     *
     * 第二步
     * android=========== imgUrl ==== android路径 ==== 内容
     * */


    fun toTreeModel(context: Context, mindMapFile: File?, nodeBean: NodeBean): TreeModel {
        // The start time is logged against the end time below to report how long the whole
        // conversion took.
        val st=System.currentTimeMillis()
        val rootNodeBean = nodeBean.root
        val rootData = rootNodeBean.data
        val rootNodeModel = toNodeModel(context,mindMapFile,rootData)

        val mTreeModel = TreeModel(rootNodeModel)

        mTreeModel.style = nodeBean.android_style
        mTreeModel.layout = nodeBean.android_layout
        mTreeModel.pptStyle = nodeBean.android_ppt_style
        mTreeModel.imageShowLimit = nodeBean.imageShowLimit
        mTreeModel.isFreeLayout=nodeBean.isFreeLayout
        mTreeModel.isTierSameWidth=nodeBean.isTierSameWidth
        // A null map is skipped, and entries with null values are dropped, so only non-null widths
        // reach tierSameWidthDp.
        nodeBean.tierSameWidth?.let {
            it.keys.forEach { k->
                val value= it[k]
                if(value!=null){
                    mTreeModel.tierSameWidthDp[k]=value
                }
            }

        }
        mTreeModel.isOutlineDoc=nodeBean.isOutlineDoc

        // Children are attached after the tree settings are set, and each is added through
        // mTreeModel.addNode rather than directly to the parent's list.
        addModelChild(context,mindMapFile,mTreeModel, rootNodeModel, rootNodeBean)
        val se=System.currentTimeMillis()
        Log.d(TAG, "toTreeModel总耗时: ${se-st}")
        return mTreeModel
    }


    private fun addModelChild(context: Context,mindMapFile: File?,mTreeModel: TreeModel ,parentModel: NodeModel,parentNode: NodeBean.Node){
        for (child in parentNode.children) {
            val data = child.data
            val model = toNodeModel(context, mindMapFile, data)
            mTreeModel.addNode(parentModel,model)
            // A null or empty children list stops the recursion at this node.
            if(child.children!=null&&child.children.size>0){
                addModelChild(context, mindMapFile,mTreeModel,model, child)
            }
        }
    }

    private fun toNodeModel(context: Context, mindMapFile: File?, nodeData: NodeBean.Node.Data): NodeModel {

        val model = NodeModel(nodeData.text)
        nodeData.imgUrls.forEach {
            model.imgUrls.add(MindMapStorage.parseImageData(context, it, mindMapFile))
        }
        model.apply {

            imgLocations.addAll(nodeData.imgLocation)

            // When the bean has list images but no stored sizes, each image gets size 1, so 3 URLs
            // give imageSizes [1, 1, 1]; otherwise the stored sizes are copied as they are.
            if(nodeData.androidImageSizes.isEmpty() && nodeData.imgUrls.isNotEmpty()){

                 repeat(nodeData.imgUrls.size){
                     imageSizes.add(1)
                 }
            }else{
                imageSizes.addAll(nodeData.androidImageSizes)
            }

            // The single image is appended after any list images, with location true and size 1
            // unless androidImageSizes already held its size. This reverses the single-image case
            // in toXiaomaNodeBeanData.
            val img = nodeData.image
            if(!img.isNullOrEmpty()){
                imgUrls.add(MindMapStorage.parseImageData(context, img, mindMapFile))
                imgLocations.add(true)
                // With no list images and empty androidImageSizes, imageSizes has 0 entries
                // against 1 URL, so 1 is added; if androidImageSizes already held [2], the counts
                // match and 2 is kept.
                if (imageSizes.size < imgUrls.size) imageSizes.add(1)
            }
            // Without an imageSize, imgWidth and imgHeight keep the values NodeModel starts with.
            nodeData.imageSize?.let {
                    imgWidth = it.width
                    imgHeight = it.height

            }

            // Missing coordinates become 0f.
            x = nodeData.x?:0f
            y = nodeData.y?:0f
            nodeWidthDp=nodeData.nodeWidthDp
            isHidden = nodeData.expandState == "collapse"

            table = nodeData.table
            note = nodeData.note

            imageTitle = nodeData.imageTitle

            priority = nodeData.priority
            progress = nodeData.progress

            textSize = nodeData.fontSize
            //字体斜体 字体粗细
            fontStyle = nodeData.fontStyle
            fontWeight = nodeData.fontWeight
            //字体颜色
            color = nodeData.color
            //背景
            background = nodeData.background

            //添加概要
            nodeData.conspectuses.forEach {
                // Each summary is linked back to this node through parentNode.
                conspectuses.add(toConspectusModel(it,this))
            }

        }
        return model
    }


    private fun toConspectusModel(conspectus: NodeBean.Conspectus, parent: NodeModel): ConspectusModel {
        return ConspectusModel(conspectus.id, conspectus.text, conspectus.rangeFrom, conspectus.rangeTo).also {
            it.parentNode = parent
        }
    }


    /**
     * A null old tree always counts as different. For each tree, nodes are popped from a stack and
     * their fields are appended to one string, with nullable fields appended only when non-null.
     * Summaries are pushed before children, so the last child's subtree is visited first and a
     * node's summaries come after all its child subtrees. Both trees are walked the same way, so
     * the order is the same for equal trees.
     */
    fun isTreeModelEquals(mTreeModel: TreeModel, mOldTreeModel: TreeModel?): Boolean {
        if (mOldTreeModel == null) return false
        val ss = StringBuilder()
        Stack<NodeModel>().apply {
            add(mTreeModel.rootNode)
            while (!isEmpty()) {
                val popNode = pop()
                ss.apply {
                    append(popNode.value)
                    append(popNode.textSize)
                    append(popNode.imgUrls)
                    append(popNode.imageSizes)
                    append(popNode.isHidden)
                    append(popNode.nodeWidthDp)
                    popNode.table?.let{append(it)}
                    popNode.note?.let{append(it)}
                    popNode.progress?.let{append(it)}
                    popNode.priority?.let{append(it)}
                    popNode.color?.let{append(it)}
                    popNode.fontStyle?.let{append(it)}
                    popNode.fontWeight?.let{append(it)}
                    popNode.background?.let{append(it)}
                    popNode.imageTitle?.let{append(it)}

                    // Summaries go onto the same stack as nodes, so their range ends are also part
                    // of the string.
                    if(popNode is ConspectusModel){
                        append(popNode.rangeFrom)
                        append(popNode.rangeTo)
                    }
                    // Coordinates count only in free layout, so moving nodes in any other layout
                    // does not make the trees differ.
                    if(mTreeModel.isFreeLayout){
                        append(popNode.x)
                        append(popNode.y)
                    }
                }

                addAll(popNode.conspectuses);
                addAll(popNode.childNodes)
            }
        }

        val sst = StringBuilder()
        Stack<NodeModel>().apply {
            add(mOldTreeModel.rootNode)
            while (!isEmpty()) {
                val popNode = pop()
                sst.apply {
                    append(popNode.value)
                    append(popNode.textSize)
                    append(popNode.imgUrls)
                    append(popNode.imageSizes)
                    append(popNode.isHidden)
                    append(popNode.nodeWidthDp)
                    popNode.table?.let{append(it)}
                    popNode.note?.let{append(it)}
                    popNode.progress?.let{append(it)}
                    popNode.priority?.let{append(it)}
                    popNode.color?.let{append(it)}
                    popNode.fontStyle?.let{append(it)}
                    popNode.fontWeight?.let{append(it)}
                    popNode.background?.let{append(it)}
                    popNode.imageTitle?.let{append(it)}
                    if(popNode is ConspectusModel){
                        append(popNode.rangeFrom)
                        append(popNode.rangeTo)
                    }
                    if(mOldTreeModel.isFreeLayout){
                        append(popNode.x)
                        append(popNode.y)
                    }
                }

                addAll(popNode.conspectuses);
                addAll(popNode.childNodes)
            }
        }

        // Besides the node strings, only style, layout, pptStyle, isFreeLayout and isTierSameWidth
        // are compared; imageShowLimit, tierSameWidthDp and isOutlineDoc are not.
        return sst.toString() == ss.toString() && mOldTreeModel.style == mTreeModel.style && mOldTreeModel.layout == mTreeModel.layout
                && mOldTreeModel.pptStyle == mTreeModel.pptStyle &&mOldTreeModel.isFreeLayout==mTreeModel.isFreeLayout&&
        mOldTreeModel.isTierSameWidth==mTreeModel.isTierSameWidth
    }

}
