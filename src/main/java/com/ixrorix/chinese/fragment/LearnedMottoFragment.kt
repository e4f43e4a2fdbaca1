/*
 * Shows the user's learned mottos in a vertical list. The layout is inflated into rootView, and
 * once the activity exists a LearnedMottoAdapter is attached and fed from the fragment view
 * model's firstLearnedData. A request then goes out through the retrofit client held by the
 * activity-scoped view model. A successful reply goes to setLearned, and a failed one only shows a
 * toast.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.chinese.classData.LearnMotto
import com.ixrorix.chinese.classData.tClass.CloudList
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.internetErrorToast
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.chinese.viewModel.LearnedMottoVM
import com.ixrorix.chinese.viewModel.activityVM.LearnPlanAVM
import com.ixrorix.education.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LearnedMottoFragment :Fragment() {
    /**
     * Scoped to this fragment, while activityData is shared with the hosting activity and supplies
     * the network client.
     */
    private val data:LearnedMottoVM by viewModels()
    private val activityData:LearnPlanAVM by activityViewModels()

    /**
     * Set in onCreateView and read in onActivityCreated, which the lifecycle calls afterwards;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.learded_fragment,container,false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adapter=LearnedMottoAdapter()
        rootView.findViewById<RecyclerView>(R.id.learnedMottoRecycle).apply {
            layoutManager= LinearLayoutManager(context)
            this.adapter=adapter
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; the observer
        // is registered before loadData so a later reply reaches the list.
        data.firstLearnedData.observe(viewLifecycleOwner){
            adapter.submitList(it)
        }
        loadData()
    }

    private fun loadData(){
        activityData.retrofit.learnedMotto().enqueue(object :Callback<CloudList<LearnMotto>>{
            override fun onResponse(
                call: Call<CloudList<LearnMotto>>,
                response: Response<CloudList<LearnMotto>>
            ) {
                // A missing body or null data list is skipped with no toast, so the list keeps
                // what it showed.
                response.body()?.data?.also {
                    data.setLearned(it)
                }
            }

            override fun onFailure(call: Call<CloudList<LearnMotto>>, t: Throwable) {
                // If the fragment is detached when the call fails, context is null and no toast
                // appears.
                context?.internetErrorToast()
            }

        })
    }

    class LearnedMottoAdapter:ListAdapter<LearnMotto,RecyclerHolder>(DiffCallback()){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_learned_motto,parent,false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val data=getItem(position)
            holder.itemView.apply {
                // Items without a learned time hide the time view instead of showing an empty
                // field.
                if(data.learned_at==null){
                   findViewById<TextView>(R.id.timeCollected).visibility= View.GONE
                }else{
                    // recycled views may have been hidden by an earlier item
                    findViewById<TextView>(R.id.timeCollected).visibility= View.VISIBLE
                    findViewById<TextView>(R.id.timeCollected).text=data.learned_at
                }
                findViewById<TextView>(R.id.sentenceT).text=data.sentence
                findViewById<TextView>(R.id.sourceT).text=data.source
            }
        }

    }
}
