/*
 * Shows a vertical list of catalogue names for the mode stored in the "MODE" argument, and opens
 * SpecialDetailActivity when a row is tapped. The data comes from the activity-scoped SpecialVM.
 * Modes 0 and 3 fill the list at once, while modes 1 and 2 fill it later from a callback. The
 * nested adapter owns the list and reports taps through its onClick property, which initView sets
 * after choosing the data.
 */
package com.ixrorix.education.activity.special.box

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.activity.special.SpecialVM
import com.ixrorix.education.activity.special.detail.SpecialDetailActivity
import com.ixrorix.education.bean.Catalogue
import com.ixrorix.education.databinding.FragmentSpecialMemoryBoxBinding
import com.ixrorix.education.databinding.ItemSpecialMemoryBoxRcvBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment

class SpecialMemoryBoxFragment :
    BaseViewBindingFragment<FragmentSpecialMemoryBoxBinding>() {
    companion object {
        private const val TAG = "SpecialMemoryBoxFra"
        /**
         * The mode goes into the arguments bundle, so it survives fragment recreation;
         * onViewCreated reads it back and defaults to 0.
         */
        fun newInstance(mode: Int): SpecialMemoryBoxFragment {
            val fragment = SpecialMemoryBoxFragment()
            val args = Bundle()
            args.putInt("MODE", mode)
            fragment.arguments = args
            return fragment
        }
    }

    //0：全部知识点  1：未学习内容  2：已学习内容  3：按计划日的内容
    var mode = 0
    /**
     * This view model is shared with the host activity and its other fragments; this fragment does
     * not own it.
     */
    val viewModel: SpecialVM by activityViewModels()
    private val rcvAdapter by lazy { RcvAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        // The mode is read again on every view creation, so a recreated view reloads the same
        // list.
        mode = arguments?.getInt("MODE") ?: 0
        initView()
    }

    fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = rcvAdapter
        when (mode) {
            // If getAllContent returns null, the adapter keeps what it already holds, which for a
            // new adapter is an empty list.
            0 -> viewModel.getAllContent()?.let { rcvAdapter.setData(it) }
            1 -> viewModel.getUnlearnedContent {
                rcvAdapter.setData(it)
            }
            2 -> viewModel.getLearnedContent {
                rcvAdapter.setData(it)
            }
            3 -> {
                binding.titleBarActivity4.visibility = View.VISIBLE
                // getLong returns 0 when the key is absent, so this branch runs whenever arguments
                // exist.
                arguments?.getLong("plan_day")?.let {
                    rcvAdapter.setData(viewModel.getContentByPlanDay(it))
                }
            }
        }
        // show_index is built from each catalogue's index in list order, so currentIndex, the
        // adapter position, points into it. For rows with index 5, 9 and 12, tapping the second
        // row sends [5, 9, 12] and 1.
        rcvAdapter.onClick = { allCatalogues, _, position ->
            val intent = Intent(requireActivity(), SpecialDetailActivity::class.java)
            intent.putExtra("mode", 1)
            val arr = IntArray(allCatalogues.size)
            var i = 0
            allCatalogues.forEach { ca ->
                arr[i] = ca.index
                i++
            }
            intent.putExtra("show_index", arr)
//            当前点击 item 在 show_index 列表中的索引
            intent.putExtra("currentIndex", position)
            intent.putExtra("url", viewModel.specialItem.url)
            intent.putExtra("version", viewModel.specialItem.version)
            intent.putExtra("mindMapId", viewModel.specialItem.id)
            intent.putExtra("subject", viewModel.subject.value)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        // This removes the RecyclerView's reference to the adapter, because the adapter is a lazy
        // property that lives as long as the fragment, not the view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        Log.d(TAG, "onDestroyView:")
    }

    class RcvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class MyHolder(val binding: ItemSpecialMemoryBoxRcvBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * This list is the single source for getItemCount, for binding and for the list passed to
         * onClick.
         */
        val mData: ArrayList<Catalogue> = ArrayList()

        //        点击回调：全部条目、被点击条目、位置
        var onClick: ((data: ArrayList<Catalogue>, item: Catalogue, position: Int) -> Unit)? =
            null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val viewBinding = ItemSpecialMemoryBoxRcvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MyHolder(viewBinding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = mData[position]
            holder as MyHolder
            holder.binding.tvTitle.text = data.name
            holder.binding.root.setOnClickListener {
                // position and data are captured when the row is bound, but mData is passed as the
                // adapter's live list, so it shows any later setData.
                onClick?.invoke(mData, data, position)
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(nodeModels: List<Catalogue>) {
            // Clearing first replaces the list instead of appending to it; notifyDataSetChanged
            // then redraws every row.
            mData.clear()
            mData.addAll(nodeModels)
            notifyDataSetChanged()
        }
    }
}
