/*
 * Searches four-word entries and mottos from one search box, with two tabs choosing which kind is
 * shown. Queries go through a Retrofit service, and each response is written into SearchViewModel,
 * whose LiveData feeds one of two list adapters. The local `type` holds the active tab (0 for
 * four-word, 1 for motto) and decides which search text events trigger. `fourKey` and `mottoKey`
 * hold the last key sent per tab, so an out-of-date response is dropped and switching tabs can
 * skip a repeat request.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import android.widget.SearchView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.ixrorix.chinese.adapter.FourWordAdapter
import com.ixrorix.chinese.adapter.MottoSearchAdapter
import com.ixrorix.chinese.classData.old.RetrofitSingleton
import com.ixrorix.chinese.classData.old.OMottoList
import com.ixrorix.chinese.classData.old.OldFourList
import com.ixrorix.chinese.classData.old.oldVM.SearchViewModel
import com.ixrorix.chinese.retrofitAccess.SearchInterface
import com.ixrorix.education.databinding.ActivitySearchBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchBinding
    internal val viewModel: SearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.searchFour.onActionViewExpanded()
        // Starts from the intent extra "key" (1 if absent), then the tab listener overwrites it.
        var type = intent.getIntExtra("key", 1)

        val listFourAdapter = FourWordAdapter()
        val mottoSearchAdapter = MottoSearchAdapter(this)

        with(viewModel) {
            // Observers follow the activity lifecycle and push every new list into its adapter.
            fourWordList.observe(this@SearchActivity, {
                listFourAdapter.submitList(it)
            })

            mottoList.observe(this@SearchActivity, {
                mottoSearchAdapter.submitList(it)
            })
        }

        binding.searchRecycle.apply {
            layoutManager = LinearLayoutManager(context)
            // The four-word adapter is shown first; tab selection swaps adapters on this same
            // RecyclerView.
            adapter = listFourAdapter
        }
        val searchInterface = RetrofitSingleton.getInstance().retrofit
            .create(SearchInterface::class.java)
        // Latest query sent for each tab; only its response updates the list.
        var fourKey = ""
        var mottoKey = ""

        fun searchFourWord(key: String) {
            // The key is recorded before enqueueing. If "ab" is sent and then "abc", a late reply
            // for "ab" fails `key == fourKey` and is discarded.
            fourKey = key
            searchInterface.searchFour(key).enqueue(object :
                Callback<OldFourList> {
                override fun onResponse(
                    call: Call<OldFourList>,
                    response: Response<OldFourList>
                ) {
                    // A null body or null data leaves the current list unchanged.
                    if (key == fourKey) response.body()?.data?.let { viewModel.setData(it) }

                }

                // Failures are ignored, so the list keeps its previous results.
                override fun onFailure(call: Call<OldFourList>, t: Throwable) {

                }
            })
        }

        fun searchMotto(key: String) {
            mottoKey = key
            searchInterface.motto(key).enqueue(object : Callback<OMottoList> {
                override fun onResponse(call: Call<OMottoList>, response: Response<OMottoList>) {
                    // Same latest-key check as the four-word search, here against `mottoKey`.
                    if (key == mottoKey) response.body()?.data?.let { viewModel.setMotto(it) }
                }

                override fun onFailure(call: Call<OMottoList>, t: Throwable) {

                }
            })
        }

        binding.searchTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val searchKey = binding.searchFour.query.toString()
                // Switch the list and only search when this tab has no results for the current query
                when (tab?.position) {
                    0 -> {
                        binding.searchRecycle.adapter = listFourAdapter
                        // Searches only when the box is non-empty and either no list exists yet or
                        // the list is for a different query. For example, after "cat" is searched
                        // here, leaving this tab and coming back with "cat" sends no request.
                        if (searchKey != "" && (viewModel.fourWordList.value == null || searchKey != fourKey)) {
                            searchFourWord(searchKey)
                        }
                        // Later typing and submits now search for this tab.
                        type = 0
                    }
                    1 -> {
                        binding.searchRecycle.adapter = mottoSearchAdapter
                        if (searchKey != "" && (viewModel.mottoList.value == null || searchKey != mottoKey)) {
                            searchMotto(searchKey)
                        }
                        type = 1
                    }
                    else -> {
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        binding.searchTab.apply {
            // Comes after the listener is added so that a selection change runs the tab handler.
            getTabAt(type)?.select()
        }


        binding.searchFour.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                when (type) {
                    0 -> p0?.let {
                        searchFourWord(it)
                    }
                    1 -> p0?.let {
                        searchMotto(it)
                    }
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            // Every edit sends a request. Clearing the text sends none, so the last results stay
            // visible.
            override fun onQueryTextChange(newText: String?): Boolean {
                when (type) {
                    0 -> if (newText != "") newText?.let {
                        searchFourWord(it)
                    }
                    1 -> if (newText != "") newText?.let {
                        searchMotto(it)
                    }
                }
                // Returning true marks the change as handled by this listener.
                return true
            }
        })

        binding.backSearch.setOnClickListener {
            onBackPressed()
        }
    }

}
