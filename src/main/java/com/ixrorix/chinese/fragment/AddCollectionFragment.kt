/*
 * Lets the user create a new collection entry, or edit an existing one, with a title, an optional
 * category and a three-column grid of attached images and videos. Its only state is the
 * fragment-scoped media list in `data`, plus the shared collection list and DAO in the
 * activity-scoped `shareData`. When a "position" argument is present, the form is prefilled from
 * that item of the shared list. Picker results arrive in onActivityResult and replace the media
 * list, which the observer pushes into the grid. Saving inserts a CollectionEntity on the io
 * scheduler and pops the back stack once the insert completes.
 */
package com.ixrorix.chinese.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.adapter.EditMediaAdapter
import com.ixrorix.chinese.classData.old.MediaUri
import com.ixrorix.chinese.collectionCard.bean.MediaInformation
import com.ixrorix.chinese.dataBase.entity.CollectionEntity
import com.ixrorix.chinese.fragment.dialogFragment.CollectionCategoryFragment
import com.ixrorix.chinese.viewModel.OldAddCollectionVM
import com.ixrorix.chinese.viewModel.activityVM.CollectionAVM
import com.ixrorix.education.R
import com.ixrorix.education.utils.MediaFileUtil
import com.zhihu.matisse.Matisse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 编辑/添加 收藏 Fragment
 */
class AddCollectionFragment : Fragment() {
    /**
     * Lives as long as this fragment, so the picked media survive configuration changes but are
     * lost when the fragment is popped.
     */
    val data: OldAddCollectionVM by viewModels()

    // activity ViewModel
    val shareData: CollectionAVM by activityViewModels()
    companion object {
        // onActivityResult handles a result only when its request code equals this value and the
        // result is RESULT_OK.
        const val Matisse_Code = 0x00
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_collection2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both the save listener and the back button navigate through this controller.
        val navController = Navigation.findNavController(requireActivity(), R.id.fragmentCollection)

        // Recycle 适配器
        // 媒体urlList 变化时，通知Recycle数据已更改
        val editMediaAdapter = EditMediaAdapter(this@AddCollectionFragment)

        val collectionTitle = view.findViewById<TextView>(R.id.collectionTitle)
        val chooseCategory = view.findViewById<TextView>(R.id.chooseCategory)
        val addClick = view.findViewById<View>(R.id.addClick)
        val categoryClick = view.findViewById<View>(R.id.categoryClick)
        val goBack = view.findViewById<View>(R.id.imageView11)

        // 关联视频/图片的 Recycle
        val editRecycle = view.findViewById<RecyclerView>(R.id.editRecycle).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = editMediaAdapter
        }
        // Stays null for a new entry and is set only when editing; the save listener reads it when
        // it builds the entity.
        var id: Int? = null


        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        data.mediaUrlList.observe(viewLifecycleOwner) {
            // ListAdapter
            editMediaAdapter.submitList(it)
            if (data.mediaUrlList.value != null) {
                editMediaAdapter.notifyDataSetChanged()
            }
        }
        // 有传入的收藏位置时为编辑旧收藏，否则为新建收藏
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so any non-null arguments without
            // "position" load the first collection.
            val position = it.getInt("position")
            shareData.collection.value?.get(position)?.let { collection->
                id =collection.id
                collectionTitle.text = collection.content
                if (collection.mediaUrl.isNotEmpty()) {
                    val mediaUriList = arrayListOf<MediaUri>()
                    // The entity's media go into a new list, so later changes to the view model's
                    // list do not touch the shared entity.
                    mediaUriList.addAll(collection.mediaUrl)
                    data.setMediaUrlList(mediaUriList)
                }
            chooseCategory.text = collection.category
        }
    }

    // 添加编辑收藏
    addClick.setOnClickListener {
        val title = collectionTitle.text.toString()
        var mediaUrl = arrayListOf<MediaInformation>()
        data.mediaUrlList.value?.forEach{
            mediaUrl.add(MediaInformation(it.isVideo, it.uri.toString()))
        }
        // A blank category is stored as null rather than as an empty string.
        val category = chooseCategory.text.toString().let { if(it=="" )null else it}
        // The entry is skipped only when both the title and the media are empty; a category on its
        // own is not enough to save it.
        if (title == "" && mediaUrl.isEmpty()) return@setOnClickListener
        // id 有值为编辑
        shareData.daoCollection.insertCollection(
            CollectionEntity(
                    id, // 编辑 收藏时 id 不为null 而新建则为null
                    Constant.Collection_Media, // 收藏类型
                    System.currentTimeMillis(),
                    title,
                    mediaUrl,
                    category,
                    null,
                    null,
                    "相册",
                    null,
                    null,
                    null
            )
        ).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe {
            // Runs on the main thread after the insert completes, so the screen closes only once
            // the entry is stored.
            navController.popBackStack()
         }
    }
        categoryClick.setOnClickListener {
            val category = chooseCategory.text.toString()
            // The dialog opens with the category currently shown.
            val collCateFatory = CollectionCategoryFragment(category)
            collCateFatory.outFace = (object : CollectionCategoryFragment.OutFace {
                override fun selectCategory(category: String) {
                    chooseCategory.text = category
                }

                override fun addedNext(category: String) {
                    // Only addedNext closes the dialog; selectCategory updates the text but leaves
                    // the dialog open.
                    collCateFatory.dismiss()
                    chooseCategory.text = category
                }
            })
            collCateFatory.show(requireActivity().supportFragmentManager, null)
        }
        goBack.setOnClickListener{
            navController.navigateUp()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode ==  Matisse_Code && resultCode==RESULT_OK) {
            data?.let { m->
                val mUriList = arrayListOf<MediaUri>()
                // Each picked uri starts marked as an image and is switched to video in the next
                // pass.
                Matisse.obtainResult(m).forEach {
                    mUriList.add(MediaUri(false, it))
                }
                // 按路径判断是否为视频
                Matisse.obtainPathResult(m).forEachIndexed{
                    index, s ->
                    if (MediaFileUtil.isVideoFileType(s)) {
                        mUriList[index].isVideo=true
                    }
                }
                // Replaces the current media list rather than appending to it, so earlier picks
                // are dropped.
                this.data.setMediaUrlList(mUriList)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
