/*
 * Lets the user edit a note made of an ordered list of blocks (text, image, video and an editable
 * footer) shown in a RecyclerView. On start, a note is loaded by the view model's id and its JSON
 * block list decoded; with no id, a single empty footer is shown. Picked media return through
 * onActivityResult and are appended by the adapter's add, which also places the cursor, while
 * typing is written straight into each block's bean. Pressing back saves the note: images are
 * copied to app storage, a title and preview image are derived, and the block list is stored as
 * JSON through the repository.
 */
package com.ixrorix.chinese.collectionCard

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.collectionCard.Constant.FooterContent
import com.ixrorix.chinese.collectionCard.Constant.ImageContent
import com.ixrorix.chinese.collectionCard.Constant.TextContent
import com.ixrorix.chinese.collectionCard.Constant.VideoContent
import com.ixrorix.chinese.collectionCard.bean.NoteBean
import com.ixrorix.chinese.collectionCard.bean.SelectLocation
import com.ixrorix.chinese.collectionCard.viewModel.EditNoteVM
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.education.databinding.ActivityEditNoteBinding
import com.ixrorix.education.databinding.ItemNoteImageBinding
import com.ixrorix.education.databinding.ItemNoteTextBinding
import com.ixrorix.education.databinding.ItemNoteVideoBinding
import com.ixrorix.education.utils.PermissionRequester
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.R
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File

