/*
 * Lists oral catalogue entries by name and highlights the entry held in selectedOralCatalogueBean.
 * When there is nothing to list, it shows emptyText in an empty-state row. It builds on
 * BaseNullRecyclerViewAdapter by supplying content and empty holders, plus getData, which returns
 * the live mData list. A tap hands the row's bean to onItemClickListener. The adapter never sets
 * the selection or refreshes after addData or clear, so callers do both.
 */
package com.ixrorix.math.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.R
import com.ixrorix.education.databinding.ItemRcvOralChooseBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.math.data.oral.OralCatalogueBean

class OralChooseRecyclerViewAdapter : BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>() {

    class ContentHolder(val binding: ItemRcvOralChooseBinding) : RecyclerView.ViewHolder(binding.root)
    class EmptyHolder(val binding: ItemVideoRcvNullBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentHolder(ItemRcvOralChooseBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyHolder(ItemVideoRcvNullBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    val mData = ArrayList<OralCatalogueBean>()
    var onItemClickListener: OnItemClickListener? = null
    /**
     * This is the default text for the empty row, and setEmptyName replaces it.
     */
    var emptyText = "无内容"
    var selectedOralCatalogueBean: OralCatalogueBean? = null

    fun interface OnItemClickListener {
        fun onClick(oralCatalogueBean: OralCatalogueBean)
    }

    override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ContentHolder).binding
        binding.tvTitle.text = mData[position].name
        binding.root.setOnClickListener {
            // The bean is read when the tap happens, using the position captured when the row was
            // bound.
            onItemClickListener?.onClick(mData[position])
        }
        // Rows are matched to the selection by name, so every row that shares the selected name is
        // highlighted. When nothing is selected, the colour and background stay as they were.
        if (null != selectedOralCatalogueBean) {
            if (selectedOralCatalogueBean!!.name == mData[position].name) {
                binding.tvTitle.setTextColor(ContextCompat.getColor(binding.root.context,R.color.oralChooseTextColor))
                binding.clParent.background = ContextCompat.getDrawable(binding.root.context,R.drawable.oral_choose_item_bg_selected)
            }else{
                binding.tvTitle.setTextColor(ContextCompat.getColor(binding.root.context,R.color.mathMainTextColor))
                binding.clParent.background = ContextCompat.getDrawable(binding.root.context,R.drawable.oral_choose_item_bg_normal)
            }
        }
    }

    fun addData(data: List<OralCatalogueBean>) {
        mData.addAll(data)
    }

    fun clear() {
        mData.clear()
    }

    override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EmptyHolder).binding.tvLoading.text = emptyText
    }

    override fun getData(): List<*> {
        return mData
    }

    fun setEmptyName(name: String) {
        // A full refresh rebinds the empty row, when it is shown, so the new text appears.
        emptyText = name
        notifyDataSetChanged()
    }
}
