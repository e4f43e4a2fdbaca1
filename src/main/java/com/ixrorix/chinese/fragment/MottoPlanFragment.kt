/*
 * Lists mottos from the not-learn endpoint and opens MottoActivity when one is tapped. The layout
 * is inflated into rootView, and then a TodayPlanAdapter is attached to the RecyclerView and fed
 * from the fragment view model's todayPlan LiveData. After that, todayLearnPlan is requested
 * through the retrofit client of the activity-scoped view model. The data from a successful body
 * goes to setTodayPlan, and a failure only shows a toast.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.chinese.activity.MottoActivity
import com.ixrorix.chinese.classData.Motto
import com.ixrorix.chinese.classData.tClass.CloudList
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.internetErrorToast
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.chinese.viewModel.TodayLearnPlanVM
import com.ixrorix.chinese.viewModel.activityVM.LearnPlanAVM
import com.ixrorix.education.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MottoPlanFragment : Fragment(){
    /**
     * Assigned in onCreateView and read only from onActivityCreated, which runs after it.
     */
    private lateinit var rootView: View

    private val activityData:LearnPlanAVM by activityViewModels()
    private val data:TodayLearnPlanVM by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.today_learn_plan_fragment,container,false)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adapter= TodayPlanAdapter()
        rootView.findViewById<RecyclerView>(R.id.todayPlanRecycle).apply {
            layoutManager=LinearLayoutManager(context)
            this.adapter=adapter
        }
        // Tied to viewLifecycleOwner so updates stop with the view, and registered before the
        // request starts so the reply is not missed.
        data.todayPlan.observe(viewLifecycleOwner){
            adapter.submitList(it)
        }

        loadData()
    }

    private fun loadData(){
        activityData.retrofit.todayLearnPlan("v1/chi-mingyan/not-learn",3).enqueue(object :Callback<CloudList<Motto>>{
            override fun onResponse(
                call: Call<CloudList<Motto>>,
                response: Response<CloudList<Motto>>
            ) {
                // A null body or null data leaves the list unchanged and shows no message.
                response.body()?.data?.also {
                    data.setTodayPlan(it)
                }
            }

            override fun onFailure(call: Call<CloudList<Motto>>, t: Throwable) {
               // No toast appears if the fragment is no longer attached, since context is then
               // null.
               context?.internetErrorToast()
            }

        })
    }

    /**
     * DiffCallback lets submitList work out which rows changed instead of rebinding every row.
     */
    class TodayPlanAdapter():ListAdapter<Motto,RecyclerHolder>(DiffCallback()){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_motto_new,parent,false
            ))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val data= getItem(position)
            holder.itemView.apply {
                findViewById<TextView>(R.id.sentenceT).text=data.sentence
                findViewById<TextView>(R.id.sourceT).text=data.source
                // The listener is replaced on every bind, so a recycled row opens the motto it
                // currently shows.
                setOnClickListener {
                    Intent(context,MottoActivity::class.java).also {
                        // The motto's id travels to MottoActivity under the extra key "id".
                        it.putExtra("id",data.id)
                        context.startActivity(it)
                    }
                }
            }
        }

    }
}
