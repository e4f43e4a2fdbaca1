/*
 * Lists the mottos that carry one tag, given in the "tag" intent extra, and lets the user collect
 * or uncollect each one. The tag is shown as the title and sent to MottoInterface.getTag. The
 * response body's data goes into TagViewModel, whose tagData LiveData feeds the ListAdapter.
 * Tapping a row's collect icon inserts or deletes a row through the local database DAO. It also
 * changes the shown count and icon at once and records the new collected state in the view model
 * by position.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrorix.chinese.classData.ACollection
import com.ixrorix.chinese.classData.Motto
import com.ixrorix.chinese.classData.old.OMottoList
import com.ixrorix.chinese.classData.old.RetrofitSingleton
import com.ixrorix.chinese.classData.old.oldVM.TagViewModel
import com.ixrorix.chinese.fragment.MottoFragment
import com.ixrorix.chinese.retrofitAccess.MottoInterface
import com.ixrorix.education.R
import com.ixrorix.education.database.DatabaseSingleton
import com.ixrorix.education.databinding.ActivityTagMottoBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TagMottoActivity:BaseActivity() {
    private lateinit var binding: ActivityTagMottoBinding
    private lateinit var viewModel: TagViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagMottoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[TagViewModel::class.java]

        // With no "tag" extra, the title is set to null and no request is made, so the list stays
        // empty.
        val tag = intent.getStringExtra("tag")

        val adapter = TagAdapter()
        // Each list the view model emits replaces the adapter's contents, and ListAdapter diffs it
        // against the old list with MottoFragment's DiffCallback.
        viewModel.tagData.observe(this){
            adapter.submitList(it)
        }

        binding.textView22.text = tag
        if (tag != null) {
            getTagData(tag)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    private fun getTagData(tag:String){
        val mottoAccess = RetrofitSingleton.getInstance().retrofit.create(MottoInterface::class.java)
        mottoAccess.getTag(tag).enqueue(object : Callback<OMottoList>{
            override fun onResponse(call: Call<OMottoList>, response: Response<OMottoList>) {
                // Retrofit also calls onResponse for HTTP error statuses, when body() is null, and
                // that null is passed on to setData. Failures in onFailure change nothing, so the
                // list stays as it was.
                viewModel.setData(response.body()?.data)
            }

            override fun onFailure(call: Call<OMottoList>, t: Throwable) {
            }
        })
    }

    private inner class TagAdapter:ListAdapter<Motto,TagAdapter.MyViewHolder>(MottoFragment.Companion.DiffCallback) {
        inner class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val bean = getItem(position)

            holder.itemView.apply {
                val collectNumber : TextView = findViewById(R.id.collectNumber)
                Glide.with(holder.itemView).load(bean?.image).into(findViewById<ImageView>(R.id.coverAbout))
                findViewById<TextView>(R.id.sentence).text = bean.sentence
                findViewById<TextView>(R.id.source).text = bean.source
                collectNumber.text = bean.favorite.toString()
                val collectImage = findViewById<ImageView>(R.id.collectImage)
                // The icon follows bean.collected: the do-collect icon when uncollected, the
                // collected icon otherwise.
                if (!bean.collected){
                    collectImage.setImageResource(R.mipmap.icon_do_collect)
                }else{
                    collectImage.setImageResource(R.mipmap.icon_collected)
                }
                collectImage.setOnClickListener {
                    val compositeDisposable = CompositeDisposable()
                    // The row is built before favorite changes, so it stores the count from before
                    // this tap, e.g. 5 while the screen then shows 6.
                    val testCollection = ACollection(null, 0, bean.id, bean.source, bean.sentence, bean.image,bean.favorite)
                    val testDao = DatabaseSingleton.getInstance(applicationContext).daoMotto()
                    if (!bean.collected){
                        // The insert runs on the IO scheduler and its result is not handled, and
                        // the views below change right away without waiting for it.
                        compositeDisposable.add(testDao.insertCollection(testCollection).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe())
                        // The bean and the views are changed directly so the row updates without a
                        // rebind. setCollected then records collected=true for this position in
                        // the view model.
                        bean.favorite = bean.favorite+1
                        collectNumber.text = bean.favorite.toString()
                        collectImage.setImageResource(R.mipmap.icon_collected)
                        viewModel.setCollected(position,true)
                    }else{
                        // Uncollecting deletes by the motto's id and then lowers the shown count
                        // by one, e.g. from 6 to 5.
                        compositeDisposable.add(testDao.deleteById(bean.id).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe())
                        collectImage.setImageResource(R.mipmap.icon_do_collect)
                        bean.favorite = bean.favorite-1
                        collectNumber.text = bean.favorite.toString()
                        viewModel.setCollected(position,false)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // The item view is inflated without attaching it to the parent, as RecyclerView
            // requires. onBindViewHolder looks up its child views by id on every bind.
            return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_motto, parent, false))
        }
    }
}
