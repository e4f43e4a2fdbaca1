/*
 * Runs the outline editor. A RecyclerView of tree nodes is driven by OutlineItemAdapter and fed
 * from the activity-scoped EditMapVM tree model, with a bottom toolbar for colour, style, indent
 * and image actions. onViewCreated wires the views, starts observing the tree model, and then
 * builds the image picker and the result launcher, so neither exists before the view is created.
 * Formatting buttons act on the focused OutlineEditText and write its styled text back into the
 * adapter's focused node as HTML. Leaving either saves an outline document and finishes the
 * activity, or pops back to the mind map; isGoingToMindMap then freezes the list.
 */
package com.draneto.mindereditor.ui.outline2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.PackageManager
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.ImageReference
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ActivityOutlineBinding
import com.draneto.mindereditor.ui.BaseFragment
import com.draneto.mindereditor.ui.mindmap.EditMapVM
import com.draneto.mindereditor.utils.GlideEngine
import com.draneto.mindereditor.utils.NodeHelper
import com.draneto.mindereditor.utils.storage.MindMapStorage
import com.draneto.mindereditor.view.LoadingDialog
import com.draneto.mindereditor.view.OutlineEditText
import com.draneto.mindereditor.view.SelectionDialog
import com.draneto.mindereditor.view.keyboard.EditorTool
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class OutlineFragment : BaseFragment<ActivityOutlineBinding>() {
    /**
     * One instance serves every colour and style button, so they all write through the same
     * node-updating overrides.
     */
    private val editorTool = OutlineEditorTool()

    /**
     * After each base span change, the focused node's value is re-serialized from the edited text
     * to HTML. If no node has focus, the span still changes the EditText but nothing is stored in
     * the tree.
     */
    inner class OutlineEditorTool : EditorTool() {
        override fun setColor(color: Int, etContent: EditText) {
            super.setColor(color, etContent)
            val selectNode = adapter.currentFocusNode
            selectNode?.let {
                it.value = HtmlUtils.toHtml(etContent.text)
            }
        }

        override fun setUnderLine(etContent: EditText) {
            super.setUnderLine(etContent)
            val selectNode = adapter.currentFocusNode
            selectNode?.let {
                it.value = HtmlUtils.toHtml(etContent.text)
            }
        }

        override fun setStyleSpan(style: Int, etContent: EditText) {
            super.setStyleSpan(style, etContent)
            val selectNode = adapter.currentFocusNode
            selectNode?.let {
                it.value = HtmlUtils.toHtml(etContent.text)
            }
        }

    }

    /**
     * Resolved lazily through getMyViewModel so subclasses can supply another instance. The first
     * access must happen while the fragment is attached.
     */
    internal val viewModel: EditMapVM by lazy {
        getMyViewModel()
    }
    val imageReference = ImageReference()
    /**
     * The adapter owns treeModel and currentFocusNode, which the toolbar checks, the image
     * handlers and back handling all read.
     */
    internal val adapter by lazy { OutlineItemAdapter(imageReference) }
    /**
     * Set once by goToMindMap and never cleared in this class. It both blocks a second navigation
     * and stops observed tree updates from reaching the adapter.
     */
    var isGoingToMindMap = false
    var isColorOpen = false

    open fun getMyViewModel(): EditMapVM {
        // activityViewModels scopes the instance to the host activity, so fragments of that
        // activity using the same delegate share it.
        val vm: EditMapVM by activityViewModels()
        return vm
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityOutlineBinding {
        return ActivityOutlineBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
        // Image-only picker allowing up to nine picks; results go to onImgSelected. It is launched
        // from onRequestPermissionsResult under request code 0.
        matisse = Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .countable(true)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .maxSelectable(9)
            .forResult { result ->
                onImgSelected(result)
            }

        // Registration has to happen before the fragment is started, which onViewCreated
        // satisfies. The callback reads a "url" extra only when the result code is
        // RESULT_CANCELED, and adds it with location flag false, whereas onImgSelected adds with
        // true.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    result.data?.getStringExtra("url")?.let {
                        val urls = mutableListOf(it)
                        // imgUrls, imgLocations and imageSizes are appended in step, so index i in
                        // each list describes the same image. The row is then redrawn at the
                        // node's visible index.
                        adapter.currentFocusNode?.apply {
                            for (url in urls) {
                                imgUrls.add(url)
                                imgLocations.add(false)
                                imageSizes.add(1)
                            }
                            val position = this@OutlineFragment.adapter.treeModel.getShowNodeIndex(this)
                            this@OutlineFragment.adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
    }

    private fun initView() {
        // On API 30 and up the window draws edge to edge and insets are applied by hand with
        // ADJUST_NOTHING. Older versions use ADJUST_RESIZE and let the system resize for the
        // keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            requireActivity().window.statusBarColor = Color.TRANSPARENT
            requireActivity().window.navigationBarColor = Color.TRANSPARENT
            // 代码方式设置输入模式
            binding.root.post {
                // Posted to the root's queue, so it runs after the current pass. activity?.window
                // covers a fragment that was detached by then.
                activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
            }
            binding.root.setOnApplyWindowInsetsListener { _, insets ->
                insets.getInsets(WindowInsets.Type.systemBars()).let { systemBarsInsets ->
                    // 只处理左右的inset
                    binding.root.updatePadding(
                        left = systemBarsInsets.left,
                        right = systemBarsInsets.right
                    )
                }

                // Only the title bar takes the top system-bar inset; the root keeps just the left
                // and right insets.
                binding.titleBar.updatePadding(
                    top = insets.getInsets(WindowInsets.Type.systemBars()).top
                )
                // 设置根布局的底部 padding 为键盘高度
                val insetsType = WindowInsets.Type.ime()
                val root = insets.getInsets(insetsType)
                // With the keyboard up, the root takes its height as bottom padding and
                // linearLayout6 drops its own, so the two never add up. With no keyboard,
                // linearLayout6 takes the system-bar bottom inset. E.g. a 900 px keyboard gives
                // root 900 and linearLayout6 0; no keyboard and a 48 px bar gives root 0 and
                // linearLayout6 48.
                if (root.bottom != 0) {
                    binding.linearLayout6.updatePadding(
                        bottom = 0
                    )
                    binding.root.updatePadding(
                        bottom = root.bottom
                    )
                } else {
                    binding.linearLayout6.updatePadding(
                        bottom = insets.getInsets(WindowInsets.Type.systemBars()).bottom
                    )
                    binding.root.updatePadding(
                        bottom = 0
                    )
                }
                // Returned unconsumed, so child views still receive the insets.
                insets
            }
        } else {
            binding.root.post {
                activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        binding.rcvOutline.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rcvOutline.adapter = adapter
        // With no item animator, notifyItemChanged rebinds rows in place with no change animation.
        binding.rcvOutline.itemAnimator = null

        // Focusing the title counts as having no node selected, which disables the node-only
        // buttons.
        binding.tvTitle.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) updateBottomToolBar(null) }
        adapter.setOnFocusChange {
            updateBottomToolBar(it)
        }

        // In this screen the vertical-map button is hidden and the go-to-outline button's icon and
        // click lead back to the mind map.
        binding.tvTitle.text = getString(R.string.outline_view)
        binding.ivGoToMinMapVertical.visibility = View.GONE
        binding.ivGoToOutline.setImageResource(R.drawable.ic_mind_map_to_mind_map_normal)

        binding.ivGoToOutline.setOnClickListener {
            // The keyboard is hidden before goToMindMap starts the exit.
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
            goToMindMap()
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.ivSelectColor.setOnClickListener(
            OutlineSelectColorListener(
                binding,
                this
            )
        )

        // Each colour and style button acts only when the view holding focus inside the list is an
        // OutlineEditText. Focus anywhere else, such as the title, makes the tap do nothing.
        binding.ivBlack.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(-0x2, it)
                }
            }
        }
        binding.ivRed.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_red), it)
                }
            }
        }
        binding.ivGreen.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_green), it)
                }
            }
        }
        binding.ivBlue.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_blue), it)
                }
            }
        }
        binding.ivCyan.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_cyan), it)
                }
            }
        }
        binding.ivPurple.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_purple), it)
                }
            }
        }
        binding.ivYellow.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_yellow), it)
                }
            }
        }
        binding.ivWhite.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_white), it)
                }
            }
        }
        binding.ivBold.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setStyleSpan(Typeface.BOLD, it)
                }
            }
        }
        binding.ivItalic.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setStyleSpan(Typeface.ITALIC, it)
                }
            }
        }
        binding.ivUnderline.setOnClickListener {
            binding.rcvOutline.findFocus()?.let {
                if (it is OutlineEditText) {
                    editorTool.setUnderLine(it)
                }
            }
        }

        binding.ivToLeft.setOnClickListener(OutlineToLeftListener(this))
        binding.ivToRight.setOnClickListener(OutlineToRightListener(this))
        binding.ivAddImage.setOnClickListener(OutlineAddImageListener(this))

        // The menu comes from the PopupMenuInitializer delegate declared at the end of the class.
        binding.ivMenu.setOnClickListener {
            popupMenu.show()
        }
        // Starts with no node selected, so the node-dependent buttons begin disabled.
        updateBottomToolBar(null)
    }

    /**
     * 能否降层级
     */
    private fun updateToRight(): Boolean {
        // Indenting needs a focused, non-root node with an earlier sibling to become its new
        // parent. E.g. a node at sibling index 2 gives true, while index 0, no parent or no focus
        // gives false.
        return adapter.currentFocusNode?.run {
            this@OutlineFragment.adapter.treeModel.let { treeModel ->
                if (treeModel.isRootNode(this)) return@run false
                val index = this.parentNode?.childNodes?.indexOf(this) ?: return@run false
                index >= 1
            }
        } ?: false
    }

    /**
     * 能否升层级
     */
    private fun updateToLeft(): Boolean {
        // Outdenting is refused when isTierLessThan(node, 2) holds, when there is no focus, or
        // when the parent has no parent of its own to move under.
        return adapter.currentFocusNode?.run {
            this@OutlineFragment.adapter.treeModel.let { treeModel ->
                if (treeModel.isTierLessThan(this, 2)) return@run false
                val parent = this.parentNode ?: return@run false
                parent.parentNode != null
            }
        } ?: false
    }

    /**
     * The colour and image states come from the argument, and images are also off for the root.
     * The indent states read adapter.currentFocusNode instead, so both should agree when this is
     * called.
     */
    internal fun updateBottomToolBar(nodeModel: NodeModel?) {
        binding.ivSelectColor.isEnabled = nodeModel != null
        binding.ivAddImage.isEnabled = nodeModel != null && !adapter.treeModel.isRootNode(nodeModel)
        binding.ivToRight.isEnabled = updateToRight()
        binding.ivToLeft.isEnabled = updateToLeft()
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var matisse: SelectionCreator

    /**
     * Returns null by default; subclasses may override it to name an activity class.
     */
    open fun onlinePicActivityClass(): Class<*>? = null

    internal lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    private fun showLoading() {
        // Entered only from goToMindMap just before leaving. List touches and buttons stay
        // disabled because nothing in this class reverts them.
        binding.rcvOutline.setCanTouch(false)
        disableBtn()
        if (binding.llLoading.visibility == View.GONE) {
            binding.llLoading.visibility = View.VISIBLE
        }
    }

    private fun disableBtn() {
        binding.ivGoToMinMapVertical.isEnabled = false
        binding.ivGoToOutline.isEnabled = false
        binding.ivMenu.isEnabled = false
        disableControlBtn()
    }

    /**
     * Turns off every node-level control: indent, image, colour and text style.
     */
    private fun disableControlBtn() {
        binding.ivSelectColor.isEnabled = false
        binding.ivAddImage.isEnabled = false
        binding.ivToLeft.isEnabled = false
        binding.ivToRight.isEnabled = false
        binding.ivBold.isEnabled = false
        binding.ivItalic.isEnabled = false
        binding.ivUnderline.isEnabled = false
        binding.ivRed.isEnabled = false
        binding.ivBlack.isEnabled = false
        binding.ivGreen.isEnabled = false
        binding.ivBlue.isEnabled = false
        binding.ivYellow.isEnabled = false
        binding.ivCyan.isEnabled = false
        binding.ivPurple.isEnabled = false
        binding.ivWhite.isEnabled = false
    }

    private fun loadData() {
        // Bound to the view lifecycle, so observation stops at onDestroyView. Once navigation has
        // begun, updates are dropped so the list stays as it is during the exit.
        viewModel.getTreeModel().observe(viewLifecycleOwner) {
            if (!isGoingToMindMap) {
                adapter.setData(it)
            }
        }
    }

    private fun goToMindMap() {
        // The guard makes repeated taps or back presses no-ops while leaving.
        if (!isGoingToMindMap) {
            isGoingToMindMap = true
            showLoading()
            // popBackStack runs on the main thread through withContext. The coroutine belongs to
            // lifecycleScope, so it is cancelled if the fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    /**
     * Empty hook that subclasses may fill.
     */
    open fun transferDataToMindMap(intent: Intent) {
    }

    fun onBackPressed() {
        // Only outline documents are saved and closed here; any other document goes back to the
        // mind map. A missing old tree makes isUnchanged false, so the tree is saved.
        val value = viewModel.getTreeModel().value
        if (value != null && value.isOutlineDoc) {
            val treeModel = adapter.treeModel
            // 与打开时的数据一致则说明未修改
            val isUnchanged = viewModel.getOldTreeModel()?.let {
                NodeHelper.isTreeModelEquals(treeModel, it)
            } ?: false
            if (!isUnchanged) {
                // An existing file is saved under its own name; otherwise the name is the map
                // title plus ".km". A null title, or a failed save, leaves the activity open with
                // nothing cleared.
                val kmFile = viewModel.getFile().value
                if (kmFile != null) {
                    val filePath = kmFile.absolutePath
                    createPreviewImage(filePath) {
                        viewModel.doSaveFile(requireContext(), kmFile.name, treeModel) { isSucceed, _ ->
                            if (isSucceed) {
                                MindMapStorage.clearWorkSpace(requireContext())
                                requireActivity().finish()
                            }
                        }
                    }
                } else {
                    viewModel.getMindMapTitle().value?.let { mindMapTitle ->
                        viewModel.doSaveFile(requireContext(), "$mindMapTitle.km", treeModel) { isSucceed, _ ->
                            if (isSucceed) {
                                MindMapStorage.clearWorkSpace(requireContext())
                                requireActivity().finish()
                            }
                        }
                    }
                }
            } else {
                // With no changes, the workspace is cleared and the activity finishes without
                // saving.
                MindMapStorage.clearWorkSpace(requireContext())
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                }
                requireActivity().finish()
            }
        } else {
            goToMindMap()
        }
    }

    /**
     * Animates the view's layout height from start to end pixels over 220 ms, calling
     * requestLayout each frame so the height takes effect. The caller starts the animator; e.g. 0
     * to 300 grows the view open. The view must already have layoutParams.
     */
    internal fun createDropAnimator(v: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { animation ->
            v.layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        animator.duration = 220L
        return animator
    }

    private fun onImgSelected(data: Intent) {
        // Returns quietly if there is no file or asset folder. Otherwise the folder is created
        // when missing and the picked images are copied in off the main thread.
        val kmFile = viewModel.getFile().value ?: return
        val path = MindMapStorage.getKmAssetFolder(kmFile)?.absolutePath ?: return
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val imgPaths = ArrayList<String>()
        lifecycleScope.launch(Dispatchers.IO) {
            // imgPaths is filled on the IO dispatcher and read only after withContext switches to
            // Main, so every read follows the writes.
            Matisse.obtainPathResult(data).forEach { source ->
                val target = File(file, File(source).name)
                File(source).copyTo(target, true)
                imgPaths.add(target.absolutePath)
            }
            withContext(Dispatchers.Main) {
                // Focus is read when copying finishes, not when picking started, so the images go
                // to whichever node is focused at that moment.
                adapter.currentFocusNode?.apply {
                    for (imgPath in imgPaths) {
                        imgUrls.add(imgPath)
                        imgLocations.add(true)
                        imageSizes.add(1)
                    }
                    val position = this@OutlineFragment.adapter.treeModel.getShowNodeIndex(this)
                    this@OutlineFragment.adapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * The dialog is shown on the main thread; the createImage(dialog) overload then runs on the IO
     * dispatcher.
     */
    internal fun createImage() {
        val dialog = LoadingDialog(requireContext(), getString(R.string.please_wait))
        dialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            createImage(dialog)
        }
    }

    /**
     * The callback runs on the main thread from a lifecycleScope coroutine, so it is skipped if
     * the lifecycle ends first.
     */
    private fun createPreviewImage(filePath: String, callback: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

    internal fun createPDF() {
        val dialog = LoadingDialog(requireContext(), getString(R.string.please_wait))
        dialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            // The PDF is built from the list view, and the callback object receives both this
            // fragment and the dialog.
            RecyclerViewUtils.getPDFFromRecyclerView(binding.rcvOutline, PdfDocumentCallback(this@OutlineFragment, dialog))
        }
    }

    internal fun showExportDialog() {
        // PNG needs the storage check under request code 1, which onRequestPermissionsResult maps
        // back to createImage. PDF starts at once.
        val selectionDialog = SelectionDialog(requireContext(), mutableListOf("PNG", "PDF"), -1)
        selectionDialog.show()
        selectionDialog.setOnItemClickListener { position ->
            when (position) {
                0 -> checkStoragePermission(1) { createImage() }
                1 -> createPDF()
            }
        }
    }

    /**
     * 检查存储权限，已授予时执行回调，否则发起申请
     */
    internal fun checkStoragePermission(requestCode: Int, succeedCallBack: (() -> Unit)? = null) {
        // Below API 23 permissions are granted at install, so the callback runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            succeedCallBack?.invoke()
            return
        }
        // From API 30 only read access is requested; earlier versions also request write access.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        } else {
            arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }
        // Every listed permission must already be granted for the callback to run.
        var isGranted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false
                break
            }
        }
        if (isGranted) {
            succeedCallBack?.invoke()
        } else {
            // On this path succeedCallBack is dropped, and the work resumes only through
            // requestCode in onRequestPermissionsResult.
            requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, counts as denied. Any single
        // denial also fails.
        var result = grantResults.isNotEmpty()
        for (r in grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                result = false
                break
            }
        }
        if (result) {
            // 0：选择图片，1：导出图片
            when (requestCode) {
                // Only codes 0 and 1 act; any other granted code does nothing.
                0 -> matisse.launch()
                1 -> createImage()
            }
        } else {
            Toast.makeText(
                requireContext().applicationContext,
                getString(R.string.permission_denied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is activity-scoped and outlives this view, so its outline data is cleared
        // here when the view goes.
        viewModel.getOutlineData().value = null
    }

    /**
     * Provided by PopupMenuInitializer, which receives this fragment.
     */
    private val popupMenu: PopupMenu by PopupMenuInitializer(this)

    companion object{
        private const val TAG = "OutlineFragment"
    }
}
