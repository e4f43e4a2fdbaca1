/*
 * Holds a tree of NodeModel values under rootNode, plus display settings, and answers structural
 * questions about it: sibling lookup, tier (depth), branch index, left or right side, several
 * traversal orders and a search that rebuilds the tree. addNode and removeNode keep each node's
 * parentNode in step with its parent's childNodes. Most queries climb parentNode links and compare
 * against rootNode by identity, so a node whose chain never reaches rootNode usually yields -1,
 * null or false. The traversals differ in four ways: queue (breadth-first) or stack (pre-order),
 * whether they descend below hidden nodes, whether they include conspectuses, and whether the
 * callback can stop them. searchForNewTree reassigns rootNode, so earlier tier and branch results
 * no longer hold afterwards.
 */
package com.draneto.minder.model

import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Stack

/**
 * Serializable so that deepClone can copy the whole tree through Java serialization; rootNode is a
 * var because searchForNewTree replaces it.
 */
class TreeModel(var rootNode: NodeModel) : Serializable {

    var style = 0   //风格
    var layout = 0     //布局
    var pptStyle = 0    //播放风格 type
    var imageShowLimit = 180 //最大图片显示大小 默认值180
    var isFreeLayout = false  //是否自由布局
    var isTierSameWidth = false  //是否逐层等宽
    var tierSameWidthDp = mutableMapOf<Int, Int>() //逐层等宽的宽度映射 单位dp
    var tempTierSameWidthPx = mutableMapOf<Int, Int>() //逐层等宽的宽度映射 单位px
    var isOutlineDoc = false  //是否是提纲文档

    /**
     * Builds a second tree around newRoot that carries this tree's settings.
     */
    fun newTree(newRoot: NodeModel): TreeModel {
        val model = TreeModel(newRoot)
        copyConfig(model)
        return model
    }

    /**
     * Copies every setting field onto model. The two tier width maps are assigned by reference, so
     * both trees then share the same map instances and a put through either tree is seen by the
     * other.
     */
    fun copyConfig(model: TreeModel) {
        model.style = style
        model.layout = layout
        model.pptStyle = pptStyle
        model.imageShowLimit = imageShowLimit
        model.isFreeLayout = isFreeLayout
        model.isTierSameWidth = isTierSameWidth
        model.tierSameWidthDp = tierSameWidthDp
        model.tempTierSameWidthPx = tempTierSameWidthPx
        model.isOutlineDoc = isOutlineDoc
    }

    /**
     * Appends each given node under start and sets its parentNode to start, unless that exact
     * instance (===) is already a child. map is used only to iterate, and return@map skips one
     * node and moves on to the next. Example: start has [A], so addNode(start, A, B) leaves [A,
     * B].
     */
    fun addNode(start: NodeModel, vararg nodeModels: NodeModel) {
        nodeModels.map {
            for (node in start.childNodes) {
                if (node === it) {
                    return@map
                }
            }
            it.parentNode = start
            start.childNodes.add(it)
        }
    }

    /**
     * Uses the same identity duplicate check before inserting at index. A node already under start
     * stays where it is and is not moved to index.
     */
    fun addNode(start: NodeModel, nodeModel: NodeModel, index: Int) {
        for (node in start.childNodes) {
            if (node === nodeModel) {
                return
            }
        }
        nodeModel.parentNode = start
        start.childNodes.add(index, nodeModel)
    }

    /**
     * Removes deleteNote from starNode's children and reports whether it was there. If the list is
     * non-empty, deleteNote's parentNode is cleared even when it was not found. If the list is
     * empty, nothing changes and false is returned.
     */
    fun removeNode(starNode: NodeModel, deleteNote: NodeModel?): Boolean {
        var removeFlag = false
        val nodes = starNode.childNodes
        if (nodes.size > 0) {
            removeFlag = nodes.remove(deleteNote)
            deleteNote?.parentNode = null
        }
        return removeFlag
    }

