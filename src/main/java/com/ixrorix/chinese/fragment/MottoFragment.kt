/*
 * Shows a scrollable list of mottos for one category, fetched over the network with Retrofit and
 * held in a fragment-scoped AboutVM so a recreated view can reuse the list. A network response is
 * marked against the view model's set of already-collected ids before it is handed to the view
 * model; the view model's LiveData then feeds the ListAdapter. Each row draws the image, sentence,
 * source, tag chips and favourite count. Its collect icon inserts or deletes a
 * CollectionCardEntity through the view model's dao on the IO dispatcher. Tapping a chip or a row
 * opens another activity.
 */
package com.ixrorix.chinese.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.ixrorix.chinese.activity.MottoActivity
import com.ixrorix.chinese.activity.TagMottoActivity
import com.ixrorix.chinese.classData.Motto
import com.ixrorix.chinese.classData.old.OMottoList
import com.ixrorix.chinese.classData.old.RetrofitSingleton
import com.ixrorix.chinese.collectionCard.Constant.MottoType
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.chinese.retrofitAccess.MottoInterface
import com.ixrorix.chinese.viewModel.AboutVM
import com.ixrorix.education.R
import com.ixrorix.education.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view model is created lazily by viewModels(), so it lives as long as this fragment rather
 * than the activity.
 */
