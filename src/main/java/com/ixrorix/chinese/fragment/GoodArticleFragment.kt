/*
 * Shows a list of recommended articles fetched over the network, and opens an article screen for
 * the tapped row. onViewCreated wires a RecyclerView to a GoodArticleAdapter, subscribes the
 * adapter to goodArticleVM's list, then calls getData. getData asks the activity-scoped
 * shareData's access object for the articles and hands a successful result to goodArticleVM, whose
 * observer passes it to the adapter. Because the list lives in the fragment's view model, it
 * outlasts the view and reappears as soon as the view is rebuilt.
 */
package com.ixrorix.chinese.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.classData.GoodArticle
import com.ixrorix.chinese.classData.tClass.CloudList
import com.ixrorix.chinese.customview.FlowTextLayout
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.chinese.util.internetErrorToast
import com.ixrorix.chinese.viewModel.GoodArticleVM
import com.ixrorix.chinese.viewModel.activityVM.ArticleChineseAVM
import com.ixrorix.education.R
import com.ixrorix.education.activity.ArticleActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GoodArticleFragment : Fragment() {

  /**
   * goodArticleVM is scoped to this fragment and holds the fetched list. shareData is shared with
   * the host activity and supplies the network access object.
   */
  private val goodArticleVM:GoodArticleVM by viewModels()
  private val shareData:ArticleChineseAVM by  activityViewModels()

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.good_article_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    //观察数据
    val adapter = GoodArticleAdapter()
    view.findViewById<RecyclerView>(R.id.goodArticleRecycle).let {
      it.layoutManager = LinearLayoutManager(requireContext())
      it.adapter = adapter
    }
    // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. A list held from an
    // earlier fetch is delivered at once.
    goodArticleVM.goodArticle.observe(viewLifecycleOwner, Observer {
      adapter.submitList(it)
    })
    // Runs on every view creation, so the articles are requested again each time the view is
    // rebuilt, for example when returning from the back stack.
    getData()
  }

  private fun getData(){
    shareData.access.goodArticle().enqueue(object :Callback<CloudList<GoodArticle>> {
      override fun onResponse(call: Call<CloudList<GoodArticle>>, response: Response<CloudList<GoodArticle>>) {
        // Retrofit gives a null body for non-success responses, and data may also be null. In
        // either case the displayed list is left unchanged and no error is shown.
        response.body()?.data?.let {
          goodArticleVM.setGoodArticle(it)
        }
      }
      override fun onFailure(call: Call<CloudList<GoodArticle>>, t: Throwable) {
        // context is null once the fragment is detached, so the toast is skipped if the reply
        // arrives after that.
        context?.let { internetErrorToast(it) }
      }
    })
  }


  /**
   * ListAdapter compares each submitted list with the previous one using DiffCallback and updates
   * only the rows that changed.
   */
  class GoodArticleAdapter:ListAdapter<GoodArticle,RecyclerHolder>(DiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_good_article,parent,false)
      return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
      val data = getItem(position)
      val goodArticleTitle = holder.itemView.findViewById<TextView>(R.id.goodArticleTitle)
      val goodArticleContent = holder.itemView.findViewById<TextView>(R.id.goodArticleContent)
      val flowText = holder.itemView.findViewById<FlowTextLayout>(R.id.flowText)
      goodArticleTitle.text = data.title
      goodArticleContent.text = data.brief
      flowText.setData(data.tag)
      // The listener is replaced on every bind, so a recycled row always opens the article it
      // currently shows.
      holder.itemView.setOnClickListener {
        Intent(holder.itemView.context,ArticleActivity::class.java).let {
         // ArticleActivity must read the url under this same "article" key.
         it.putExtra("article",data.url)
          holder.itemView.context.startActivity(it)
        }
      }
    }
  }
}