    /**
     * 获取 node 节点的下一个同层节点
     */
    fun getLowNode(midPreNode: NodeModel): NodeModel? {
        val parentNode = midPreNode.parentNode
        // The root, a parentless node and an only child have no next sibling, so null is returned
        // before any scan.
        if (midPreNode === rootNode || parentNode == null || parentNode.childNodes.size < 2) return null
        var next = false
        // Scans a copy of the siblings in order. Once midPreNode is met by identity, the flag
        // makes the next element the answer. Example: for siblings [A, B, C], B gives C and C
        // gives null.
        val queue = ArrayDeque<NodeModel>()
        queue.addAll(parentNode.childNodes)
        while (!queue.isEmpty()) {
            val selectNode = queue.poll()
            if (selectNode === midPreNode) {
                next = true
                continue
            }
            if (next) return selectNode
        }
        return null
    }

    /**
     * 获取 node 节点的上一个同层节点
     */
    fun getPreNode(midPreNode: NodeModel): NodeModel? {
        val parentNode = midPreNode.parentNode
        if (midPreNode === rootNode || parentNode == null || parentNode.childNodes.size < 2) return null
        // last holds the element just before the current one and is returned when midPreNode is
        // met, so the first child gives null. Example: for [A, B, C], C gives B.
        var last: NodeModel? = null
        val queue = ArrayDeque<NodeModel>()
        queue.addAll(parentNode.childNodes)
        while (!queue.isEmpty()) {
            val selectNode = queue.poll()
            if (selectNode === midPreNode) return last else last = selectNode
        }
        return last
    }

    /**
     * 获取所有 modeModel 的低级同层节点组合
     */
    fun getAllLowNodes(addNode: NodeModel): ArrayList<NodeModel> {
        val array = arrayListOf<NodeModel>()
        var thisNode: NodeModel? = addNode
        // Climbs from addNode and, at each ancestor, gathers that ancestor's later siblings,
        // nearest first. The scan starts at the parent, so addNode's own siblings are not
        // included. Example: root has [A, B] and A has [A1, A2]. For A1 the result is [B]. The
        // root step adds nothing because getLowNode returns null for the root.
        while (thisNode !== rootNode && thisNode!!.parentNode != null) {
            var lowNode = getLowNode(thisNode.parentNode!!)
            while (lowNode != null) {
                array.add(lowNode)
                lowNode = getLowNode(lowNode)
            }
            thisNode = thisNode.parentNode
        }
        return array
    }

    /**
     * 以块的形式遍历所有 modeModel 的低级同层节点组合
     */
    fun getAllLowNodes(addNode: NodeModel, ergodic: (MutableList<NodeModel>, NodeModel) -> Boolean) {
        var thisNode: NodeModel? = addNode
        // Makes the same climb, but passes each ancestor's later siblings to ergodic as one block
        // together with that ancestor, even when the block is empty. Returning false ends the
        // climb.
        while (thisNode !== rootNode && thisNode!!.parentNode != null) {
            var lowNode = getLowNode(thisNode.parentNode!!)
            val lowNodeList = mutableListOf<NodeModel>()
            while (lowNode != null) {
                lowNodeList.add(lowNode)
                lowNode = getLowNode(lowNode)
            }
            val isContinue = ergodic(lowNodeList, thisNode.parentNode!!)
            if (!isContinue) {
                break
            }
            thisNode = thisNode.parentNode
        }
    }

    /**
     * 获取所有 modeModel 的低级同层节点组合 (同侧)
     */
    fun getAllLowNodesInSameSide(addNode: NodeModel): ArrayList<NodeModel> {
        val array = arrayListOf<NodeModel>()
        var thisNode: NodeModel? = addNode
        while (thisNode !== rootNode && thisNode!!.parentNode != null) {
            val parent = thisNode.parentNode!!

            /**
             * 兼容放射布局的遍历
             */
            if (isTierIs(parent, 1)) {
                val side = checkSide(parent)
                var parentLowNode = getLowNode(thisNode.parentNode!!)
                parentLowNode?.let { checkSide(it) }
                while (parentLowNode != null) {
                    if (checkSide(parentLowNode) == side) array.add(parentLowNode)
                    parentLowNode = getLowNode(parentLowNode)
                }
            }
            // For a first-tier parent the plain scan is skipped, so branches on the other side are
            // not added. Deeper ancestors contribute all their later siblings, as in
            // getAllLowNodes.
            var lowNode = if (isTierIs(parent, 1)) null else getLowNode(thisNode.parentNode!!)
            while (lowNode != null) {
                array.add(lowNode)
                lowNode = getLowNode(lowNode)
            }
            thisNode = thisNode.parentNode
        }
        return array
    }

