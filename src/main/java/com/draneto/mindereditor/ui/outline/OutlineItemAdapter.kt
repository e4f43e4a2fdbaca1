/*
 * Shows an outline tree in a RecyclerView, with one editable text row per node. Each node's tier
 * is its depth, and its descendants follow it directly in mData. mVisibleData holds the part of
 * mData that is not under a collapsed node, and only it drives positions and the item count, so
 * every edit changes both lists and then notifies with mVisibleData indices. Binding wires up each
 * row: Enter inserts a node through addData, Delete on an empty row removes the node and its
 * subtree, and the toggle calls hideNode or expandNode. newAddPosition and focusIndex tell the
 * next bind which row should take focus.
 */
package com.draneto.mindereditor.ui.outline

import android.annotation.SuppressLint
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.engine.GlideEngine
import com.draneto.minder.engine.ImageEngine
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.ImageReference
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.util.ScreenUtils
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ItemOutlineTextBinding

class OutlineItemAdapter(private val imageReference: ImageReference) :
    RecyclerView.Adapter<OutlineText>() {

    companion object {
        private const val TAG = "OutlineItemAdapter"
    }

    /**
     * The full outline in pre-order, where a node's subtree is the run of entries after it that
     * have a greater tier. setData stores the caller's list object itself, so clear() also empties
     * that list.
     */
    var mData: MutableList<NodeModel> = mutableListOf()
    /**
     * The rows on screen, in the same order as mData. Every notify call takes indices into this
     * list.
     */
    var mVisibleData: MutableList<NodeModel> = mutableListOf()
    val imageEngine: ImageEngine = GlideEngine()
    var loadWaiter: LoadWaiter? = null

    /**
     * The visible position whose next normal bind requests focus and puts the caret at the end; -1
     * means none, and it is set back to -1 once used.
     */
    var newAddPosition = -1

    var onFocusChange: ((Int) -> Unit)? = null

    var recyclerView: RecyclerView? = null

    var focusEditText: EditText? = null

    /**
     * The visible position of the focused row, set on focus gain and by expand or collapse. Unlike
     * newAddPosition it is not cleared after use, so any later normal bind of that position
     * refocuses it.
     */
    var focusIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutlineText {
        return OutlineText(
            ItemOutlineTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            imageReference
        ).apply {
            // Every holder gets this adapter's single image engine.
            imageEngine = this@OutlineItemAdapter.imageEngine
        }
    }

    override fun onBindViewHolder(holder: OutlineText, position: Int) {
        bindMyViewHolder(holder, position, false)
    }

    fun bindMyViewHolder(holder: OutlineText, position: Int, isForImage: Boolean) {
        val data = mVisibleData[position]
        holder.setIsRecyclable(false)
        holder.content = HtmlUtils.fromHtml(
            holder.context,
            holder.binding.etContent.paint.fontMetricsInt,
            data.value
        )
        holder.tier = data.tier
        // When data is missing, indexOf gives -1, so thisIndex is 0 and the > 0 test reports no
        // children. Example: data at index 3 with tier 1 and mData[4] at tier 2 gives hasSon true.
        val thisIndex = mData.indexOf(data)+1
        val hasSon = (thisIndex > 0 && mData.size > thisIndex && mData[thisIndex].tier > data.tier)
        // A node with children shows HIDE while collapsed and EXPAND while open. The toggle
        // callback closes over this value, so clicking an EXPAND row collapses the node and
        // clicking a HIDE row expands it.
        val expandMode = if (hasSon)
            if (data.isHidden) OutlineText.ExpandMode.HIDE else OutlineText.ExpandMode.EXPAND
        else OutlineText.ExpandMode.NORMAL
        holder.setExpandMode(expandMode) {
            holder.binding.etContent.requestFocus()
            when (expandMode) {
                OutlineText.ExpandMode.EXPAND -> hideNode(data)
                OutlineText.ExpandMode.HIDE -> expandNode(data)
                else -> {}
            }
        }
        // This watcher is attached only while the row has focus, through the focus listener below.
        // It forwards each edit to onContentChangeListener, which writes the text back to this
        // row's node.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                holder.onContentChangeListener?.onContentChange(s)
            }
        }
        // Position 0 is styled as the title, with larger text, a hint and a bottom margin. Both
        // branches set the margins, so a later bind at another position replaces the earlier
        // values.
        if (position == 0) {
            holder.binding.etContent.apply {
                textSize = 20f
                hint = holder.context.getString(R.string.outline_title_hint)
                (layoutParams as LinearLayout.LayoutParams).setMargins(
                    0,
                    ScreenUtils.getDp(5),
                    0,
                    ScreenUtils.getDp(8)
                )
            }
        } else {
            holder.binding.etContent.apply {
                textSize = 16f
                (layoutParams as LinearLayout.LayoutParams).setMargins(
                    0,
                    ScreenUtils.getDp(5),
                    0,
                    0
                )
            }
        }


        holder.binding.etContent.onEnterClick = {
            holder.onNextLineListener?.onNext()
        }
        // Only nodes with tier above 0 get a delete handler; tier 0 rows have it cleared, so the
        // root cannot be removed this way.
        if(data.tier>0) {
            holder.binding.etContent.onDelClick = {
                val checkHasSub = {
                    val mDataIndex = mData.indexOf(data)
                    mDataIndex + 1 < mData.size && mData[mDataIndex + 1].tier > data.tier
                }
                // Removes this node together with all of its descendants
                val doDel = {
                    val adapterIndex = mVisibleData.indexOf(data)
                    val mDataIndex = mData.indexOf(data)
                    val signDelete: MutableList<NodeModel> = ArrayList()
                    var i = 0
                    while (mDataIndex + 1 + i < mData.size && mData[mDataIndex + 1 + i].tier > data.tier) {
                        signDelete.add(mData[mDataIndex + 1 + i])
                        ++i
                    }
                    data.imgUrls?.forEach {
                        // The node's own image references are released at once; those of its
                        // descendants are released inside the posted block.
                        imageReference.removeReference(it, data)
                    }
                    newAddPosition = adapterIndex - 1
                    notifyItemChanged(newAddPosition)
                    holder.binding.etContent.post {
                        // This runs after the row above has been notified, so it can take focus
                        // through newAddPosition. update counts only the descendants that were
                        // visible, and those sit right after the node, so the removed range is the
                        // node plus update rows. Example: a node at visible 4 with two visible
                        // children removes positions 4 to 6.
                        var update = 0
                        signDelete.forEach {
                            it.imgUrls?.forEach { imgUrl->
                                imageReference.removeReference(imgUrl, it)
                            }
                            mData.remove(it)
                            val updateIndex = mVisibleData.indexOf(it)
                            if (updateIndex != -1) {
                                mVisibleData.remove(it)
                                update++
                            }
                        }
                        mVisibleData.remove(data)
                        mData.remove(data)
                        notifyItemRangeRemoved(adapterIndex, update + 1)
                        // Rebinds the row above so that its expand mode is worked out again,
                        // because it may no longer have children.
                        notifyItemChanged(adapterIndex - 1)
                    }
                }
                if (holder.binding.etContent.text.isNullOrEmpty()) {
                    if (checkHasSub()) {
                        AlertDialog.Builder(holder.context)
                            .setTitle(holder.context.getString(R.string.hint))
                            .setMessage(holder.context.getString(R.string.all_children_will_be_deleted))
                            .setPositiveButton(
                                holder.context.getString(R.string.confirm)
                            ) { _, _ ->
                                doDel()
                            }
                            .setNegativeButton(
                                holder.context.getString(R.string.cancel_a)
                            ) { _, _ ->
                            }
                            .create()
                            .show()
                    } else {
                        doDel()
                    }
                }
            }
        }else{
            holder.binding.etContent.onDelClick = null
        }
        holder.binding.etContent.onFocusChangeListener =
            View.OnFocusChangeListener { view, b ->
                if (b) {
                    // The index comes from looking the node up now, not from the bound position,
                    // because rows shift after inserts and removals.
                    val index = mVisibleData.indexOf(data)
                    focusIndex = index
                    onFocusChange?.invoke(index)
                    focusEditText = view as EditText?
                    holder.binding.etContent.addTextChangedListener(textWatcher)
                } else {
                    holder.binding.etContent.removeTextChangedListener(textWatcher)
                }
            }
        // Binds made with isForImage true leave focus and caret alone.
        if (newAddPosition == position && !isForImage) {
            holder.binding.etContent.requestFocus()
            holder.binding.etContent.text?.let {
                holder.binding.etContent.setSelection(
                    it.length
                )
            }
            newAddPosition=-1
        }
        if(position == focusIndex && !isForImage){
            holder.binding.etContent.requestFocus()
            holder.binding.etContent.text?.let {
                holder.binding.etContent.setSelection(
                    it.length
                )
            }
        }
        holder.onNextLineListener = object : OutlineItem.OnNextLineListener {
            override fun onNext() {
                val newData = NodeModel("")
                val index = mVisibleData.indexOf(data)
                // Enter on a collapsed root expands it first, so addData inserts the new child
                // directly after the root instead of after the hidden subtree.
                if (data.tier == 0 && data.isHidden) {
                    expandNode(data)
                }
                // A new line under the root, or under a node with visible children, becomes a child
                newData.tier = when (data.tier) {
                    0 -> 1
                    else -> if (index != -1 && mVisibleData.size > index + 1 && mVisibleData[index + 1].tier > data.tier) {
                        data.tier + 1
                    } else {
                        data.tier
                    }
                }
                this@OutlineItemAdapter.addData(data, newData)
                // Points at the inserted row, so its bind requests focus.
                newAddPosition = index + 1
                val rv = recyclerView
                if (rv != null) {
                    val lastVisibleItemPosition =
                        (rv.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    val lastItemPosition =
                        (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Scrolls only when the current row is the last visible or last fully visible
                    // row, so that the new row below it comes into view.
                    if (lastItemPosition == index || lastVisibleItemPosition == index) {
                        rv.smoothScrollToPosition(newAddPosition)
                    }
                }
            }
        }
        holder.onContentChangeListener = object : OutlineItem.OnContentChangeListener {
            override fun onContentChange(str: Spanned) {
                // Node text is kept as HTML and parsed back with fromHtml on each bind.
                data.value = HtmlUtils.toHtml(str)
            }
        }
        holder.setImages(data, loadWaiter)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return mVisibleData.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: MutableList<NodeModel>) {
        mData = items
        mVisibleData = getVisibleItem(mData)
        notifyDataSetChanged()
    }

    /**
     * Puts item right after targetNode in mVisibleData and notifies the insert. In mData the item
     * goes right after the target, or after the target's collapsed subtree. If the target is
     * missing from either list, that list is left unchanged.
     */
    private fun addData(targetNode: NodeModel, item: NodeModel) {
        val adapterIndex = mVisibleData.indexOf(targetNode)
        if (adapterIndex >= 0) {
            mVisibleData.add(adapterIndex + 1, item)
            notifyItemInserted(adapterIndex + 1)
        }
        val mDataIndex = mData.indexOf(targetNode)
        if (mDataIndex >= 0) {
            if (targetNode.isHidden) {
                // Insert after the collapsed subtree of the target node
                var index = mDataIndex + 1
                while (mData.size > index && mData[index].tier > targetNode.tier) {
                    index += 1
                }
                mData.add(index, item)
            } else {
                mData.add(mDataIndex + 1, item)
            }
        }
    }

    fun updateItem(item: NodeModel, index: Int) {
        // Notifies only when the item is visible; a node inside a collapsed subtree gets no
        // refresh.
        val adapterIndex = mVisibleData.indexOf(item)
        if (adapterIndex >= 0) {
            notifyItemChanged(adapterIndex)
        }
    }

    fun clear() {
        mData.clear()
        mVisibleData.clear()
    }

    // Skips every node lying below a collapsed ancestor
    private fun getVisibleItem(items: List<NodeModel>): MutableList<NodeModel> {
        val visibleItems = mutableListOf<NodeModel>()
        var hiddenTier = -1

        for (item in items) {
            if (hiddenTier != -1 && item.tier > hiddenTier) continue
            if (hiddenTier != -1) hiddenTier = -1

            visibleItems.add(item)
            if (item.isHidden) hiddenTier = item.tier
        }
        return visibleItems
    }

    /**
     * Puts the node's descendants back into mVisibleData after it, still leaving out any that lie
     * under a descendant that is itself collapsed. Does nothing if the node is not visible or not
     * collapsed.
     */
    fun expandNode(nodeModel: NodeModel) {
        val adapterIndex = mVisibleData.indexOf(nodeModel)
        val mDataIndex = mData.indexOf(nodeModel)
        if (adapterIndex == -1 || mDataIndex == -1) return
        if (!nodeModel.isHidden) return
        var additional = 0
        var itemIndex = mDataIndex + 1
        var expectHideTier: Int? = null
        while (mData.size > itemIndex) {
            val item = mData[itemIndex]
            if (item.tier <= nodeModel.tier) break
            // expectHideTier holds the tier of the last collapsed descendant added, and only an
            // item at that tier or shallower is shown again. Example: a node at tier 1 with
            // children at tiers 2 (hidden), 3 and 2 adds the first tier 2 row, skips the tier 3
            // row and adds the second tier 2 row.
            if (item.tier <= (expectHideTier ?: Int.MAX_VALUE)) {
                expectHideTier = null
                additional++
                mVisibleData.add(adapterIndex + additional, item)
                if (item.isHidden) {
                    expectHideTier = item.tier
                }
            }
            itemIndex++
        }
        notifyItemRangeInserted(adapterIndex + 1, additional)
        nodeModel.isHidden = false
        // Focus moves to the toggled row, whose rebind refocuses it.
        focusIndex = adapterIndex
        notifyItemChanged(adapterIndex)
    }

    /**
     * Removes the node's visible descendants from mVisibleData only. mData keeps them, so
     * expandNode can bring them back.
     */
    fun hideNode(nodeModel: NodeModel) {
        val adapterIndex = mVisibleData.indexOf(nodeModel)
        if (adapterIndex == -1) return
        if (nodeModel.isHidden) return
        var remove = 0
        var i = adapterIndex + 1
        // Visible descendants are the rows right after the node that have a greater tier.
        while (mVisibleData.size > i && mVisibleData[i].tier > nodeModel.tier) {
            remove += 1
            i++
        }
        // A node with no visible descendants is not marked hidden and no notify is sent.
        if (remove > 0) {
            var j = adapterIndex + remove
            val targetIndex = adapterIndex + 1
            if (j >= targetIndex) {
                // Removes from the last descendant back to the first so that lower indices stay
                // valid. Example: a node at 2 with remove = 3 removes indices 5, 4 and 3.
                while (true) {
                    mVisibleData.removeAt(j)
                    if (j == targetIndex) {
                        break
                    }
                    j--
                }
            }
            nodeModel.isHidden = true
            focusIndex = adapterIndex
            notifyItemChanged(adapterIndex)
            notifyItemRangeRemoved(adapterIndex + 1, remove)
        }
    }

}
