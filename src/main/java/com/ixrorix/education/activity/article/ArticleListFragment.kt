/*
 * Shows one page of articles. Each fragment instance reads its page index from its arguments and
 * observes articleUnits on the activity-scoped ArticleVM. On every update it pushes the data list
 * at that index into its adapter, or empties the adapter when the index is out of range. The
 * adapter keeps its own copy of the items and rebinds everything through notifyDataSetChanged. A
 * row click opens ArticleActivity with the item's path.
 */
package com.ixrorix.education.activity.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.education.activity.ArticleActivity
import com.ixrorix.education.bean.ArticleBean2
import com.ixrorix.education.databinding.FragmentArticalListBinding
import com.ixrorix.education.databinding.ItemArticleRcvBinding
import com.ixrorix.education.databinding.ItemVideoRcvNullBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment
import com.ixrorix.math.adapter.BaseNullRecyclerViewAdapter

class ArticleListFragment : BaseViewBindingFragment<FragmentArticalListBinding>() {
    companion object {
        /**
         * Stores the page index under "position" so it survives fragment recreation; onViewCreated
         * reads it back from there.
         */
        fun newInstance(position: Int): ArticleListFragment {
            val fragment = ArticleListFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rcvArticle.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rcvArticle.adapter = MyAdapter()
        // Falls back to index 0 when arguments are missing, so a fragment built without
        // newInstance shows the first unit.
        val position = arguments?.getInt("position")?:0
        // activityViewModels shares one ArticleVM across every page hosted by the same activity;
        // observing with viewLifecycleOwner stops callbacks once the view is destroyed, so binding
        // is not used afterwards.
        activityViewModels<ArticleVM>().value.articleUnits.observe(viewLifecycleOwner) {
            // Example: with position 2 and 2 units, the index is out of range and the list is
            // emptied instead of throwing; if the unit exists but its data is null, the previous
            // rows stay.
            if (it.size>position){
                it[position].data?.let {
                    ((binding.rcvArticle.adapter as MyAdapter)).setData(it)
                }
            }else{
                ((binding.rcvArticle.adapter as MyAdapter)).clearData()
            }
        }
    }
    class MyAdapter:BaseNullRecyclerViewAdapter<RecyclerView.ViewHolder>(){
        private val mData = mutableListOf<ArticleBean2>()
        override fun onCreateContentHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyHolder(ItemArticleRcvBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }

        override fun onCreateEmptyHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return EmptyHolder(ItemVideoRcvNullBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }

        override fun onBindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // position indexes mData directly.
            val data = mData[position]
            (holder as MyHolder).binding.tvTitle.text = data.title
            holder.binding.tvAuthor.text = data.tag
            holder.binding.tvPreview.text = data.brief
            val brief2 = data.brief2
            // Both branches set text and visibility because recycled holders keep the previous
            // row's state; GONE also removes the view's space.
            if (brief2.isNullOrBlank()){
                holder.binding.tvPreview2.text = ""
                holder.binding.tvPreview2.visibility = View.GONE
            }else{
                holder.binding.tvPreview2.visibility = View.VISIBLE
                holder.binding.tvPreview2.text = brief2
            }
            // The listener captures this row's item; a null path makes the click do nothing.
            holder.itemView.setOnClickListener {
                data.path?.let {
                    ArticleActivity.start(holder.itemView.context,it)
                }
            }
        }

        override fun onBindEmptyHolder(holder: RecyclerView.ViewHolder, position: Int) {

        }

        /**
         * Hands the backing list to the base adapter.
         */
        override fun getData(): List<*> {
            return mData
        }
        /**
         * Copies the items into mData, so later adds or removes on the caller's list leave the
         * rows unchanged until setData runs again.
         */
        fun setData(data:List<ArticleBean2>){
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        }
        fun clearData(){
            mData.clear()
            notifyDataSetChanged()
        }
        private class EmptyHolder(val binding: ItemVideoRcvNullBinding):RecyclerView.ViewHolder(binding.root)
        private class MyHolder(val binding: ItemArticleRcvBinding):RecyclerView.ViewHolder(binding.root)
    }
}
