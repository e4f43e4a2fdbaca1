/*
 * Shows a list of four-word items supplied by FourWordPlanVM. The layout is inflated and kept in
 * mView. Once the activity exists, the list is given a new adapter and the view model's fourWords
 * LiveData is observed. Each emitted list then replaces the adapter's contents.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.adapter.FourWordAdapter
import com.ixrorix.chinese.viewModel.FourWordPlanVM
import com.ixrorix.education.R

class FourWordPlanFragment : Fragment() {

    /**
     * Set in onCreateView and read in onActivityCreated, which runs after it.
     */
    private lateinit var mView: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.today_learn_plan_fragment, container, false)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The viewModels() delegate scopes this view model to the fragment rather than to its
        // activity.
        val data: FourWordPlanVM by viewModels()
        val fourWordAdapter = FourWordAdapter()
        mView.findViewById<RecyclerView>(R.id.todayPlanRecycle).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fourWordAdapter
        }
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed,
        // so no list reaches an adapter whose RecyclerView is gone.
        data.fourWords().observe(viewLifecycleOwner, Observer {
            fourWordAdapter.submitList(it)
        })
    }

}
