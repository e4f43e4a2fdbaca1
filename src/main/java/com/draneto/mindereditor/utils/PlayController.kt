/*
 * Runs a step-by-step presentation of a mind map shown in a TreeView, one node per nextStep call.
 * The first call collapses every node that has children, shows the root with a right-hand layout,
 * reloads the view and focuses the root once loading ends. Each later call finds the next node in
 * a pre-order walk of the full treeModel. If that node's parent is not the displayed root, the
 * view is rebuilt as a subtree rooted at that parent; otherwise focus just moves to the node.
 */
package com.draneto.mindereditor.utils

import android.util.Log
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView

class PlayController(val treeView: TreeView) {

    /**
     * Stays the full tree used for traversal even after the view switches to subtrees; the `!!`
     * throws if the view has no model at construction.
     */
    var treeModel = treeView.treeModel!!
    var oldTreeModel = treeModel.newTree(treeModel.rootNode)

    /**
     * Null means the presentation has not started, so the next call runs the setup branch.
     */
    var currentPlayNode : NodeModel? = null
    /**
     * Holds each node's hidden flag as it was before the first step collapsed the map.
     */
    var hideMap = mutableMapOf<NodeModel,Boolean>()

    fun nextStep() : Boolean{
        Log.d(TAG, "nextStep: ")
        if (currentPlayNode == null){
            // 开始演示,第一步是收缩所有思维导图
            treeModel.ergodicTreeForDLR(ergodic = {
                hideMap[it] = it.isHidden
                if (it.childNodes.isNotEmpty()){
                    // Leaves keep their own flag; only nodes with children are collapsed.
                    it.isHidden = true
                }
                true
            })
            // The root is re-expanded so its direct children appear.
            treeModel.rootNode.isHidden = false
            treeModel.layout = TreeView.MIND_MAP_LAYOUT_RIGHT
            val loadWaiter = LoadWaiter()
            treeView.setTreeModel(treeModel,loadWaiter)
            // Focus waits for loading to finish, and post defers it until after the layout pass so
            // node positions are measured.
            loadWaiter.onFinished = {
                treeView.preMeasure()
                treeView.requestLayout()
                treeView.post {
                    treeView.focusRootLocationWithoutAnim()
                }
            }
            currentPlayNode = treeModel.rootNode
        }else{
            val curModel = treeView.treeModel ?: return false
            val current = currentPlayNode!!
            val next = getNextFocus(current)
            currentPlayNode = next
            Log.d(TAG, "currentPlayNode:${currentPlayNode?.value}")
            // At the end of the walk currentPlayNode is now null, so the following call restarts
            // from the root.
            next?:return false
            // Example: the displayed root is R and next is G, whose parent C differs from R, so
            // the view switches to a tree rooted at C; a child of R is focused in place.
            if (curModel.rootNode != next.parentNode){
                // 之后的节点是新树
                // 旧树收缩
                curModel.rootNode.isHidden = true
                // The parent is expanded so that next is visible in the new tree.
                next.parentNode!!.isHidden = false
                val newTreeModel = treeView.treeModel!!.newTree(next.parentNode!!)
                val loadWaiter = LoadWaiter()
                treeView.setTreeModel(newTreeModel,loadWaiter )
                loadWaiter.onFinished = {
                    treeView.preMeasure()
                    treeView.requestLayout()
                    treeView.post {
                        treeView.focusNode(next)
                    }
                }
            }else{
                treeView.focusNode(next)
            }
        }
        return true
    }

    // -----------------------------------------------------------------------
    // 内部方法
    // -----------------------------------------------------------------------
    private fun getNextFocus(nodeModel: NodeModel) : NodeModel?{
        // The walk returns the first node visited after nodeModel, or null if nodeModel is last or
        // absent. For A(B(D),C), the node after B is D and the node after D is C.
        var isFind = false
        var nextNode :NodeModel? = null
        treeModel.ergodicTreeForDLR(ergodic = {
            if (it == nodeModel){
                isFind = true
            }else if (isFind){
                nextNode = it
                return@ergodicTreeForDLR false
            }
            true
        })
        return nextNode
    }

    companion object{
        private const val TAG = "PlayController"
    }
}
