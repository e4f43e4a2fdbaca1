/*
 * Edits a collection card: it shows the title, the category and a three-column grid of media, and
 * saves them together. The media list lives in the activity-scoped view model's mediaList, and the
 * grid redraws from that LiveData. Picker results are appended to the list, and a crop result
 * replaces one entry. cropPosition is the state shared between a crop click in the adapter and the
 * crop result callback, and it survives instance-state saving. Saving builds a
 * CollectionCardEntity, inserts it through the repository and finishes the host activity.
 */
package com.ixrorix.chinese.collectionCard.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.image.singleselector.camera.CropActivity
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.chinese.collectionCard.bean.MediaInformation
import com.ixrorix.chinese.collectionCard.viewModel.EditCollectionVM
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.chinese.fragment.dialogFragment.CollectionCategoryFragment
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.education.databinding.FragmentEditCollectionBinding
import com.ixrorix.education.databinding.ItemEditMediaBinding
import com.ixrorix.education.utils.MediaFileUtil
import com.ixrorix.education.utils.gone
import com.ixrorix.education.utils.visible
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.R
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

class EditCollectionFragment : BaseFragmentBeta<FragmentEditCollectionBinding>() {

    /**
     * Scoped to the host activity, so any other fragment of that activity using activityViewModels
     * sees the same mediaList, including the photo-view destination, which receives an index into
     * it.
     */
    val activityData: EditCollectionVM by activityViewModels()
    /**
     * Assigned in onCreate because registerForActivityResult has to be called before the fragment
     * is started.
     */
    private lateinit var activityLauncher:ActivityResultLauncher<Intent>

    /**
     * Index in mediaList of the image sent to CropActivity, or -1 when none is pending. It is
     * written by the crop click and read by the crop result callback.
     */
    var cropPosition = -1

    /**
     * View types for the grid: a media cell, and the trailing footer cell that opens the picker.
     */
    companion object {
        const val normalType = 0
        const val footerType = 1
    }

    /**
     * Keeps the pending crop index so a crop result that arrives after the fragment is recreated
     * still targets the same entry.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("cropPosition", cropPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cropPosition = savedInstanceState?.getInt("cropPosition", -1) ?: -1
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK){
                val backIntent = it.data
                backIntent?.let {
                    // CropActivity is read back under the same extra key the crop click uses to
                    // send it the file path.
                    val data = it.getStringExtra("extra_file_path")
                    if (data != null){
                        // Builds a fresh list instead of editing the current one, because
                        // ListAdapter ignores a submitList call with the same list instance.
                        val listData = arrayListOf<MediaInformation>()
                        activityData.mediaList.value?.let {
                            listData.addAll(it)
                        }
                        // Only the entry at cropPosition changes, and it keeps its video flag. For
                        // example, cropping entry 2 of 4 replaces the third item with the cropped
                        // file path and leaves the order as it was.
                        listData[cropPosition] =
                            MediaInformation(true,listData[cropPosition].isVideo,data)
                        activityData.mediaList.value = listData
                    }
                }
            }
        }
    }

    /**
     * Casts the base class's _binding, so it is usable only after onCreateView has assigned it.
     */
    val bind:FragmentEditCollectionBinding
        get() = (_binding as FragmentEditCollectionBinding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Shows the status bar with dark icons by clearing fullscreen while this screen is open.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        _binding = FragmentEditCollectionBinding.inflate(inflater, container,false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val editMediaAdapter= Adapter()
        bind.editRecycle.apply {
            // Three columns, so the footer takes the cell after the last media item. For example,
            // with 4 items the footer is the second cell of the second row.
            layoutManager = GridLayoutManager(context,3)
            adapter = editMediaAdapter
        }
        // Fills the fields from the stored collection. The category text is replaced only when the
        // category is non-null, so the placeholder stays otherwise.
        activityData.collection().observe(viewLifecycleOwner){
            bind.collectionTitle.setText(it.title)
            it.category?.let {
                bind.chooseCategory.setText(it)
            }
            bind.title.setText("编辑收藏")
        }
        // Each new list value is diffed by DiffCallback against the current one.
        activityData.mediaList.observe(viewLifecycleOwner){
            editMediaAdapter.submitList(it)
        }
        // Saving needs a non-empty title or at least one media item. Otherwise the tap does
        // nothing.
        bind.addClick.setOnClickListener {
            var title: String? = bind.collectionTitle.text.toString()
             if (title != "" || editMediaAdapter.currentList.isNotEmpty()){
                var category:String? = bind.chooseCategory.text.toString()
                // The placeholder text means no category was picked, so it is stored as null. An
                // empty title and an empty media list are likewise turned into null below.
                if (category == "选择分组"){category = null}
                val updatedContent = if (editMediaAdapter.currentList.isNotEmpty()) editMediaAdapter.currentList else null
                title = if (title == "") null else title
                 // Keeps the view model's id, so the entity is built for the collection being
                 // edited.
                 val emulation = CollectionCardEntity(activityData.id,title,category,updatedContent)
                // The activity is finished from the callback passed to insert, not right after the
                // call.
                activityData.repository.insert(emulation){
                    requireActivity().finish()
                }
            }
        }
        // The dialog opens with the current text. selectCategory only updates the field, while
        // addedNext also dismisses the dialog.
        bind.categoryClick.setOnClickListener {
            val outerText = bind.chooseCategory.text.toString()
            val collCategoryFragment = CollectionCategoryFragment(outerText)
            collCategoryFragment.outFace = (object : CollectionCategoryFragment.OutFace{
                override fun selectCategory(category: String) {
                    bind.chooseCategory.setText(category)
                }

                override fun addedNext(category: String) {
                    collCategoryFragment.dismiss()
                    bind.chooseCategory.setText(category)
                }
            })
            collCategoryFragment.show(requireActivity().supportFragmentManager,null)
        }
        bind.back.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Request code 0 matches forResult(0) in openMatisse. New picks are appended after the
     * existing items, and their Uri strings are stored with a false first flag, so binding later
     * parses them as Uris.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, backIntent: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            backIntent?.let {
                val urlList = arrayListOf<MediaInformation>()
                activityData.mediaList.value?.let {
                    urlList.addAll(it)
                }
                val newList = ArrayList<MediaInformation>()
                Matisse.obtainResult(it).forEach {
                    newList.add(MediaInformation(false,it.toString()))
                }
                // Paths are matched to the Uris by index. For example, if the second path is a
                // video file, newList[1] is marked as a video.
                Matisse.obtainPathResult(it).forEachIndexed { index, str ->
                    if (MediaFileUtil.isVideoFileType(str)){
                        newList[index].isVideo = true
                    }
                }
                urlList.addAll(newList)
                activityData.mediaList.value = urlList
            }
        }
        super.onActivityResult(requestCode, resultCode, backIntent)
    }