class MottoFragment : Fragment() {
    /**
     * 初始化 ViewModel（作用域为当前 Fragment）
     */
    private val viewModel:AboutVM by viewModels()
    companion object {
        // Stores the category under the "category" key, which onViewCreated reads back to choose
        // what to fetch.
        fun newInstance(category: String): MottoFragment {
            val args = Bundle()
            args.putString("category", category)
            val fragment = MottoFragment()
            fragment.arguments = args
            return fragment
        }

        // Two mottos count as the same item only when they are the same object; their contents
        // count as equal whenever their ids match.
        object DiffCallback : DiffUtil.ItemCallback<Motto>() {
            override fun areItemsTheSame(oldItem: Motto, newItem: Motto): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: Motto, newItem: Motto): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    /**
     * The inflated about_fragment layout must contain the listAbout RecyclerView looked up in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.about_fragment, container, false)
    }

    /**
     * Sets up the observer and adapter first, then fetches only if the view model has no data yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val aboutListAdapter=MottoListAdapter()
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed, and
        // each setData call in the view model resubmits the whole list.
        viewModel.mottoData.observe(viewLifecycleOwner){
            aboutListAdapter.submitList(it)
            aboutListAdapter.notifyDataSetChanged()
        }
        view.findViewById<RecyclerView>(R.id.listAbout).apply {
            layoutManager=LinearLayoutManager(context)
            adapter=aboutListAdapter
        }

        // With no arguments or no "category" key this is null, and loadMotto returns before making
        // any request.
        val category=arguments?.getString("category")

        // Builds the service from the shared Retrofit instance and queues the request
        // asynchronously, so the list stays empty until the callback runs.
        fun loadMotto(category:String?) {
            if (category==null)return
            val apiService=RetrofitSingleton
                .getInstance().retrofit.create(MottoInterface::class.java)
            apiService.getMotto(category).enqueue(object : Callback<OMottoList>{
                override fun onResponse(call: Call<OMottoList>, response: Response<OMottoList>) {
                    // Only a 200 response updates the view model; any other code leaves the
                    // current data unchanged.
                    if (response.code()==200){
                        val data=response.body()?.data

                        // 根据已收藏的 ID 集合更新收藏状态
                        val collectedIds = viewModel.collectedIds.value
                        // If the collected ids have not loaded yet, each motto keeps the collected
                        // flag it was parsed with. For example, with ids {3, 7}, a motto with id 7
                        // becomes collected and one with id 5 does not.
                        if (collectedIds != null) {
                            data?.forEach { motto ->
                                motto.collected = collectedIds.contains(motto.id)
                            }
                        }
                        // data can be null when the body or its data field is missing, and it is
                        // passed through as is.
                        viewModel.setData(data)
                    }
                }

                override fun onFailure(call: Call<OMottoList>, t: Throwable) {

                }

            })
        }

        // Because the view model outlives the view, a recreated view that finds data already
        // present reuses it without fetching again.
        if (viewModel.mottoData.value==null){
            loadMotto(category)
        }
    }

    /**
     * 使用 DiffUtil 和 ListAdapter
     */
    inner class MottoListAdapter: ListAdapter<Motto, MottoListAdapter.MyViewHolder>(DiffCallback) {

        inner class MyViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        }

        /**
         * Each row inflates item_motto, whose views are looked up by id in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_motto, parent, false)
            return MyViewHolder(itemView)
        }

        /**
         * Binds every view of the row from the motto at this position and replaces its click
         * listeners, so a recycled row carries nothing over from its previous motto.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // 注意：这里使用 getItem(position)
            val myItem = getItem(position)

            val coverAbout = holder.itemView.findViewById<ImageView>(R.id.coverAbout)
            val sentence = holder.itemView.findViewById<TextView>(R.id.sentence)
            val source = holder.itemView.findViewById<TextView>(R.id.source)
            val flexBox= holder.itemView.findViewById<FlexboxLayout>(R.id.flexBox)
            val collectNumber=holder.itemView.findViewById<TextView>(R.id.collectNumber)
            val collectImage=holder.itemView.findViewById<ImageView>(R.id.collectImage)

            Glide.with(holder.itemView)
                .load(myItem?.image)
                .into(coverAbout)

            sentence.text=myItem.sentence
            source.text=myItem.source

            // 正确创建 LayoutParams
            val myLayout = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // LayoutParams margins are in pixels, so chips are 20 px apart whatever the screen
                // density.
                leftMargin=20
            }

            // 清理旧的子视图（防止复用问题）
            flexBox.removeAllViews()

            // Adds one item_flex TextView per tag. Clicking a chip opens TagMottoActivity with
            // that chip's text as the "tag" extra.
            myItem.tag.forEach{
                val tag = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.item_flex, null, false) as TextView
                tag.text = it
                // 为每个 TextView 设置布局参数（margin）
                tag.layoutParams = myLayout
                tag.setOnClickListener {
                    val intent=Intent(it.context,TagMottoActivity::class.java)
                        .putExtra("tag",tag.text.toString())
                    it.context.startActivity(intent)
                }
                flexBox.addView(tag)
            }

            // Shows the favourite count from the motto itself; it is not changed by collecting.
            collectNumber.text=myItem.favorite.toString()

            // 检查是否已收藏，更新显示
            if (!myItem.collected) {
                collectImage.setImageResource(R.mipmap.icon_do_collect)
            } else {
                collectImage.setImageResource(R.mipmap.icon_collected)
            }

            // Whether a tap inserts or deletes depends on the motto's collected flag at the moment
            // of the tap. The database work runs on the IO dispatcher, and toasts and icon changes
            // switch back to the main dispatcher.
            collectImage.setOnClickListener {
                lifecycleScope.launch(Dispatchers.IO) {
                    if (!myItem.collected) {
                        val dao = viewModel.dao
                        // The last argument is the motto id, and that id together with MottoType
                        // is the pair deleteByTypeAndDataId matches when the motto is uncollected.
                        val entity = CollectionCardEntity(
                            null,
                            MottoType,
                            System.currentTimeMillis(),
                            myItem.image,
                            myItem.sentence,
                            null,
                            null,
                            "语文",
                            "名言",
                            null,
                            null,
                            null,
                            null,
                            myItem.id
                        )
                        // The flag and the icon only change after insert returns, so the row still
                        // shows as uncollected until the write finishes.
                        dao.insert(entity)
                        // 回到主线程更新 UI（例如 Toast）
                        // 注意：如果要在 UI 上更新，需要切回主线程
                        withContext(Dispatchers.Main) {
                            it.context.showToast("已收藏至知识管理")
                            // 更新收藏状态
                            myItem.collected = true
                            // 更新图标
                            collectImage.setImageResource(R.mipmap.icon_collected)
                        }
                    } else {
                        val dao=viewModel.dao
                        // Deletes by type and motto id, so it removes every stored card for this
                        // motto.
                        dao.deleteByTypeAndDataId(MottoType,myItem.id)
                        myItem.collected = false
                        withContext(Dispatchers.Main) {
                            collectImage.setImageResource(R.mipmap.icon_do_collect)
                        }
                    }
                }
            }

            // Tapping the row itself opens MottoActivity with the motto id as the "id" extra.
            holder.itemView.setOnClickListener {
                it.context.startActivity(Intent(it.context,MottoActivity::class.java)
                    .putExtra("id",myItem.id))
            }

        }
    }
}
