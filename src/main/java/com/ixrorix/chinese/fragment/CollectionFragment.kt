/*
 * Shows the activity's saved collections in a list, filtered by category, with buttons to add,
 * delete, open a menu or go back. The fragment reads the list from the activity-scoped
 * CollectionAVM and passes it to CollectionAdapter, which picks a layout and click target for each
 * item's type. The category box fills ChooseCategoryFragment with the category names and reloads
 * the list with the choice. Changing one item's category rebuilds its CollectionEntity and writes
 * it through daoCollection on the io thread.
 */
package com.ixrorix.chinese.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixrorix.chinese.adapter.MediaAdapter
import com.ixrorix.chinese.activity.MottoActivity
import com.ixrorix.chinese.classData.Collection
import com.ixrorix.chinese.collectionCard.bean.MediaInformation
import com.ixrorix.chinese.dataBase.entity.CollectionEntity
import com.ixrorix.chinese.fragment.dialogFragment.ChooseCategoryFragment
import com.ixrorix.chinese.fragment.dialogFragment.CollectionCategoryFragment
import com.ixrorix.chinese.fragment.dialogFragment.MenuDialogCollection
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.chinese.viewModel.CollectionVM
import com.ixrorix.chinese.viewModel.activityVM.CollectionAVM
import com.ixrorix.education.R
import com.ixrorix.math.activity.WebViewActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CollectionFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so every fragment of that activity that asks for
     * CollectionAVM shares this instance and its collection, categoryGroup and collectionEntity
     * data.
     */
    val activityData: CollectionAVM by activityViewModels()
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fragment-scoped, so chooseCategory keeps the selected label across view recreation for
        // as long as this fragment lives.
        val data: CollectionVM by viewModels()
        navController = Navigation.findNavController(view)
        val adapter = CollectionAdapter()
        val collectionRecycle = view.findViewById<RecyclerView>(R.id.collectionRecycle)
        collectionRecycle.layoutManager = LinearLayoutManager(requireContext())
        collectionRecycle.adapter = adapter
        val homeCategory = view.findViewById<TextView>(R.id.homeCategory)
        // Each emitted list goes to submitList, which diffs it against the shown list with
        // DiffCallback instead of redrawing every row.
        activityData.collection.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        // This is the only place the header label is written; the dialog callback sets
        // chooseCategory and this observer shows it.
        data.chooseCategory.observe(viewLifecycleOwner, {
            homeCategory.text = it
        })
        view.findViewById<View>(R.id.boxCategory).setOnClickListener {
            val chooseCategoryFragment = ChooseCategoryFragment()
            // Each click registers a new observer, so earlier ones are removed first; otherwise
            // repeated clicks would leave several observers feeding dialogs from earlier clicks.
            activityData.categoryGroup.removeObservers(viewLifecycleOwner)
            // The observer is registered before the fetch below, so when the fetch first fills
            // categoryGroup the dialog gets its data through this callback.
            activityData.categoryGroup.observe(viewLifecycleOwner, {
                chooseCategoryFragment.setData(
                    it.keys.toList(),
                    homeCategory.text.toString()
                )
            })
            chooseCategoryFragment.outFace = (object : ChooseCategoryFragment.OutFace {
                override fun setListener(selected: String) {
                    // This literal selects getAllCollection instead of queryByCategory; any other
                    // string is treated as a category name.
                    if (selected == "全部")
                        activityData.getAllCollection()
                    else
                        activityData.queryByCategory(selected)
                    chooseCategoryFragment.dismiss()
                    data.chooseCategory.value = selected
                }
            })
            // Category counts are loaded from the database only once; later clicks reuse the
            // cached map and fill the dialog at once.
            if (activityData.categoryGroup.value == null) {
                activityData.daoCollection.allCategory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Counts each category name, e.g. ["a", "b", "a"] gives {a=2, b=1}; only
                        // the keys [a, b] are passed to the dialog.
                        activityData.categoryGroup.value = it.groupingBy { k -> k }.eachCount()
                    }
            } else {
                chooseCategoryFragment.setData(
                    activityData.categoryGroup.value!!.keys.toList(),
                    homeCategory.text.toString()
                )
            }
            // Shown right away, before the fetch may have finished; setData then arrives later
            // through the observer.
            chooseCategoryFragment.show(requireActivity().supportFragmentManager, null)
        }
        view.findViewById<View>(R.id.collectionMenu).setOnClickListener {
            MenuDialogCollection().show(requireActivity().supportFragmentManager, null)
        }
        view.findViewById<View>(R.id.addCollectionButton).setOnClickListener {
            // Navigates with no arguments, unlike the row click below, which passes the item
            // position.
            navController.navigate(R.id.action_collectionFragment_to_addCollectionFragment)
        }
        view.findViewById<View>(R.id.backCollection).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Inner so rows can reach the fragment's navController, activityData and activity.
     */
    inner class CollectionAdapter : ListAdapter<Collection, RecyclerHolder>(DiffCallback()) {

        override fun getItemViewType(position: Int): Int {
            // An item's type is used as its view type, so onCreateViewHolder and the when in
            // onBindViewHolder choose by the same value.
            return getItem(position).type
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val itemLayout: Int
            // Only Collection_Url gets the link layout; every other type, motto included, uses the
            // media layout.
            if (viewType == Constant.Collection_Url) {
                itemLayout = R.layout.item_collection_url
            } else {
                itemLayout = R.layout.item_collection_media
            }
            return RecyclerHolder(
                LayoutInflater.from(parent.context)
                    .inflate(itemLayout, parent, false)
            )
        }

        /**
         * Holders are recycled, so visibility, text and listeners are set again on each bind for
         * the new item.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val item = getItem(position)
            val itemView = holder.itemView
            val bundle = Bundle()
            // The adapter position at bind time is the only argument passed to the delete and edit
            // destinations.
            bundle.putInt("position", position)
            val timeCollected = holder.itemView.findViewById<TextView>(R.id.timeCollected)
            val collect_info_source = holder.itemView.findViewById<TextView>(R.id.collect_info_source)
            val categoryTextBox = holder.itemView.findViewById<TextView>(R.id.categoryTextBox)
            val setCategoryImage = holder.itemView.findViewById<View>(R.id.setCategoryImage)
            val collectionContent = holder.itemView.findViewById<TextView>(R.id.collectionContent)
            val photoRecycle = holder.itemView.findViewById<RecyclerView>(R.id.photoRecycle)
            val collect_info_title = holder.itemView.findViewById<TextView>(R.id.collect_info_title)
            val collect_info_iv = holder.itemView.findViewById<ImageView>(R.id.collect_info_iv)
            // A missing time hides the field instead of leaving text from a recycled row.
            if (item.time == null) {
                timeCollected.visibility = View.GONE
            } else {
                timeCollected.visibility = View.VISIBLE
                timeCollected.text = item.time
            }
            collect_info_source.text = item.author
            categoryTextBox.text = item.category
            // The dialog starts with the item's current category; only selectCategory writes a
            // change.
            setCategoryImage.setOnClickListener {
                val collCategoryFragment = CollectionCategoryFragment(item.category)
                collCategoryFragment.outFace = (object :
                    CollectionCategoryFragment.OutFace {
                    override fun selectCategory(category: String) {
                        // The stored entity keeps media as MediaInformation with string URIs, so
                        // each mediaUrl entry is converted, keeping the isVideo flag.
                        val boxMedia = arrayListOf<MediaInformation>()
                        for (i in 0 until item.mediaUrl.size) {
                            boxMedia.add(
                                MediaInformation(
                                    item.mediaUrl[i].isVideo,
                                    item.mediaUrl[i].uri.toString()
                                )
                            )
                        }
                        // The entity is rebuilt from the bound item with only the category
                        // replaced. The time is the stored entity's, found by id in the full
                        // list (the shown list may be filtered by group).
                        val box = CollectionEntity(
                            item.id,
                            item.type,
                            activityData.collectionEntity.value!!.first { e -> e.id == item.id }.time,
                            item.content,
                            boxMedia,
                            category,
                            item.dataId, item.iconUrl, item.author, item.title, item.url, item.tag
                        )
                        // The write runs on the io thread with no result handler, and nothing in
                        // this method changes the shown list.
                        activityData.daoCollection.updateCollection(box)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                    }

                    // Intentionally empty; adding a new category from this dialog does nothing
                    // here.
                    override fun addedNext(category: String) {
                    }
                })
                collCategoryFragment.show(
                    this@CollectionFragment.requireActivity().supportFragmentManager,
                    null
                )
            }
            itemView.setOnLongClickListener {
                navController.navigate(R.id.action_collectionFragment_to_deleteCollectionFragment, bundle)
                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                true
            }
            when (item.type) {
                Constant.Collection_Motto -> {//名句
                    collectionContent.text = item.content
                    if (item.mediaUrl.isEmpty()) {//没有图片
                        photoRecycle.visibility = View.GONE
                    }
                    // Opens MottoActivity with the item's dataId, not its collection id.
                    itemView.setOnClickListener {
                        val intent = Intent(itemView.context, MottoActivity::class.java)
                        intent.putExtra("id", item.dataId)
                        itemView.context.startActivity(intent)
                    }
                }
                Constant.Collection_Media -> {//个人新闻
                    // Empty text hides the content view; a null content would go to the else
                    // branch.
                    if (item.content == "") {//没有文字
                        collectionContent.visibility = View.GONE
                    } else {
                        collectionContent.visibility = View.VISIBLE
                        collectionContent.text = item.content
                    }
                    collectionContent.text = item.content
                    // Padding is reset on every bind so a recycled row does not keep the gap added
                    // below.
                    collectionContent.setPadding(0, 0, 0, 0)
                    if (item.mediaUrl.isEmpty()) {//没有图片
                        photoRecycle.visibility = View.GONE
                    } else {
                        photoRecycle.visibility = View.VISIBLE
                        // A new MediaAdapter and horizontal layout manager are attached on each
                        // bind of a row with media.
                        val mediaAdapter = MediaAdapter()
                        photoRecycle.apply {
                            layoutManager =
                                LinearLayoutManager(context).apply {
                                    orientation = RecyclerView.HORIZONTAL
                                }
                            adapter = mediaAdapter
                        }
                        mediaAdapter.submitList(item.mediaUrl)
                        //设置文字和照片之间的间隔
                        if (item.content != "")
                            // The bottom gap is added only when both text and media are shown.
                            collectionContent.setPadding(0, 0, 0, 20)
                    }
                    itemView.setOnClickListener {
                        // Reuses the add destination but passes the position, so the same screen
                        // opens on this item.
                        navController.navigate(R.id.action_collectionFragment_to_addCollectionFragment, bundle)
                    }
                }
                Constant.Collection_Url -> {//url
                    collect_info_title.text = item.title
                    // TextUtils.isEmpty is true for both null and empty, so either hides the
                    // thumbnail.
                    if (!TextUtils.isEmpty(item.iconUrl)) {//如果有缩略图
                        collect_info_iv.visibility = View.VISIBLE
                        // Glide.with(itemView) ties the load to the view's lifecycle;
                        // RoundedCorners rounds the image with a radius of 20 pixels.
                        Glide.with(itemView).load(item.iconUrl).apply(
                            RequestOptions.bitmapTransform(RoundedCorners(20))
                        ).into(collect_info_iv)
                    } else {
                        collect_info_iv.visibility = View.GONE
                    }
                    itemView.setOnClickListener {
                        // Opens the saved link in WebViewActivity under the "url" extra.
                        val intent = Intent(itemView.context, WebViewActivity::class.java)
                        intent.putExtra("url", item.url)
                        itemView.context.startActivity(intent)
                    }
                }
            }
        }
    }

}