    /**
     * 获取所有 modeModel 的低级同层节点组合 (同分支)
     */
    fun getAllLowNodesInBranch(addNode: NodeModel): ArrayList<NodeModel> {
        val array = arrayListOf<NodeModel>()
        var thisNode: NodeModel? = addNode
        // The loop condition and the early returns stop before any ancestor whose parent is
        // rootNode. So only later siblings of ancestors at tier 2 or deeper are gathered, and
        // other first-tier branches never appear. Example: for a tier-3 node the result is the
        // siblings after its tier-2 ancestor; for a tier-2 node it is empty.
        while (thisNode !== rootNode && thisNode!!.parentNode != null && thisNode.parentNode !== rootNode) {
            if (thisNode.parentNode!!.parentNode == null) return array
            if (thisNode.parentNode!!.parentNode === rootNode) return array
            // A chain that ends at null before reaching the root returns what has been collected
            // so far.
            if (thisNode.parentNode!!.parentNode!!.parentNode == null) return array
            var lowNode = getLowNode(thisNode.parentNode!!)
            while (lowNode != null) {
                array.add(lowNode)
                lowNode = getLowNode(lowNode)
            }
            thisNode = thisNode.parentNode
        }
        return array
    }

    /**
     * 检查分支 （ -1 为中心节点(Root) ）
     */
    fun checkBranch(nodeModel: NodeModel): Int {
        if (isRootNode(nodeModel)) return -1
        var tempNode: NodeModel? = nodeModel
        // Climbs to the ancestor whose parent is rootNode and returns that ancestor's index among
        // the root's children. If tempNode becomes null, the node is not under rootNode and -1 is
        // returned.
        while (tempNode?.parentNode !== rootNode) {
            if (tempNode == null) return -1
            tempNode = tempNode.parentNode
        }
        return rootNode.childNodes.indexOf(tempNode)
    }

    /**
     * 检测在左( 0 )右( 1 )侧 （ -1 为中心节点(Root) ）
     */
    fun checkSide(nodeModel: NodeModel): Int {
        if (isRootNode(nodeModel)) return -1
        val checkBranch = checkBranch(nodeModel)
        return when {
            // With n root children, branches 0..(n-1)/2 are left and the rest are right. Example:
            // n = 5 gives left 0-2 and right 3-4; n = 4 gives left 0-1 and right 2-3. A detached
            // node gets branch -1 and so counts as left.
            checkBranch <= (rootNode.childNodes.size - 1) / 2 -> 0
            else -> 1
        }
    }

    /**
     * Returns the inclusive [start, end] range of branch indexes for the side, using the same
     * split as checkSide. For n = 5, side 0 gives [0, 2] and side 1 gives [3, 4].
     */
    fun getSideInterval(side: Int): IntArray {
        val size = rootNode.childNodes.size
        val startIndex = if (side == 0) 0 else (size - 1) / 2 + 1
        val endIndex = if (side == 0) (size - 1) / 2 else size - 1
        return intArrayOf(startIndex, endIndex)
    }

    /**
     * Mirrors getAllLowNodes but uses earlier siblings. Each block is listed nearest first, so
     * siblings [A, B, C] above ancestor C add B and then A.
     */
    fun getAllPreNodes(addNode: NodeModel): ArrayList<NodeModel> {
        val array = arrayListOf<NodeModel>()
        var thisNode: NodeModel? = addNode
        while (thisNode !== rootNode && thisNode!!.parentNode != null) {
            var preNode = getPreNode(thisNode.parentNode!!)
            while (preNode != null) {
                array.add(preNode)
                preNode = getPreNode(preNode)
            }
            thisNode = thisNode.parentNode
        }
        return array
    }

    /**
     * 以块的形式遍历所有 modeModel 的高级同层节点组合
     */
    fun getAllPreNodes(addNode: NodeModel, ergodic: (MutableList<NodeModel>, NodeModel) -> Boolean) {
        // Earlier-sibling version of the block callback. A false return stops the climb.
        var thisNode: NodeModel? = addNode
        while (thisNode !== rootNode && thisNode!!.parentNode != null) {
            var preNode = getPreNode(thisNode.parentNode!!)
            val preNodeList = mutableListOf<NodeModel>()
            while (preNode != null) {
                preNodeList.add(preNode)
                preNode = getPreNode(preNode)
            }
            val isContinue = ergodic(preNodeList, thisNode.parentNode!!)
            if (!isContinue) {
                break
            }
            thisNode = thisNode.parentNode
        }
    }

