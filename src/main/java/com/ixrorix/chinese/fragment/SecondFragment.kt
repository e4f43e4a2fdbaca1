/*
 * Shows a category list beside a word list, and both are filled from network calls. Responses are
 * pushed into a fragment-scoped CategoryVM whose live data the two adapters observe, so results
 * reach the lists only through the view model. On start, the categories and the list for category
 * 1 are fetched. Tapping a category fetches the list for its category_sort and replaces the shown
 * words.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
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

class SecondFragment : Fragment() {
    private lateinit var rootView : View
    /**
     * Scoped to this fragment's own store with the default factory, and created on the first read
     * of viewModel.
     */
    private val viewModelLazy = createViewModelLazy (CategoryVM::class, { viewModelStore }, factoryProducer = null)


    /**
     * The service proxy is built once when the fragment is constructed and is reused for every
     * request.
     */
    private val fourWordInterface = RetrofitSingleton.getInstance()
        .retrofit.create(FourWordInterface::class.java)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.word_fragment, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val categoryAdapter = CategoryAdapter()
        rootView.findViewById<RecyclerView>(R.id.fourNav).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
        }
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment itself lives on.
        viewModel.categoryList.observe(viewLifecycleOwner) {list ->
            categoryAdapter.submitList(list)
        }
        getCategory()

        val fourWordAdapter = FourWordAdapter()
        rootView.findViewById<RecyclerView>(R.id.fourList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fourWordAdapter
        }
        viewModel.fourData.observe(viewLifecycleOwner) {list ->
            fourWordAdapter.submitList(list)
        }
        // This fixed starting category is requested alongside the categories rather than after
        // them, so its result may arrive first.
        getList(1)

        categoryAdapter.itemClickListener = (object : CategoryAdapter.ItemClickListener{
            override fun itemClick(category: Category) {
                getList(category.category_sort)
            }
        })
    }


    private fun getCategory() {
        fourWordInterface.category().enqueue(object : Callback<CategoryList> {
            override fun onResponse(call: Call<CategoryList>, response: Response<CategoryList>) {
                // Only a 200 reply is used. Other codes, a missing body or a null data field leave
                // the current categories unchanged.
                if (response.code() == 200) {
                    val body = response.body()
                    if (body == null) return
                    val fourNavList = body.data
                    if (fourNavList != null) {
                        viewModel.setCategoryList(fourNavList)
                    }
                }
            }

            override fun onFailure(call: Call<CategoryList>, t: Throwable) {
                // The callback may run after the fragment is detached, so the toast is shown only
                // while a context is still available.
                context?.let { internetErrorToast(it) }
            }
        })
    }


    private fun getList(category: Int) {
        fourWordInterface.secondList(category).enqueue(object : Callback<OldFourList> {
            override fun onResponse(call: Call<OldFourList>, response: Response<OldFourList>) {
                // Retrofit gives no body for non-success codes, so such replies are dropped here
                // too. A failure below is ignored without any notice.
                val body = response.body()
                if (body != null) {
                    val fourWords = body.data
                    if (fourWords != null) viewModel.setFourData(fourWords)
                }
            }

            override fun onFailure(call: Call<OldFourList>, t: Throwable) {
            }
        })
    }

    private val viewModel: CategoryVM
        get() = viewModelLazy.value
}
