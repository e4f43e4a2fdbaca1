/*
 * Lets the user tick knowledge points from a list supplied by the shared activity view model, and
 * hands the ticked ones back to that view model before navigating up. The fragment wires
 * OneLayerAdapter's add and delete callbacks to the view model, and feeds every showKnowledgeList
 * update into the adapter through setData. The adapter keeps each row's tick state in the row's
 * own KnowledgeData object and appends one extra trailing row for adding a point. Pressing OK
 * reads the ticked rows and writes them to chooseKnowledge.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemLayerOneBinding
import com.ixrorix.education.databinding.ItemWrongeKnowledgeMoreBinding
import com.ixrorix.education.view.EditTextDialog

class SelectKnowledgeFragment : Fragment() {

    /**
     * One row's state: isCheck is changed in place by the row's checkbox listener, and canDel
     * decides whether the row shows a delete icon.
     */
    data class KnowledgeData(
        var content: String,
        var isCheck: Boolean,
        var canDel: Boolean = false
    )

    private val oneData = arrayListOf(
        "小数乘法", "位置", "小数除法", "可能性", "简易方程", "多边形的面积", "数学广角 —— 植树问题"
    )
    private val twoOne = arrayListOf("小数乘整数", "小数乘小数", "积的近似值", "整数乘法运算定律推广到小数")
    private val twoThree = arrayListOf("小数除以整数", "一个数除以小数", "商的近似值", "循环小数", "用计算器探索规律")
    private val twoFive = arrayListOf("用字母表示数", "解简易方程", "等式的性质", "解方程", "实际问题与方程")
    private val twoSix = arrayListOf("三角形的面积", "梯形的面积", "结合图形的面积")
    private val twoData = arrayListOf<List<String>?>(
        twoOne, null, twoThree, null, twoFive, twoSix,
        null
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_knowledge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // activityViewModels shares the view model instance with the host activity, so the
        // chooseKnowledge value set below is still there for the screen reached by navigateUp.
        val activityData by activityViewModels<EditReviewWrongAVM>()

        val oneLayerAdapter = OneLayerAdapter()
        oneLayerAdapter.onKnowledgeAdd = {
            activityData.addKnowLedge(it)
        }
        oneLayerAdapter.onKnowledgeDel = {
            activityData.delKnowLedge(it)
        }

        // The observer is bound to viewLifecycleOwner, so it stops once this fragment's view is
        // destroyed.
        activityData.showKnowledgeList.observe(viewLifecycleOwner) {
            oneLayerAdapter.setData(it)
        }

        activityData.getKnowLedgeList()

        val oneLayerRecycle = view.findViewById<RecyclerView>(R.id.oneLayerRecycle)
        oneLayerRecycle.layoutManager = LinearLayoutManager(oneLayerRecycle.context)
        oneLayerRecycle.adapter = oneLayerAdapter

        activityData.title.value = "选择知识点"
        view.findViewById<TextView>(R.id.okClick).setOnClickListener {
            // The chosen list is stored before navigateUp, so the view model already holds it by
            // the time this screen is left.
            activityData.chooseKnowledge.value = oneLayerAdapter.getChooseList()
            Navigation.findNavController(it).navigateUp()
        }

    }

    /**
     * Has mData.size + 1 rows: one per knowledge point, plus a last row that opens a dialog for
     * entering a new one.
     */
    class OneLayerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mData = ArrayList<KnowledgeData>()

        var onKnowledgeAdd: ((String)->Unit)? = null
        var onKnowledgeDel: ((String)->Unit)? = null

        class Holder(val binding: ItemLayerOneBinding) : RecyclerView.ViewHolder(binding.root)

        private class MoreHolder(binding: ItemWrongeKnowledgeMoreBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Tracks ticks and unticks alongside the rows' isCheck flags, but getChooseList does not
         * read it.
         */
        private val chooseList = ArrayList<String>()

        // Read from the rows' own flags: rows never bound (off screen) keep their choice.
        fun getChooseList(): ArrayList<String> {
            return ArrayList(mData.filter { it.isCheck }.map { it.content })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val binding = ItemLayerOneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                Holder(binding)
            } else {
                val binding = ItemWrongeKnowledgeMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MoreHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is Holder) {
                val item = mData[position]
                holder.binding.tvTitle.text = item.content
                // INVISIBLE rather than GONE keeps the icon's space, so rows with and without
                // delete stay aligned.
                holder.binding.signImage.visibility = if (item.canDel) View.VISIBLE else View.INVISIBLE
                if (item.canDel) {
                    holder.binding.signImage.setOnClickListener {
                        // Unticking first makes the checkbox listener clear isCheck and drop the
                        // name from chooseList before the row goes away.
                        holder.binding.checkBoxLayerOne.isChecked = false
                        onKnowledgeDel?.invoke(item.content)
                        // The row is looked up again at click time, not taken from the bound
                        // position, because earlier removals shift positions. indexOf uses
                        // data-class equality, so it returns the first row with equal content and
                        // flags.
                        val index = mData.indexOf(item)
                        mData.removeAt(index)
                        notifyItemRemoved(index)
                    }
                } else {
                    holder.binding.signImage.setOnClickListener(null)
                }
                holder.binding.checkBoxLayerOne.visibility = View.VISIBLE
                holder.itemView.setOnClickListener {
                    holder.binding.checkBoxLayerOne.performClick()
                }
                // The new listener is installed before isChecked is set below. When a recycled
                // view's checked state changes, the update therefore goes to this row's item and
                // not to the item the view showed before.
                holder.binding.checkBoxLayerOne.setOnCheckedChangeListener { _, _ ->
                    if (holder.binding.checkBoxLayerOne.isChecked) {
                        item.isCheck = true
                        chooseList.add(item.content)
                    } else {
                        item.isCheck = false
                        chooseList.remove(item.content)
                    }
                }
                holder.binding.checkBoxLayerOne.isChecked = item.isCheck
            } else if (holder is MoreHolder) {
                holder.itemView.setOnClickListener {
                    val context = it.context
                    val dialog = EditTextDialog(context)
                    dialog.show()
                    dialog.setTitle("新增知识点")
                    dialog.setPositionButton(
                        it.context
                            .getString(com.welrovan.select.R.string.ok)
                    ) { use, _ ->
                        use.dismiss()
                        // The adapter does not insert a row itself. A new point appears only when
                        // setData is called again with it.
                        onKnowledgeAdd?.invoke(dialog.getText())
                    }
                    dialog.setNegativeButton(
                        it.context
                            .getString(R.string.cancel_a)
                    ) { use, _ ->
                        use.dismiss()
                    }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Example: with 3 points, positions 0 to 2 get type 0 and position 3, the add row,
            // gets type 1.
            return if (position >= mData.size) 1 else 0
        }

        /**
         * Null is treated like an empty list: only the add row remains. The items are shared with
         * the caller, so tick changes made here also change the caller's objects.
         */
        fun setData(data: List<KnowledgeData>?) {
            mData.clear()
            if (data != null) {
                mData.addAll(data)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return mData.size + 1
        }
    }
}