    /**
     * Applies the same tier limits as getAllLowNodesInBranch but collects earlier siblings
     * instead.
     */
    fun getAllPreNodesInBranch(addNode: NodeModel): ArrayList<NodeModel> {
        val array = arrayListOf<NodeModel>()
        var thisNode: NodeModel? = addNode
        while (thisNode !== rootNode && thisNode!!.parentNode != null && thisNode.parentNode !== rootNode) {
            if (thisNode.parentNode!!.parentNode == null) return array
            if (thisNode.parentNode!!.parentNode === rootNode) return array
            if (thisNode.parentNode!!.parentNode!!.parentNode == null) return array
            var preNode = getPreNode(thisNode.parentNode!!)
            while (preNode != null) {
                array.add(preNode)
                preNode = getPreNode(preNode)
            }
            thisNode = thisNode.parentNode
        }
        return array
    }

    /**
     * 获取二层节点（二级分支）
     * safe 为 false 时清除所得节点的 parentNode 属性，默认不修改
     */
    fun getTierTwoNodes(safe: Boolean = true): ArrayList<NodeModel> {
        val list = arrayListOf<NodeModel>()
        // Breadth-first walk from the root. Nodes above tier 2 are expanded; tier-2 nodes are
        // collected and not expanded, so the result is in level order. calculateTier climbs to the
        // root for every dequeued node.
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            queue.poll()?.let { selectNode ->
                val tier = calculateTier(selectNode)
                when {
                    tier < 2 -> queue.addAll(selectNode.childNodes)
                    tier == 2 -> {
                        // Clearing parentNode here does not disturb the walk, since the tier is
                        // already computed and this node's children are never queued.
                        if (!safe) selectNode.parentNode = null
                        list.add(selectNode)
                    }
                }
            }
        }
        return list
    }

    /**
     * 获取一层节点（一级分支）
     * safe 为 false 时清除所得节点的 parentNode 属性，默认不修改
     */
    fun getTierOneNodes(safe: Boolean = true): ArrayList<NodeModel> {
        val list = arrayListOf<NodeModel>()
        // Same walk stopping at tier 1, so the result is the root's children in order. With safe
        // false, every one of them loses its parentNode link.
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            queue.poll()?.let { selectNode ->
                val tier = calculateTier(selectNode)
                when {
                    tier < 1 -> queue.addAll(selectNode.childNodes)
                    tier == 1 -> {
                        if (!safe) selectNode.parentNode = null
                        list.add(selectNode)
                    }
                }
            }
        }
        return list
    }

    /**
     * 获取 设定层 的节点
     */
    fun getTierNodes(tier: Int): ArrayList<NodeModel> {
        // Expands one level per loop turn, so after tier turns childList holds every node at that
        // depth, left to right, including children of hidden nodes. Example: tier 2 returns all
        // grandchildren of the root in their parents' order.
        if (tier < 0) throw Exception("Tier must bigger than 0")
        var childList = arrayListOf(rootNode)
        if (tier == 0) return childList
        for (currentTier in 0 until tier) {
            val tempList = arrayListOf<NodeModel>()
            childList.forEach { tempList.addAll(it.childNodes) }
            childList = tempList
        }
        return childList
    }

    fun ergodicTreeInDeep(ergodic: (NodeModel) -> Unit) {
        // Stack-based pre-order walk over every node, hidden ones included. Children are pushed in
        // list order, so the last child is popped first and siblings are visited right to left.
        val stack = Stack<NodeModel>().apply { add(rootNode) }
        while (stack.isNotEmpty()) {
            val node = stack.pop()
            ergodic(node)
            stack.addAll(node.childNodes)
        }
    }

    fun ergodicTreeInWith(ergodic: (NodeModel) -> Unit) {
        // Breadth-first walk over all nodes, hidden subtrees included, with no early exit.
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            queue.poll()?.let {
                ergodic(it)
                val childNodes = it.childNodes
                if (childNodes.size > 0) {
                    queue.addAll(childNodes)
                }
            }
        }
    }

    fun ergodicTreeWithoutHide(ergodic: (NodeModel) -> Unit) {
        // Breadth-first walk that still visits a hidden node but does not queue its children, so a
        // collapsed subtree contributes only its top node.
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            queue.poll()?.let {
                ergodic(it)
                val childNodes = it.childNodes
                if (childNodes.size > 0 && !it.isHidden) {
                    queue.addAll(childNodes)
                }
            }
        }
    }

    fun ergodicTreeWithoutHideForOutline(ergodic: (NodeModel) -> Boolean) {
        // Pre-order walk in list order: children are pushed in reverse, so the first child is
        // popped first. Children of hidden nodes are skipped, and a false return ends the walk at
        // once. getShowNodeIndex and getShowPosition count positions in this order.
        val queue = Stack<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            queue.pop()?.let {
                val isContinue = ergodic(it)
                if (!isContinue) {
                    return
                }
                val childNodes = it.childNodes
                if (childNodes.size > 0 && !it.isHidden) {
                    for (i in childNodes.size - 1 downTo 0) {
                        queue.push(childNodes[i])
                    }
                }
            }
        }
    }

    /**
     * 深度遍历 树结构
     * ergodic 遍历分支动作
     * return - 是否继续遍历
     */
    fun ergodicTreeForDLR(ergodic: (NodeModel) -> Boolean) {
        // Same order as ergodicTreeWithoutHideForOutline, but this walk also descends into hidden
        // nodes.
        val stack = Stack<NodeModel>().apply { add(rootNode) }
        while (stack.isNotEmpty()) {
            stack.pop()?.let {
                val isContinue = ergodic(it)
                if (!isContinue) {
                    return
                }
                val childNodes = it.childNodes
                if (childNodes.size > 0) {
                    for (i in childNodes.size - 1 downTo 0) {
                        stack.push(childNodes[i])
                    }
                }
            }
        }
    }

    fun ergodicTreeWithoutHide(ergodic: (NodeModel, Int) -> Unit) {
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        // tierQueue runs in lockstep with queue: each time nodes are added, one depth entry per
        // node is added too, so the polled tier always belongs to the polled node. Example: the
        // root gets 0, its children 1 and their children 2.
        val tierQueue = ArrayDeque<Int>().apply { add(0) }
        while (queue.isNotEmpty()) {
            val tier = tierQueue.poll()
            queue.poll()?.let { node ->
                ergodic(node, tier)
                val childNodes = node.childNodes
                if (childNodes.size > 0 && !node.isHidden) {
                    queue.addAll(childNodes)
                    repeat(childNodes.size) { tierQueue.add(tier + 1) }
                }
            }
        }
    }

    fun ergodicTreeWithConspectusWithoutHide(ergodic: (NodeModel) -> Unit) {
        // Breadth-first walk that queues each node's conspectuses after its children. Both are
        // skipped for a hidden node, though the hidden node itself is still visited.
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            queue.poll()?.let {
                ergodic(it)
                val childNodes = it.childNodes
                if (childNodes.size > 0 && !it.isHidden) {
                    queue.addAll(childNodes)
                }
                val conspectuses = it.conspectuses
                if (conspectuses.size > 0 && !it.isHidden) {
                    queue.addAll(conspectuses)
                }
            }
        }
    }

    fun ergodicTreeWithConspectus(ergodic: (NodeModel) -> Unit) {
        // Visits every node, child and conspectus alike, whatever their isHidden state.
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            queue.poll()?.let {
                ergodic(it)
                val childNodes = it.childNodes
                queue.addAll(childNodes)
                val conspectuses = it.conspectuses
                queue.addAll(conspectuses)
            }
        }
    }

    fun ergodicTreeInWith(without: NodeModel?, ergodic: (NodeModel) -> Boolean) {
        // Breadth-first walk that skips the node without (compared by identity) along with its
        // whole subtree, since that node's children are never queued. A null without excludes
        // nothing. Hidden nodes are visited but not expanded, and a false return stops the whole
        // walk.
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            var isContinue = true
            queue.poll()?.let {
                if (it !== without) {
                    isContinue = ergodic(it)
                    if (isContinue && !it.isHidden) {
                        val childNodes = it.childNodes
                        if (childNodes.size > 0) {
                            queue.addAll(childNodes)
                        }
                    }
                }
            }
            if (!isContinue) {
                break
            }
        }
    }

    /**
     * 按关键词搜索，以匹配到的节点重建当前树
     */
    fun searchForNewTree(searchText: String): Boolean {
        val nodeList = arrayListOf<NodeModel>()
        val queue = ArrayDeque<NodeModel>().apply { add(rootNode) }
        while (queue.isNotEmpty()) {
            // A node whose trimmed value contains the trimmed searchText is collected, its
            // parentNode is cleared, and its subtree is not searched further, so a match nested
            // inside another match is not listed separately. Non-matching nodes, hidden ones
            // included, are expanded.
            queue.poll()?.let { tempModel ->
                val content = tempModel.value.trim()
                if (content.contains(searchText.trim())) {
                    tempModel.parentNode = null
                    nodeList.add(tempModel)
                } else {
                    val list = tempModel.childNodes
                    if (list.size > 0) {
                        queue.addAll(list)
                    }
                }
            }
        }
        // One match becomes the new root as it is. With no match, the text is logged, rootNode is
        // left unchanged and false is returned; nothing was detached, since detaching only happens
        // on a match. Several matches go under a new root with an empty value, and addNode points
        // their parentNode at it. The matched nodes remain in their former parents' childNodes
        // lists.
        when (nodeList.size) {
            1 -> rootNode = nodeList[0]
            0 -> {
                Log.e("TreeModel", "关键词搜索不到:$searchText")
                return false
            }
            else -> {
                rootNode = NodeModel("")
                nodeList.forEach { addNode(rootNode, it) }
            }
        }
        return true
    }

    /**
     * 是否为根节点
     */
    fun isRootNode(node: NodeModel): Boolean = node === rootNode

    /**
     * 计算层级 当前节点为第几级节点
     */
    fun calculateTier(nodeModel: NodeModel): Int {
        // Recursively climbs parentNode links: the root is 0 and each step adds 1, so a grandchild
        // of the root is 2. A parentless node other than the root gives -1.
        return when {
            nodeModel === rootNode -> 0
            nodeModel.parentNode == null -> -1
            else -> calculateTier(nodeModel.parentNode!!) + 1
        }
    }

    /**
     * 计算是否是第几级节点
     */
    fun isTierIs(nodeModel: NodeModel, than: Int): Boolean {
        if (than < 0) throw Exception("than must bigger than 0")
        // Climbs at most than + 1 steps, counting them until rootNode is met, and returns true
        // only if the count equals than. Example with than 1: a child of the root meets it at
        // count 1 and gives true; a grandchild reaches count 2 first and gives false. A chain that
        // ends at null gives false.
        var tempFather: NodeModel? = nodeModel
        var count = 0
        while (true) {
            if (tempFather == null) return false
            if (count > than) return false
            if (isRootNode(tempFather)) {
                return count == than
            }
            tempFather = tempFather.parentNode
            count++
        }
    }

    /**
     * 计算是否是小于第几级节点
     */
    fun isTierLessThan(nodeModel: NodeModel, than: Int): Boolean {
        if (than < 0) throw Exception("than must bigger than 0")
        // True when the node's tier is below than. The count >= than check runs before the root
        // check, so the root must be met within than - 1 steps. Example with than 2: the root and
        // its children give true, grandchildren give false. With than 0, every node gives false.
        var tempFather: NodeModel? = nodeModel
        var count = 0
        while (true) {
            if (tempFather == null) return false
            if (count >= than) return false
            if (isRootNode(tempFather)) {
                return count <= than
            }
            tempFather = tempFather.parentNode
            count++
        }
    }

    /**
     * 计算是否是大于 than 级 的节点
     */
    fun isTierMoreThan(nodeModel: NodeModel, than: Int): Boolean {
        if (than < 0) throw Exception("than must bigger than 0")
        // True when the tier is above than. Example with than 1: a child of the root meets the
        // root at count 1 and gives false, while a grandchild passes count 1 and gives true. A
        // chain that hits null within than steps gives false.
        var tempFather: NodeModel? = nodeModel
        var count = 0
        while (true) {
            if (tempFather == null) return false
            if (count > than) return true
            if (isRootNode(tempFather)) {
                return count > than
            }
            tempFather = tempFather.parentNode
            count++
        }
    }

    /**
     * 计算分支
     */
    fun calculateBranch(nodeModel: NodeModel): Int {
        // Recurses up to the ancestor whose parent is the root and returns that ancestor's index
        // among the root's children, as checkBranch does. A node with no parentNode gives -1 at
        // once, and the root also gives -1.
        val parentNode = nodeModel.parentNode ?: return -1
        if (isRootNode(nodeModel)) return -1
        return if (isRootNode(parentNode)) {
            parentNode.childNodes.indexOf(nodeModel)
        } else calculateBranch(parentNode)
    }

    /**
     * 获取自己所在的分支节点
     */
    fun getBranchParent(nodeModel: NodeModel): NodeModel? {
        when {
            // Returns the first-tier node heading nodeModel's branch. A tier-1 node returns
            // itself, the root gives null, and deeper nodes recurse through their parent. A chain
            // that never reaches the root ends at a null parent and gives null.
            isTierLessThan(nodeModel, 2) -> {
                return if (isRootNode(nodeModel)) null
                else nodeModel
            }
            else -> return nodeModel.parentNode?.let { getBranchParent(it) }
        }
    }

    /**
     * 获取参考图
     */
    fun getReferenceImages(): Set<String> {
        val images = mutableSetOf<String>()
        // Gathers imgUrls from every node and conspectus, hidden subtrees included. The set drops
        // repeated paths.
        ergodicTreeWithConspectus {
            it.imgUrls.forEach { path ->
                images.add(path)
            }
        }
        return images
    }

    /**
     * 获取当前渲染的节点个数
     */
    fun getShowNodeSize(): Int {
        var count = 0
        // Counts what ergodicTreeWithoutHide visits: every node that is not below a hidden node.
        // Hidden nodes themselves are counted; conspectuses are not.
        ergodicTreeWithoutHide {
            ++count
        }
        return count
    }

    /**
     * 获取当前渲染的节点下标
     */
    fun getShowNodeIndex(nodeModel: NodeModel): Int {
        var count = 0
        var isFind = false
        // Finds the 0-based position of nodeModel in the outline pre-order. Example: root with [A,
        // B], where A has [A1], gives root 0, A 1, A1 2, B 3. A node below a hidden node, or
        // outside the tree, is never reached and gives -1.
        ergodicTreeWithoutHideForOutline {
            if (nodeModel === it) {
                isFind = true
                false
            } else {
                count++
                true
            }
        }
        return if (isFind) count else -1
    }

    /**
     * 获取当前渲染位置的节点
     */
    fun getShowPosition(position: Int): NodeModel? {
        var count = 0
        var find: NodeModel? = null
        // Inverse of getShowNodeIndex. The result is null when position is negative or not below
        // the shown-node count, which covers the same set of nodes that getShowNodeSize counts.
        ergodicTreeWithoutHideForOutline {
            if (count == position) {
                find = it
                false
            } else {
                count++
                true
            }
        }
        return find
    }

    /**
     * 检查父节点是否为隐藏
     */
    fun isParentHide(nodeModel: NodeModel): Boolean {
        // Checks each ancestor from the parent upward, the root included, and returns true at the
        // first hidden one. The node's own isHidden is not looked at. The check ends with false at
        // a node that is the root or has no parent.
        fun checkParent(node: NodeModel): Boolean {
            val parentNode = node.parentNode
            return if (rootNode === node || parentNode == null) false
            else {
                if (parentNode.isHidden) true
                else checkParent(parentNode)
            }
        }
        return checkParent(nodeModel)
    }

    // 深拷贝
    fun deepClone(): TreeModel {
        // Copies the whole object graph through Java serialization into a byte array and back.
        // NodeModel and everything reachable from the tree must therefore be Serializable, or
        // writeObject throws. Unlike copyConfig, the copy gets its own tier width maps. Any
        // failure is printed and replaced by a plain Exception carrying only the message clone
        // failed.
        return try {
            // 序列化对象
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(this)

            // 反序列化对象
            val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            objectInputStream.readObject() as TreeModel
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("clone failed")
        }
    }

    companion object {
        private const val TAG = "TreeModel"
    }
}
