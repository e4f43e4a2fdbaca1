/*
 * Shows the visible nodes of a TreeModel as rows of editable text in a RecyclerView, mapping each
 * row position to a node through getShowPosition. Pressing Enter adds an empty node to the tree,
 * and Delete on an empty row runs DeleteNodeForOutline. In both cases the adapter reports the
 * exact inserted or removed rows and moves focus to a neighbouring row. expandNode and hideNode
 * flip a node's isHidden flag and insert or remove its descendant rows. Focus steps need the
 * recyclerView captured on attach, and setData must supply the real tree before rows mean
 * anything.
 */
package com.draneto.mindereditor.ui.outline2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.command.DeleteNodeForOutline
import com.draneto.minder.core.calculateShowSubSize
import com.draneto.minder.engine.GlideEngine
import com.draneto.minder.engine.ImageEngine
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.ImageReference
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.util.ScreenUtils
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ItemOutlineTextBinding
import com.draneto.mindereditor.view.OutlineEditText

class OutlineItemAdapter(private val imageReference: ImageReference) :
    RecyclerView.Adapter<OutlineText>() {

    /**
     * A single engine, handed to every holder made in onCreateViewHolder.
     */
    val imageEngine: ImageEngine = GlideEngine()
    /**
     * A placeholder tree holding one empty root, used until setData replaces it.
     */
    var treeModel: TreeModel = TreeModel(NodeModel(""))
    /**
     * Set in onAttachedToRecyclerView. While it is null, focus moves after insert or delete and
     * the work of focusPosition are skipped.
     */
    var recyclerView: RecyclerView? = null
    /**
     * The focus listener in bindMyViewHolder sets this on gain. On loss it clears it only if it
     * still holds the same node, so a late loss from the old row cannot erase a newer row's focus.
     */
    var currentFocusNode: NodeModel? = null
    /**
     * Adapter position that bindMyViewHolder focuses while binding. -1 matches no row.
     */
    var focusIndex = -1
    var onFocusChange: ((NodeModel) -> Unit)? = null
    var loadWaiter: LoadWaiter? = null

    companion object {
        private const val TAG = "OutlineItemAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutlineText {
        val binding =
            ItemOutlineTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OutlineText(binding, imageReference).also { 
            it.imageEngine = imageEngine 
        }
    }

    override fun onBindViewHolder(holder: OutlineText, position: Int) {
        bindMyViewHolder(holder, position, false)
    }

    /**
     * isForImage set to true skips the focus step, so rebinding a row only to refresh images does
     * not pull focus or the cursor. When getShowPosition returns null, the holder is left
     * unchanged.
     */
    fun bindMyViewHolder(holder: OutlineText, position: Int, isForImage: Boolean) {
        treeModel.getShowPosition(position)?.let { data ->
            holder.binding.etContent.bindNode = data
            holder.binding.etContent.setText(
                HtmlUtils.fromHtml(
                    holder.context,
                    holder.binding.etContent.paint.fontMetricsInt,
                    data.value
                )
            )
            // The tier drives setTier and setExpandMode. The delete handler also recomputes it and
            // refuses to delete a node at tier 0.
            val tier = treeModel.calculateTier(data)
            holder.setTier(tier)
            // Both callbacks focus this row before collapsing or expanding. The first callback
            // runs hideNode, the second runs expandNode.
            holder.setExpandMode(data, tier, {
                holder.binding.etContent.requestFocus()
                hideNode(data)
            }, {
                holder.binding.etContent.requestFocus()
                expandNode(data)
            })
            // Row 0 is the title row, with larger text and a hint. The else branch resets size,
            // hint and bottom margin because holders are recycled, so a former title holder would
            // otherwise keep 20f and the hint.
            when (position) {
                0 -> {
                    holder.binding.etContent.textSize = 20f
                    holder.binding.etContent.hint = holder.context.getString(R.string.outline_title_hint)
                    (holder.binding.etContent.layoutParams as LinearLayout.LayoutParams).setMargins(
                        0,
                        ScreenUtils.getDp(5),
                        0,
                        ScreenUtils.getDp(8)
                    )
                }

                else -> {
                    holder.binding.etContent.textSize = 16f
                    holder.binding.etContent.hint = ""
                    (holder.binding.etContent.layoutParams as LinearLayout.LayoutParams).setMargins(
                        0,
                        ScreenUtils.getDp(5),
                        0,
                        0
                    )

                }
            }

            // The int array is a mutable box the lambda can write. The index stays -1 if no node
            // is added.
            holder.binding.etContent.setOnEnterClick {
                // 回车新增节点
                val newAddIndex = intArrayOf(-1)
                // Leaf root: new first child at row 1. Leaf non-root: new sibling right after it.
                // Collapsed with children: new sibling, so it appears after the folded subtree.
                // Expanded with children: new first child.
                if (data.childNodes.isEmpty()) {
                    if (treeModel.isRootNode(data)) {
                        // 它是根节点的情况 加到第一个子级
                        treeModel.addNode(data, NodeModel(""), 0)
                        // The root is row 0, so its first child is always row 1, with no lookup
                        // needed.
                        newAddIndex[0] = 1
                    } else {
                        // 不是 在父节点下一个位置肯定
                        data.parentNode?.let { parent ->
                            val index = parent.childNodes.indexOf(data)
                            val newNode = NodeModel("")
                            treeModel.addNode(parent, newNode, index + 1)
                            // The index is looked up after addNode, so the new node is already
                            // part of the visible order.
                            newAddIndex[0] = treeModel.getShowNodeIndex(newNode)
                        }
                    }
                } else {
                    // 有子节点  要看折起来没
                    if (data.isHidden) {
                        // 在下一个位置
                        data.parentNode?.let { parent ->
                            val index = parent.childNodes.indexOf(data)
                            val newNode = NodeModel("")
                            treeModel.addNode(parent, newNode, index + 1)
                            newAddIndex[0] = treeModel.getShowNodeIndex(newNode)
                        }
                    } else {
                        // 在原位  直接加到子级
                        val newNode = NodeModel("")
                        treeModel.addNode(data, newNode, 0)
                        // The new child sits directly under this node, so for a node shown at row
                        // 4 this gives 5.
                        newAddIndex[0] = treeModel.getShowNodeIndex(newNode)
                    }
                }

                // 显示新加的节点
                if (newAddIndex[0] != -1) {
                    notifyItemInserted(newAddIndex[0])
                    // The focus is posted so it runs after the RecyclerView has laid out the
                    // inserted row. Before that, findViewHolderForAdapterPosition may not find the
                    // new holder.
                    recyclerView?.post {
                        (recyclerView?.findViewHolderForAdapterPosition(newAddIndex[0]) as? OutlineText)?.binding?.etContent?.let {
                            it.requestFocus()
                        }
                    }
                }
            }
            holder.binding.etContent.setOnDelClick {
                // Acts only on an empty row that is not the root, since the root's tier is 0.
                if (holder.binding.etContent.text.isNullOrEmpty() && treeModel.calculateTier(data) > 0) {

                    // A node with children asks for confirmation first, because the row range
                    // removed below covers all of its visible descendants.
                    if (data.childNodes.isNotEmpty()) {
                        AlertDialog.Builder(holder.context)
                            .setTitle(holder.context.getString(R.string.hint))
                            .setMessage(holder.context.getString(R.string.all_children_will_be_deleted))
                            .setPositiveButton(holder.context.getString(R.string.confirm)) { _, _ ->
                                val index = treeModel.getShowNodeIndex(data)
                                // Both index and subSize are read before execute, because after
                                // deletion the node is gone from the visible order.
                                val subSize = data.calculateShowSubSize()
                                val command = DeleteNodeForOutline(treeModel, data)
                                command.execute()
                                // Focus moves to the row above, with the cursor at the end. That
                                // row's setExpandMode is re-run so its control matches the tree
                                // after deletion. At index 0 no row gets focus.
                                if (index > 0) {
                                    (recyclerView?.findViewHolderForAdapterPosition(index - 1) as? OutlineText)?.apply {
                                        binding.etContent.requestFocus()
                                        binding.etContent.text?.let {
                                            binding.etContent.setSelection(it.length)
                                        }
                                        binding.etContent.bindNode?.let { node ->
                                            this.setExpandMode(node, treeModel.calculateTier(node), {
                                                binding.etContent.requestFocus()
                                                hideNode(node)
                                            }, {
                                                binding.etContent.requestFocus()
                                                expandNode(node)
                                            })
                                        }
                                    }
                                }
                                // Removes the node's row plus its subSize visible descendants. For
                                // example, 3 visible descendants gives 4 rows starting at index.
                                notifyItemRangeRemoved(index, subSize + 1)
                            }.setNegativeButton(holder.context.getString(R.string.cancel_a)) { _, _ ->
                            }.create().show()
                    } else {
                        // A leaf takes up exactly one row, so a single notifyItemRemoved is
                        // enough. Its index is still read before execute.
                        val index = treeModel.getShowNodeIndex(data)
                        val command = DeleteNodeForOutline(treeModel, data)
                        command.execute()
                        if (index > 0) {
                            (recyclerView?.findViewHolderForAdapterPosition(index - 1) as? OutlineText)?.apply {
                                binding.etContent.requestFocus()
                                binding.etContent.text?.let {
                                    binding.etContent.setSelection(it.length)
                                }
                                binding.etContent.bindNode?.let { node ->
                                    this.setExpandMode(node, treeModel.calculateTier(node), {
                                        binding.etContent.requestFocus()
                                        hideNode(node)
                                    }, {
                                        binding.etContent.requestFocus()
                                        expandNode(node)
                                    })
                                }
                            }
                        }
                        notifyItemRemoved(index)
                    }
                }
            }
            // This runs on each bind of the focusIndex row, so that row takes focus again whenever
            // it is rebound.
            if (position == focusIndex && !isForImage) {
                holder.binding.etContent.requestFocus()
                holder.binding.etContent.text?.let {
                    holder.binding.etContent.setSelection(it.length)
                }
            }
            // Reads the node from the view rather than from data, so the comparison on loss uses
            // whatever node the recycled view now holds.
            holder.binding.etContent.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    currentFocusNode = (v as OutlineEditText).bindNode
                    onFocusChange?.invoke(data)
                } else {
                    if (currentFocusNode == (v as OutlineEditText).bindNode) {
                        currentFocusNode = null
                    }
                }
            }
            // loadWaiter may be null here when it was never set.
            holder.setImages(data, loadWaiter)

        } ?: return

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so later steps can find holders by adapter position.
        this.recyclerView = recyclerView
    }


    /**
     * Counts only visible nodes, so descendants of collapsed nodes have no rows.
     */
    override fun getItemCount(): Int {
        return treeModel.getShowNodeSize()
    }

    /**
     * Replaces the whole tree, so the adapter refreshes every row instead of a range.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(treeModel: TreeModel) {
        this.treeModel = treeModel
        notifyDataSetChanged()
    }

    /**
     * Does nothing unless the position already has a bound holder. A row off screen is neither
     * scrolled to nor focused.
     */
    fun focusPosition(position: Int) {
        recyclerView?.let { rv ->
            val viewHolder = rv.findViewHolderForAdapterPosition(position)
            if (viewHolder !is OutlineText) {
                return
            }
            rv.scrollToPosition(position)
            viewHolder.binding.etContent.requestFocus()
            viewHolder.binding.etContent.text?.let {
                viewHolder.binding.etContent.setSelection(it.length)
            }
        }

    }

    /**
     * Already expanded: nothing to do. The flag is cleared before counting, so the descendants
     * counted are the ones that will now show.
     */
    fun expandNode(nodeModel: NodeModel) {

        if (!nodeModel.isHidden) {
            return
        }
        nodeModel.isHidden = false
        val childSize = nodeModel.calculateShowSubSize()
        // With nothing to show, the method returns with isHidden already false and no rows
        // notified.
        if (childSize == 0) {
            return
        }
        val position = treeModel.getShowNodeIndex(nodeModel)
        // Example: a node at row 3 with 2 visible descendants inserts rows 4 and 5, then redraws
        // row 3 so its expand control updates.
        notifyItemRangeInserted(position + 1, childSize)
        notifyItemChanged(position)
    }

    fun hideNode(nodeModel: NodeModel) {

        if (nodeModel.isHidden) {
            return
        }
        // The count is taken while the node is still expanded, so it equals the number of rows
        // about to disappear.
        val childSize = nodeModel.calculateShowSubSize()
        // Returning here leaves isHidden false, so a node with nothing visible below is never
        // marked hidden.
        if (childSize == 0) {
            return
        }
        nodeModel.isHidden = true
        val position = treeModel.getShowNodeIndex(nodeModel)
        // Example: a node at row 3 with 2 visible descendants removes rows 4 and 5, then redraws
        // row 3 so its control shows the collapsed state.
        notifyItemRangeRemoved(position + 1, childSize)
        notifyItemChanged(position)
    }

}
