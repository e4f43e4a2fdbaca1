/*
 * Lets the user pick saved collection entries and delete them. onViewCreated takes the list from
 * an activity-scoped view model, shows it through DeleteCollectionAdapter and scrolls to the
 * position passed in the arguments. The adapter adds and removes tapped item ids in
 * DeleteCollectionVM.selectedCollections, a mutable collection that the delete button reads when
 * clicked. Deletion goes through the activity view model's DAO and navigates up once every delete
 * completes. MediaAdapter fills the horizontal preview strip inside media items, and cancel
 * navigates up without deleting.
 */
package com.ixrorix.chinese.fragment

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixrorix.chinese.classData.Collection
import com.ixrorix.chinese.classData.old.MediaUri
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.chinese.viewModel.DeleteCollectionVM
import com.ixrorix.chinese.viewModel.activityVM.CollectionAVM
import com.ixrorix.education.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

class DeleteCollectionFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_delete_collection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares the same collection LiveData and DAO as
        // other fragments of that activity.
        val vm: CollectionAVM by activityViewModels()
        // Scoped to this fragment, so the selection is kept across configuration changes and
        // dropped when the fragment is destroyed.
        val deleteViewModel: DeleteCollectionVM by viewModels()
        // The controller is looked up from the activity's container with id fragmentCollection,
        // not from this fragment's own view.
        val navController = Navigation.findNavController(requireActivity(), R.id.fragmentCollection)

        // requireArguments throws if no bundle was set; getInt falls back to 0 when the key is
        // absent.
        val position = requireArguments().getInt("position")

        val adapter = DeleteCollectionAdapter(position, deleteViewModel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.deleteCollectionRecycle)
        val delete = view.findViewById<View>(R.id.imageView24)
        val cancel = view.findViewById<View>(R.id.textView24)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Every emission resubmits the list and scrolls back to the argument position, so any
        // later data change also jumps back there.
        vm.collection.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            recyclerView.scrollToPosition(position)
        })
        delete.setOnClickListener {
            // Read at click time; the value may be null, which isNullOrEmpty treats like an empty
            // selection.
            var list = deleteViewModel.selectedCollections.value
            if (!list.isNullOrEmpty()) {
                // Each selected id (once) is deleted on the io scheduler; when all are done, one
                // navigateUp on the main thread. An empty selection deletes nothing and stays here.
                Completable.merge(list.distinct().map { vm.daoCollection.deleteById(it) })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Action {
                                override fun run() {
                                    navController.navigateUp()
                                }
                            })
            }
        }
        // Leaves without deleting; the selection goes away with the fragment-scoped view model.
        cancel.setOnClickListener {
            navController.navigateUp()
        }
    }

    /**
     * Binds each collection entry with a selection mark whose state is kept in
     * data.selectedCollections, so it survives holder recycling and is visible to the delete
     * button.
     */
    class DeleteCollectionAdapter(private val selectedPosition: Int, val data: DeleteCollectionVM) : ListAdapter<Collection, RecyclerHolder>(DiffCallback()) {
        /**
         * Set after the first bind of selectedPosition, so preselection happens once per adapter
         * instance.
         */
        private var preselected = false

        /**
         * The entry's own type field is the view type that onCreateViewHolder maps to a layout.
         */
        override fun getItemViewType(position: Int): Int = getItem(position).type

        /**
         * Motto, media and any unknown type share the media layout; only the url type gets
         * item_collection_url.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return when (viewType) {
                Constant.Collection_Motto -> RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delete_collection_media, parent, false))
                Constant.Collection_Media -> RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delete_collection_media, parent, false))
                Constant.Collection_Url -> RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_collection_url, parent, false))
                else -> RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delete_collection_media, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val current = getItem(position)
            val view = holder.itemView
            val selectIcon = view.findViewById<View>(R.id.selectedState)
            val recyclerPhoto = view.findViewById<RecyclerView>(R.id.photoRecycle)
            val time = view.findViewById<TextView>(R.id.timeCollected)
            val source = view.findViewById<TextView>(R.id.collect_info_source)
            val category = view.findViewById<TextView>(R.id.categoryTextBox)
            val content = view.findViewById<TextView>(R.id.collectionContent)
            val title = view.findViewById<TextView>(R.id.collect_info_title)
            val coverImage = view.findViewById<ImageView>(R.id.collect_info_iv)
            // Shared by the one-time preselection and the tap handler so both show the mark and
            // record the id the same way.
            fun select() {
                selectIcon.visibility = View.VISIBLE
                data.selectedCollections.value?.add(current.id)
            }

            // A reused holder shows this item's own state; the item at the position passed in
            // arguments starts out selected on its first bind only.
            selectIcon.visibility = if (data.selectedCollections.value?.contains(current.id) == true) View.VISIBLE else View.INVISIBLE
            // Example: with position 3 in the arguments, the first bind of item 3 adds its id; if
            // the user then deselects it, later rebinds leave it unselected because preselected is
            // already true.
            if (position == selectedPosition && !preselected) {
                preselected = true
                select()
            }
            // Visibility is set both ways because a recycled holder may carry the previous item's
            // state.
            if (current.time == null) time.visibility = View.GONE else {
                time.visibility = View.VISIBLE
                time.text = current.time
            }
            source.text = current.author
            category.text = current.category
            // Toggles by the mark's visibility, which the bind just set from the stored selection,
            // so the icon and the collection stay in step.
            view.setOnClickListener {
                if (selectIcon.visibility == View.INVISIBLE) {
                    select()
                } else {
                    selectIcon.visibility = View.INVISIBLE
                    data.selectedCollections.value?.remove(current.id)
                }
            }
            when (current.type) {
                Constant.Collection_Motto -> {
                    content.text = current.content
                    if (current.mediaUrl.isEmpty()) {
                        recyclerPhoto.visibility = View.GONE
                    }
                }
                Constant.Collection_Media -> {
                    // Padding is reset to zero first so a recycled holder loses any bottom padding
                    // added for an earlier item.
                    content.setPadding(0, 0, 0, 0)
                    // An empty string hides the text; null content still takes the visible branch.
                    if (current.content == "") content.visibility = View.GONE else {
                        content.visibility = View.VISIBLE
                        content.text = current.content
                    }
                    content.text = current.content
                    if (current.mediaUrl.isEmpty()) {
                        recyclerPhoto.visibility = View.GONE
                    } else {
                        recyclerPhoto.visibility = View.VISIBLE
                        // A fresh adapter and horizontal layout manager are made on every bind of
                        // a media item.
                        val mediaUriAdapter = MediaAdapter()
                        val linearLayoutManager = LinearLayoutManager(recyclerPhoto.context)
                        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        recyclerPhoto.layoutManager = linearLayoutManager
                        recyclerPhoto.adapter = mediaUriAdapter
                        // A tap on the media strip toggles selection of the whole item
                        val tapDetector = GestureDetector(recyclerPhoto.context, object : GestureDetector.SimpleOnGestureListener() {
                            override fun onSingleTapUp(e: MotionEvent): Boolean {
                                // Routes the tap to the item click listener set above, so it runs
                                // the same select or deselect toggle.
                                holder.itemView.performClick()
                                return false
                            }
                        })
                        recyclerPhoto.setOnTouchListener { _: View, event: MotionEvent ->
                            tapDetector.onTouchEvent(event)
                            // Returning false leaves the event to the strip, so it still scrolls
                            // horizontally, while only a tap toggles selection.
                            false
                        }
                        // The list is diffed through DiffCallback before previews are bound.
                        mediaUriAdapter.submitList(current.mediaUrl)
                        if (current.content != "")
                            // Adds 18 pixels below the text only when both text and media are
                            // shown.
                            content.setPadding(0, 0, 0, 18)
                    }
                }
                Constant.Collection_Url -> {
                    title.text = current.title
                    // TextUtils.isEmpty is true for both null and empty, and either one hides the
                    // cover.
                    if (!TextUtils.isEmpty(current.iconUrl)) {
                        coverImage.visibility = View.VISIBLE
                        // Glide.with(view) ties the request to the view's lifecycle;
                        // RoundedCorners(20) rounds the bitmap corners with a 20-pixel radius.
                        Glide.with(view)
                                .load(current.iconUrl)
                                .apply(
                                        RequestOptions.bitmapTransform(
                                                RoundedCorners(20)
                                        )
                                )
                                .into(coverImage)
                    } else {
                        coverImage.visibility = View.GONE
                    }
                    source.text = current.author
                }
            }
        }
    }

    /**
     * Shows one preview per MediaUri in the strip of a media item, using a single layout for every
     * entry.
     */
    class MediaAdapter : ListAdapter<MediaUri, RecyclerHolder>(DiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media_preview, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val current = getItem(position)
            val view = holder.itemView
            val videoMark = view.findViewById<View>(R.id.videoSign)
            val photoPreview = view.findViewById<ImageView>(R.id.photoPreview)
            // The video mark is set both ways so a recycled preview does not keep the previous
            // item's mark.
            if (current.isVideo) {
                videoMark.visibility = View.VISIBLE
            } else {
                videoMark.visibility = View.GONE
            }
            // An image is requested only when the uri is non-null.
            current.uri?.let {
                Glide.with(view.context)
                        .load(it)
                        .into(photoPreview)
            }

        }

    }

}