class EditNoteActivity : AppCompatActivity() {
    private lateinit var bind: ActivityEditNoteBinding
    /**
     * Supplies the id of the note being edited; a null id means a new note.
     */
    private val data by viewModels<EditNoteVM>()
    private lateinit var listAdapter: Adapter
    /**
     * Created lazily on first use, because it takes this activity as its argument.
     */
    private val repository by lazy { OCollectionRepository(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityEditNoteBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // Requests dark status bar icons so they stay visible on a light background.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        listAdapter = Adapter()
        bind.editRecycle.run {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }

        //把保存的 json 还原成列表
        fun convertData(json: String?): List<NoteBean> =
                Gson().fromJson(json, object : TypeToken<List<NoteBean>>() {}.type)

        //已有笔记，加载内容
        val id = data.id
        // The callback gives the stored entity: its data field holds the block list as JSON, and
        // its title goes into the title field.
        if (id != null) repository.getById(id) {
            val card = convertData(it.data)
            listAdapter.submitList(card)
            bind.title.setText(it.title)
        } else {//空模板
            // A new note starts as one empty footer block, which bindData stretches to full height
            // because it sits at position 0.
            listAdapter.submitList(arrayListOf(
                    NoteBean(FooterContent, null)
            ))
            bind.title.requestFocus()
        }

        bind.addMedia.setOnClickListener {
            openMatisse()
        }
        bind.addVideo.setOnClickListener {
            selectVideo()
        }
        bind.back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // Request code 1 comes from openMatisse and gives an image file path. Any other code
            // is treated as a video, stored as a URI string. Every selected item is added.
            if (requestCode == 1) {
                // Image picks come back as file paths, and onBackPressed later copies them by
                // path.
                val paths = Matisse.obtainPathResult(data)
                val list = paths.map { NoteBean(ImageContent, it) }
                listAdapter.add(list)
            } else {
                val uriPath = Matisse.obtainResult(data)
                val list = uriPath.map { NoteBean(VideoContent, it.toString()) }
                listAdapter.add(list)

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The adapter's beans are changed in place here, so the JSON written below holds the copied
     * image paths rather than the picked ones.
     */
    override fun onBackPressed() {
        //提交
        val noteData = listAdapter.currentList
        // Nothing is saved unless the first block has content, so an untouched new note with only
        // its empty footer is dropped. An image first block counts, since its content is a path.
        val firstContent = noteData[0].content
        if (firstContent != null && firstContent != "") {
            val id = data.id
            var previewImagePath: String? = null
            // A blank title field becomes null, which lets the loop below fill the title from the
            // first text block.
            var title: String? = bind.title.text.toString().ifEmpty { null }
            val handPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/"
            // Each image block is copied into the app's external pictures folder under a
            // millisecond-timestamp and block-index name, and the block's content is rewritten to
            // the copy. The first image found becomes the card's preview.
            for ((index, note) in noteData.withIndex()) {
                val content = note.content
                if (note.type == ImageContent) {
                    // The copy is named like "<millis>_2.png" for the block at index 2. The index
                    // keeps names apart when several images are copied within the same
                    // millisecond.
                    val outPath = handPath + System.currentTimeMillis() + "_" + index + ".png"
                    FileUtils.copy(content, outPath)
                    note.content = outPath
                    if (previewImagePath == null) {
                        previewImagePath = outPath
                    }
                } else if (note.type != VideoContent) {
                    // Only the first text or footer block whose content is not "" sets the title.
                    // A null content assigns null, so the next text block still gets its turn.
                    if (title == null) {
                        if (content != "") title = content
                    }
                }
            }
            // The preview stays null when the note has no image blocks.
            val card = CollectionCardEntity(id, previewImagePath, title, null, Gson().toJson(noteData))
            repository.insertNote(card)
        }
        super.onBackPressed()
    }

    /**
     * 选择图片
     */
    private fun openMatisse() {
        // Both storage read and camera access are requested, because this picker also offers
        // taking a photo.
        PermissionRequester.with(this)
                .onGranted {
                    // Request code 1 is what onActivityResult uses to treat the result as images.
                    // At most two items can be picked at once.
                    Matisse.from(this)
                            .choose(MimeType.ofImage()) // 选择 mime 的类型
                            .showSingleMediaType(true)
                            .capture(true)// 是否提供拍照功能
                            .captureStrategy(CaptureStrategy(true, "com.ixrorix.education")) //FileProvider 的主机名
                            .countable(true)// 显示选择的数字
                            .maxSelectable(2) // 图片选择的最多数量
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .theme(R.style.Matisse_Dracula)
                            .thumbnailScale(0.85f) // 缩略图的比例
                            .imageEngine(GlideEngine()) // 使用的图片加载引擎
                            .showPreview(false)
                            .forResult(1) // 设置作为标记的请求码
                }
                .onDenied { Toast.makeText(this, "请允许权限", Toast.LENGTH_SHORT).show() }
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    private fun selectVideo() {
        PermissionRequester.with(this)
                .onGranted {
                    // Request code 2 sends results to the video branch of onActivityResult. This
                    // picker has no camera option, so only storage read access is requested.
                    Matisse.from(this)
                            .choose(MimeType.ofVideo()) // 选择 mime 的类型
                            .showSingleMediaType(true)
                            .countable(true)// 显示选择的数字
                            .maxSelectable(2) // 最多选择数量
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .theme(R.style.Matisse_Dracula)
                            .thumbnailScale(0.85f) // 缩略图的比例
                            .imageEngine(GlideEngine()) // 使用的图片加载引擎
                            .showPreview(false)
                            .forResult(2) // 设置作为标记的请求码
                }
                .onDenied { Toast.makeText(this, "请允许权限", Toast.LENGTH_SHORT).show() }
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Shows one block per row and chooses the holder from the block's type. Every type other than
     * image or video, footer included, gets an editable text row.
     */
    class Adapter : BaseRecycleAdapter<NoteBean, RecyclerView.ViewHolder>() {
        //光标位置
        private var selectLocation = SelectLocation(null, 0)
        /**
         * 20dp converted to pixels, used as the footer's side padding.
         */
        private val padding = SizeUtils.dp2px(20f)
        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ImageContent -> {//图片
                    val bind = ItemNoteImageBinding.inflate(inflater, parent, false)
                    ImageHolder(bind)
                }
                VideoContent -> {//视频
                    val bind = ItemNoteVideoBinding.inflate(inflater, parent, false)
                    VideoHolder(bind)
                }
                else -> {
                    val bind = ItemNoteTextBinding.inflate(inflater, parent, false)
                    TextHolder(bind)
                }
            }
        }

        /**
         * Rows are rebound after each submitList, so the watcher, key listener and cursor are set
         * again on every bind.
         */
        override fun bindData(holder: RecyclerView.ViewHolder, item: NoteBean, position: Int) {
            val context = holder.itemView.context
            val last = itemCount - 1
            if (holder is TextHolder) {
                val binding = holder.binding
                val editText = binding.editText
                // A recycled EditText drops the watcher of the block it showed before.
                (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
                editText.setText(item.content)
                // The footer fills the screen when it is the only block at the top. Further down,
                // it wraps its text and gets extra bottom padding in raw pixels, giving room to
                // tap below the last block.
                if (item.type == FooterContent) {
                    if (position != 0) {
                        editText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        editText.setPadding(padding, 0, padding, 290)
                    } else {
                        editText.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                } else {
                    editText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // After submitList, the cursor is restored in the block chosen by add, delete or
                // focusText. The length is capped at that block's text length.
                if (selectLocation.position != null && position == selectLocation.position) {
                    editText.setSelection(selectLocation.length.coerceAtMost(editText.text.length))
                    editText.requestFocus()
                }
                //输入内容同步到数据
                editText.tag = (object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Writes into the bean held by the current list, without submitting a new
                        // list, so onBackPressed sees the latest text.
                        item.content = s.toString()
                    }
                }).also { editText.addTextChangedListener(it) }
                // A delete key press with the cursor at the very start asks delete to remove what
                // lies above this block. Returning false lets the EditText still handle the key
                // itself.
                editText.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent ->
                    if (editText.selectionEnd == 0 && keyCode == KeyEvent.KEYCODE_DEL) {
                        if (keyEvent.action == KeyEvent.ACTION_DOWN) {//只判断按下
                            // The first block, or a list with only one block, has nothing above it
                            // to remove.
                            if (itemCount != 1 && position != 0) delete(position)
                        }
                    }
                    false
                }
                return
            }
            if (holder is ImageHolder) {
                val bind = holder.binding
                Glide.with(context)
                        .load(item.content)
                        .into(bind.image)
                return
            }
            if (holder is VideoHolder) {
                val bind = holder.binding
                // Video blocks store a URI string. The same URI supplies the thumbnail, the
                // displayed file name and the player intent.
                val uri = Uri.parse(item.content)
                Glide.with(context)
                        .load(uri)
                        .into(bind.image)
                val file = UriUtils.uri2File(uri)
                val path = file.path
                val name = FileUtils.getFileNameNoExtension(path)
                bind.name.text = name
                //用系统播放器打开视频
                holder.itemView.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "video/*")
                    // Lets the outside player read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(intent)
                }
                return
            }
        }

        /**
         * Only the target position changes; the cursor length kept from the last add or delete is
         * reused, capped to the row's text length in bindData.
         */
        fun focusText(position: Int) {
            selectLocation.position = position
            notifyItemChanged(position)
        }

        /**
         * 新增数据 处理光标
         */
        fun add(data: List<NoteBean>) {
            val list: MutableList<NoteBean> = ArrayList()
            for (note in currentList) {
                if (note.content != null && note.content != "") {
                    if (note.type == FooterContent) {
                        list.add(NoteBean(TextContent, note.content))
                    } else {
                        list.add(note)
                    }
                }
            }
            list.addAll(data)
            list.add(NoteBean(FooterContent, null))
            selectLocation.position = list.size - 1
            selectLocation.length = 0
            submitList(list)
        }

        /**
         * Removes the media block above the current text block. If the block two above is text,
         * that block also absorbs the current text. For example, [Text "ab", Image, Footer "cd"]
         * deleted at position 2 becomes [Footer "ab\ncd"], with the cursor at 0 and length 3, just
         * after the newline.
         */
        private fun delete(currentPosition: Int) {
            val content: String?
            val listData: MutableList<NoteBean> = ArrayList()
            val beforePosition = currentPosition - 1
            val before = currentList[beforePosition]
            if (before.type != TextContent //上一个是图文
                    && before.type != FooterContent) {
                // Given currentPosition is at least 2, itemCount is at least 3 here too.
                if (itemCount >= 3 && currentPosition >= 2 && currentList[currentPosition - 2].type == TextContent) { //上两个是文本
                    val twoPosition = currentPosition - 2
                    selectLocation.position = twoPosition
                    //拼接 下一段和上一段落
                    content = currentList[currentPosition].content
                    val previous = currentList[twoPosition].content
                    if (previous != null) {
                        // The extra 1 counts the newline that is inserted only when the current
                        // block has content.
                        selectLocation.length = previous.length + if (content != null) 1 else 0 //换行符
                    }
                    currentList.forEachIndexed { index, note ->
                        if (index == twoPosition) {
                            var newContent: String?
                            var newType = note.type
                            //当前是最后一项时，合并后的段落作为末尾的空模板
                            if (currentPosition == itemCount - 1) {
                                // Keeps a footer at the end of the list when the merged-away block
                                // was the last one.
                                newType = FooterContent
                            }
                            if (content != null) {
                                newContent = note.content + "\n" + content
                            } else {
                                newContent = note.content
                            }
                            listData.add(NoteBean(newType, newContent))
                        } else if (index != beforePosition && index != currentPosition) { //上一个和 下一个都 不加入
                            listData.add(NoteBean(note.type, note.content))
                        }
                    }
                } else {
                    // Without a text block two above, only the media block is removed, and the
                    // current block keeps its text and type.
                    currentList.forEachIndexed { index, note ->
                        if (index != beforePosition) {
                            listData.add(NoteBean(note.type, note.content))
                        }
                    }
                }
            }
            // Two text blocks in a row: nothing lies between them to delete.
            if (listData.isEmpty()) return
            submitList(listData)
        }

        class TextHolder(val binding: ItemNoteTextBinding) : RecyclerView.ViewHolder(binding.root)
        class ImageHolder(val binding: ItemNoteImageBinding) : RecyclerView.ViewHolder(binding.root)
        class VideoHolder(val binding: ItemNoteVideoBinding) : RecyclerView.ViewHolder(binding.root)
    }

}
