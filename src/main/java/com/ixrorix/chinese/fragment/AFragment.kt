/*
 * Shows two lists, a category navigation list and a word list, both filled from network calls made
 * through a Retrofit interface. Each response is handed to a fragment-scoped ViewModel, and
 * observers on its data submit the lists to the adapters. Startup loads all categories plus the
 * list for key "a", and tapping a category requests the list for its key. The view must be
 * inflated in onCreateView before onActivityCreated looks up views, and observers are attached
 * before each first request.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.chinese.adapter.CategoryAdapter
import com.ixrorix.chinese.adapter.FourWordAdapter
import com.ixrorix.chinese.classData.old.Category
import com.ixrorix.chinese.classData.old.CategoryList
import com.ixrorix.chinese.classData.old.OldFourList
import com.ixrorix.chinese.classData.old.RetrofitSingleton
import com.ixrorix.chinese.classData.old.oldVM.CategoryVM
import com.ixrorix.chinese.retrofitAccess.FourWordInterface
import com.ixrorix.education.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.ixrorix.chinese.util.internetErrorToast

class AFragment : Fragment() {
    private lateinit var rootView: View
    private lateinit var viewModel: CategoryVM

    /**
     * Built once per fragment instance and shared by both request methods.
     */
    private val fourWordInterface: FourWordInterface =
        RetrofitSingleton.getInstance().retrofit.create(FourWordInterface::class.java)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept so onActivityCreated can find child views; being lateinit, reading it before this
        // line throws.
        rootView =  inflater.inflate(R.layout.fragment_a, container, false)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Passing this scopes the ViewModel to the fragment, so its data survives view recreation.
        viewModel = ViewModelProvider(this).get(CategoryVM::class.java)

        //category adapter
        val categoryAdapter = CategoryAdapter()
        rootView.findViewById<RecyclerView>(R.id.fourNav).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
        }
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        viewModel.categoryList.observe(viewLifecycleOwner, Observer { category ->
            categoryAdapter.submitList(category)
        })
        getCategory()

        //list adapter
        val listFourAdapter = FourWordAdapter()
        rootView.findViewById<RecyclerView>(R.id.fourList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listFourAdapter
        }
        viewModel.fourData.observe(viewLifecycleOwner, Observer { data->
            rootView.findViewById<ProgressBar>(R.id.progressBarA).visibility = View.GONE
            listFourAdapter.submitList(data)
        })
        getList("a")

        //click event
        categoryAdapter.itemClickListener = (object :CategoryAdapter.ItemClickListener{
            override fun itemClick(category: Category) {
                // Each click starts a new request without cancelling earlier ones, so the list
                // shows whichever response arrives last.
                getList(category.key)
            }
        })
    }

    private fun getCategory() {
        fourWordInterface.aCategory().enqueue(object : Callback<CategoryList> {
            override fun onResponse(call: Call<CategoryList>, response: Response<CategoryList>) {
                // Retrofit gives a null body for unsuccessful responses, so those, and a null data
                // field, are ignored without any message.
                response.body()?.data?.let {
                    viewModel.setCategoryList(it)
                }
            }

            override fun onFailure(call: Call<CategoryList>, t: Throwable) {
                // Context is null if the fragment was detached before the callback ran, so the
                // toast is skipped.
                context?.let { internetErrorToast(it) }
            }
        })
    }

    private fun getList(category: String) {
        fourWordInterface.aList(category).enqueue(object : Callback<OldFourList> {
            override fun onResponse(call: Call<OldFourList>, response: Response<OldFourList>) {
                response.body()?.data?.let {
                    viewModel.setFourData(it)
                }
            }

            override fun onFailure(call: Call<OldFourList>, t: Throwable) {
                // Uses view rather than rootView because the view may already be destroyed when
                // the failure arrives.
                view?.findViewById<ProgressBar>(R.id.progressBarA)?.visibility = View.GONE
                context?.let { internetErrorToast(it) }
            }
        })
    }
}
