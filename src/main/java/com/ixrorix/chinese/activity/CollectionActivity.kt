/*
 * Lists saved collection entries from the database and lets the user delete them. onStart
 * subscribes to daoA.getCollection() and passes each emitted list to CollectionViewModel.setData.
 * onCreate observes viewModel.aData and submits each list to a ListAdapter that diffs rows with
 * DiffCallback. Tapping a row's collect icon opens a confirm dialog whose positive button runs
 * deleteById on the io scheduler. One CompositeDisposable holds both the query and the delete
 * subscriptions and is cleared in onStop.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixrorix.chinese.classData.ACollection
import com.ixrorix.chinese.classData.old.DaoA
import com.ixrorix.chinese.classData.old.oldVM.CollectionViewModel
import com.ixrorix.education.R
import com.ixrorix.education.database.DatabaseSingleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CollectionActivity : BaseActivity() {
    /**
     * clear() in onStop disposes the current subscriptions but leaves the container usable, so the
     * next onStart can add to it again.
     */
    private val disposable = CompositeDisposable()
    /**
     * Assigned in each onStart, and showDeleteDialog reads it when the user confirms a delete.
     */
    private lateinit var daoA: DaoA
    private lateinit var viewModel: CollectionViewModel

    companion object {
        /**
         * Items match only when they are the same object reference. Contents are then compared by
         * id, so for a matched pair they are always equal.
         */
        object DiffCallback : DiffUtil.ItemCallback<ACollection>() {
            override fun areItemsTheSame(oldItem: ACollection, newItem: ACollection): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: ACollection, newItem: ACollection): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)
        // The ViewModel keeps aData across configuration changes, so a recreated activity can show
        // the last list before the new query emits.
        viewModel = ViewModelProvider(this)[CollectionViewModel::class.java]

        class MyCollectionAdapter :
            ListAdapter<ACollection, MyCollectionAdapter.MyViewHolder>(DiffCallback) {

            inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_motto, parent, false)
                return MyViewHolder(itemView)
            }

            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                val collection = getItem(position)
                holder.itemView.apply {
                    // Loads the cover into coverAbout, with the request scoped to the item view.
                    Glide.with(this).load(collection?.image)
                        .into(findViewById<ImageView>(R.id.coverAbout))

                    findViewById<TextView>(R.id.sentence).text = collection.sentence
                    findViewById<TextView>(R.id.source).text = collection.source
                    findViewById<TextView>(R.id.collectNumber).text =
                        collection.favorite.toString()
                    // Every row shows the collected icon, and tapping it offers deletion keyed by
                    // myId, not the id that DiffCallback compares.
                    findViewById<ImageView>(R.id.collectImage).setImageResource(R.mipmap.icon_collected)
                    findViewById<ImageView>(R.id.collectImage).setOnClickListener {
                        showDeleteDialog(collection.myId)
                    }
                }
            }
        }

        val collectionAdapter = MyCollectionAdapter()
        // Each list that the onStart subscription hands to setData is diffed and displayed here.
        // The observer is tied to this activity's lifecycle.
        viewModel.aData.observe(this) { collections ->
            collectionAdapter.submitList(collections)
        }

        // 设置 RecyclerView
        val recyclerView: RecyclerView = findViewById(R.id.testRecycle)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = collectionAdapter
    }

    override fun onStart() {
        super.onStart()
        // The DAO is fetched on every start, before the subscription below uses it.
        daoA = DatabaseSingleton.getInstance(this).daoMotto()
        // Subscribes on every start, since onStop disposed the last subscription. The query runs
        // on the io scheduler, and its result is written to viewModel.aData on the main thread.
        disposable.add(daoA.getCollection().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { data ->
                viewModel.setData(data)
            })
    }

    override fun onStop() {
        super.onStop()
        // Stops the query while the screen is hidden and also disposes any delete subscription
        // that is still pending.
        disposable.clear()
    }

    /**
     * The delete result is not observed here. The list changes only through a later emission of
     * the subscription made in onStart.
     */
    fun showDeleteDialog(id: Int) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("删除这条收藏？")
        dialogBuilder.setPositiveButton("确定") { _, _ ->
            disposable.add(
                daoA.deleteById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        }
        // A null listener makes the negative button only dismiss the dialog.
        dialogBuilder.setNegativeButton("取消", null)
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }
}
