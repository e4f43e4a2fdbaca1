/*
 * Shows a list of writing guides from WriteGuideVM and opens a tapped guide in ArticleActivity.
 * The view is inflated and kept in rootView. Once the activity is created, the list is wired to a
 * WriteGuideAdapter, and each emission of writeGuide() replaces the adapter's list. Tapping a row
 * passes its url under the "article" extra.
 */
package com.ixrorix.chinese.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.classData.WriteGuide
import com.ixrorix.chinese.classData.old.OldRecycleAdapter
import com.ixrorix.chinese.viewModel.WriteGuideVM
import com.ixrorix.education.R
import com.ixrorix.education.activity.ArticleActivity

class WriteGuideFragment : Fragment() {
    /**
     * Set in onCreateView and read in onActivityCreated, so the view must already be inflated when
     * the list is wired.
     */
    private lateinit var rootView: View
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.good_article_fragment, container, false)
            .also { rootView = it }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val data: WriteGuideVM by viewModels()
        val writeGuideAdapter = WriteGuideAdapter()
        rootView.findViewById<RecyclerView>(R.id.goodArticleRecycle).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = writeGuideAdapter
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack extra observers on the same data.
        data.writeGuide().observe(viewLifecycleOwner) {
            writeGuideAdapter.submitList(it)
        }
    }

    class WriteGuideAdapter : OldRecycleAdapter<WriteGuide>(R.layout.item_write_guide) {
        override fun bindData(view: View, item: WriteGuide, position: Int) {
            view.findViewById<TextView>(R.id.writeGuideTitle).text = item.title
            view.findViewById<TextView>(R.id.writeGuideContent).text = item.brief
            // The view count is shown as the number followed by a fixed suffix, e.g. views 120
            // becomes "120阅读".
            view.findViewById<TextView>(R.id.visitNumber).text = item.views.toString() + "阅读"
            view.setOnClickListener {
                Intent(view.context, ArticleActivity::class.java).let { intent ->
                    intent.putExtra("article", item.url)
                    view.context.startActivity(intent)
                }
            }
        }
    }
}