    fun openMatisse(){
        // Without read permission it only asks for three permissions and returns. The picker opens
        // on a later tap once access is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(requireActivity(),
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }else{
            // The picker allows all media types and camera capture through the given provider
            // authority, with at most 10 counted picks, and delivers its result under request code
            // 0.
            Matisse.from(this)
                .choose(MimeType.ofAll(), false)
                .capture(true)
                .captureStrategy(
                    CaptureStrategy(true, "com.ixrorix.education")
                )
                .countable(true)
                .maxSelectable(10)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.Matisse_Dracula)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .showPreview(false)
                .forResult(0)
        }
    }

    inner class Adapter :ListAdapter<MediaInformation, RecyclerView.ViewHolder>(DiffCallback()){
        // One extra slot for the trailing "add" footer
        override fun getItemCount(): Int =super.getItemCount()+1

        override fun getItemViewType(position: Int): Int = if (position!=itemCount-1) normalType else footerType

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == normalType){
                Holder(ItemEditMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }else{
                // The footer needs no binding, so a plain holder wraps its inflated layout.
                RecyclerHolder(LayoutInflater.from(parent.context).inflate(com.ixrorix.education.R.layout.media_foot, parent, false))
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The footer only opens the picker and binds nothing else.
            if (position == itemCount-1){
                holder.itemView.setOnClickListener {
                    openMatisse()
                }
                return
            }
            if (holder is Holder){
                val bind = holder.bind
                val item = getItem(position)
                val context = holder.itemView.context
                // Cropped entries hold a file path and are loaded as is. Picker entries hold a Uri
                // string and are parsed first.
                if (item.saved){
                    Glide.with(context).load(item.path).into(bind.editPreview)
                }else{
                    Glide.with(context).load(Uri.parse(item.path)).into(bind.editPreview)
                }
                if (item.isVideo){
                    bind.coreImage.visible()
                }else{
                    bind.coreImage.gone()
                }
                if (!item.isVideo){
                    bind.imageView15.apply {
                        visible()
                        setOnClickListener {
                            // CropActivity takes a file path, so a picker Uri is converted to a
                            // file before it is sent.
                            val path = if (!item.saved) {
                                UriUtils.uri2File(Uri.parse(item.path)).path
                            } else {
                                item.path
                            }
                            val intent = Intent(it.context,CropActivity::class.java)
                            intent.putExtra("extra_file_path",path)
                            // Set before launching so the result callback knows which entry to
                            // replace. It is the position captured when this cell was bound.
                            cropPosition = position
                            activityLauncher.launch(intent)
                        }
                    }
                }else{
                    bind.imageView15.gone()
                }
                // Videos open in an external viewer with a video MIME type. Images navigate to the
                // photo view, passing this index into mediaList.
                holder.itemView.setOnClickListener {
                    if (item.isVideo){
                        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(item.path), "video/*"))
                    }else{
                        val bundle = Bundle().apply { putInt("position", position) }
                        findNavController().navigate(com.ixrorix.education.R.id.action_editCollectionFragment_to_viewPhotoFragment, bundle)
                    }
                }
            }
        }
    }

    /**
     * Holds the item binding so onBindViewHolder can reach the preview, video marker and crop
     * views.
     */
    class Holder(val bind: ItemEditMediaBinding) : RecyclerView.ViewHolder(bind.root)
}
