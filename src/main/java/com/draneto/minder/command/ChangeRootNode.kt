/*
 * Undoable switch of which node the tree view shows as root. Execute builds a new tree model
 * rooted at the target from the current one and loads it, and undo loads the original model back.
 * Before leaving, each direction records the view's pan and scale, and once loading finishes it
 * reapplies the snapshot taken by the other direction, so each tree keeps its own offsets across
 * redo and undo. The isForward flag chooses which of the onForward and onBack callbacks each
 * direction fires.
 */
package com.draneto.minder.command

import com.draneto.minder.command.base.MindMapCommand
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView

class ChangeRootNode(
    var treeView: TreeView,
    var targetRoot: NodeModel,
    var isForward: Boolean = true,
    var onForward: (NodeModel, FloatArray) -> Unit,
    var onBack: (NodeModel) -> Unit
) : MindMapCommand {
    /**
     * The BeforeUndo values stay at zero offset and scale 1 until the first undo, so the first
     * execute opens the new tree at that default view.
     */
    var translationXBeforeExe = 0F
    var translationXBeforeUndo = 0F
    var translationYBeforeExe = 0F
    var translationYBeforeUndo = 0F
    private val oldTreeModel: TreeModel = treeView.treeModel!!
    var scaleBeforeExe = 1F
    var scaleBeforeUndo = 1F

    override fun execute(isRedo: Boolean) {
        treeView.treeModel?.let { oldTree ->
            scaleBeforeExe = treeView.scaleX
            translationXBeforeExe = treeView.translationX
            translationYBeforeExe = treeView.translationY
            val newTree = oldTree.newTree(targetRoot)
            val loadWaiter = LoadWaiter()
            treeView.setTreeModel(newTree,loadWaiter)
            loadWaiter.onFinished = {
                treeView.preMeasure()
                treeView.requestLayout()
                treeView.translationX = translationXBeforeUndo
                treeView.translationY = translationYBeforeUndo
                treeView.scaleX = scaleBeforeUndo
                treeView.scaleY = scaleBeforeUndo
            }
            if (isForward) {
                onForward.invoke(
                   targetRoot,
                    floatArrayOf(translationXBeforeExe, translationYBeforeExe, scaleBeforeExe)
                )
            } else {
                onBack.invoke(targetRoot)
            }
        }
    }

    override fun undo() {
        treeView.treeModel?.let { newTree ->
            scaleBeforeUndo = treeView.scaleX
            translationXBeforeUndo = treeView.translationX
            translationYBeforeUndo = treeView.translationY
            // Passes the original model to the shown tree's copyConfig before swapping back to it.
            newTree.copyConfig(oldTreeModel)
            val loadWaiter = LoadWaiter()
            treeView.setTreeModel(oldTreeModel,loadWaiter)
            loadWaiter.onFinished = {
                treeView.preMeasure()
                treeView.requestLayout()
                treeView.translationX = translationXBeforeExe
                treeView.translationY = translationYBeforeExe
                treeView.scaleX = scaleBeforeExe
                treeView.scaleY = scaleBeforeExe
            }
            // With isForward false the roles flip: undo reports a forward move to the original
            // root and passes the view state saved just above.
            if (isForward) {
                onBack.invoke(oldTreeModel.rootNode)
            } else {
                onForward.invoke(
                    oldTreeModel.rootNode,
                    floatArrayOf(
                        translationXBeforeUndo,
                        translationYBeforeUndo,
                        scaleBeforeUndo
                    )
                )
            }
        }
    }
}
