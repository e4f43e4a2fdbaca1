/*
 * Base fragment whose entire view is a RecyclerView built in code with a vertical
 * LinearLayoutManager instead of an inflated layout. No adapter is set here, so subclasses must
 * attach one through listView.
 */
package com.ixrorix.chinese.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class BaseListFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listView = RecyclerView(requireContext())
        listView.layoutManager = LinearLayoutManager(context)
        return listView
    }
}
