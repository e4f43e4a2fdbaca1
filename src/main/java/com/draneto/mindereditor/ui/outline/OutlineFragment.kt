/*
 * Shows a mind map as an editable outline. It watches the shared view model's tree, turns its
 * flattened outline data into rows in OutlineItemAdapter, and lets the user recolor, restyle,
 * indent and attach images to the focused row. The adapter's focus index decides which bottom-bar
 * controls are enabled. OutlineEditorTool writes each styling change back into the focused
 * NodeModel as HTML. getNowTreeModel rebuilds a TreeModel from the flat rows by tier, so the
 * outline can be saved, exported or handed back to the mind map. Heavier work runs on the IO
 * dispatcher through helper coroutines that receive this fragment.
 */
package com.draneto.mindereditor.ui.outline

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spanned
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
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.ImageReference
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ActivityOutlineBinding
import com.draneto.mindereditor.ui.BaseFragment
import com.draneto.mindereditor.ui.mindmap.EditMapVM
import com.zhihu.matisse.engine.impl.GlideEngine
import com.draneto.mindereditor.utils.NodeHelper
import com.draneto.mindereditor.utils.storage.MindMapStorage
import com.draneto.mindereditor.view.LoadingDialog
import com.draneto.mindereditor.view.SelectionDialog
import com.draneto.mindereditor.view.keyboard.EditorTool
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Open so subclasses can supply their own view model through getMyViewModel, an online picture
 * screen through onlinePicActivityClass and a hand-off step through transferDataToMindMap.
 */
open class OutlineFragment : BaseFragment<ActivityOutlineBinding>() {

    companion object {
        private const val TAG = "OutlineFragment"
    }

    /**
     * Uses the inner OutlineEditorTool rather than a plain EditorTool, so every color or style
     * applied from the bottom bar is also stored in the focused node's value.
     */
    private val editorTool: EditorTool = OutlineEditorTool()

    /**
     * Both lateinit fields are assigned in onViewCreated. onRequestPermissionsResult launches
     * matisse for request code 0, so it must not be reached before the view exists.
     */
    internal lateinit var matisse: SelectionCreator
    internal lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Built lazily by PopupMenuInitializer the first time the menu button calls show.
     */
    private val popupMenu: PopupMenu by lazy(PopupMenuInitializer(this))

    /**
     * Shared with the adapter; loadData registers every node of each new outline list here before
     * the adapter receives the list.
     */
    internal val imageReference = ImageReference()
    /**
     * Resolved lazily through getMyViewModel, so a subclass override is honoured the first time
     * viewModel is touched.
     */
    val viewModel: EditMapVM by lazy { getMyViewModel() }
    val adapter: OutlineItemAdapter by lazy { OutlineItemAdapter(imageReference) }

    internal var isColorOpen = false
    /**
     * Set by goToMindMap before the transfer starts; while it stays true, further taps and back
     * presses that route to goToMindMap do nothing.
     */
    internal var isGoingToMindMap = false


    open fun getMyViewModel(): EditMapVM {
        // The activityViewModels delegate scopes EditMapVM to the host activity, so the outline
        // and any other fragment of that activity share one instance.
        val vm: EditMapVM by activityViewModels()
        return vm
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityOutlineBinding {
        return ActivityOutlineBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView attaches the adapter before loadData starts observing, so the first outline
        // list reaches a configured RecyclerView.
        initView()
        loadData()
        matisse = Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .countable(true)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .maxSelectable(9)
            .forResult { onImgSelected(it) }

        // Results from the online picture screen are handled only when the result code is
        // RESULT_CANCELED and a "url" extra is present; anything else is ignored.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_CANCELED) {
                it.data?.getStringExtra("url")?.also { resUrl ->
                    val urls = ArrayList<String>().apply { add(resUrl) }
                    val focusIndex = adapter.focusIndex
                    // With no focused row (-1) the url is dropped. Otherwise one url and one false
                    // location flag are appended to the focused node, and only that row is
                    // redrawn.
                    if (focusIndex != -1) {
                        val focusData = adapter.mVisibleData[focusIndex] as NodeModel
                        focusData.imgUrls.addAll(urls)
                        focusData.imgLocations.add(false)
                        adapter.notifyItemChanged(focusIndex)
                    }
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // 边衍屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the window draws behind transparent system bars, and the insets
            // listener below supplies the padding by hand.
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            requireActivity().window.statusBarColor = Color.TRANSPARENT
            requireActivity().window.navigationBarColor = Color.TRANSPARENT
            // 适配键盘
            binding.root.post {
                // Posted so it runs after the view is attached. ADJUST_NOTHING stops the window
                // from resizing, because the insets listener moves content above the keyboard
                // instead.
                activity?.window?.run { setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING) }
            }
            // Left and right system-bar insets pad the root, and the top inset pads the title bar.
            // With the keyboard open (say ime bottom 800, nav bar 48), the root gets 800 and
            // linearLayout6 gets 0. With it closed, linearLayout6 gets 48 and the root gets 0. The
            // insets are returned unconsumed.
            binding.root.setOnApplyWindowInsetsListener { _, insets ->
                // 状态栏和导航栏
                val systemBars = insets.getInsets(WindowInsets.Type.systemBars())
                binding.root.apply {
                    updatePadding(
                        left = systemBars.left,
                        right = systemBars.right
                    )
                }
                binding.titleBar.updatePadding(top = insets.getInsets(WindowInsets.Type.systemBars()).top)
                val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                if (imeInsets.bottom != 0) {
                    binding.linearLayout6.updatePadding(bottom = 0)
                    binding.root.updatePadding(bottom = imeInsets.bottom)
                } else {
                    binding.linearLayout6.updatePadding(bottom = insets.getInsets(WindowInsets.Type.systemBars()).bottom)
                    binding.root.updatePadding(bottom = 0)
                }
                insets
            }
        } else {
            // 适配键盘
            binding.root.post {
                // Below API 30 the window itself resizes when the keyboard opens.
                activity?.window?.run { setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE) }
            }

        }

        // adapter初始化
        binding.rcvOutline.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rcvOutline.adapter = adapter
        // With no item animator, notifyItemChanged and other adapter updates redraw rows without
        // animation.
        binding.rcvOutline.itemAnimator = null
        // The adapter reports the new focus position, or -1, and the toolbar enablement is
        // recomputed from it.
        adapter.onFocusChange = {
            updateBottomToolBar(it)
        }

        // 标题栏初始化
        binding.tvTitle.text = getString(R.string.outline_view)
        binding.ivGoToMinMapVertical.visibility = View.GONE
        binding.ivGoToOutline.setImageResource(R.drawable.ic_mind_map_to_mind_map_normal)
        // Hides the keyboard through the root's window token before leaving, then starts the
        // transfer to the mind map.
        binding.ivGoToOutline.setOnClickListener {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
            goToMindMap()
        }

        // 底部栏初始化
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivSelectColor.setOnClickListener(
            SelectColorClickListener(binding, this)
        )
        // Each color, bold, italic and underline button acts only when the adapter has a focused
        // EditText. It then goes through OutlineEditorTool, so the node's stored HTML follows the
        // span change.
        binding.ivBlack.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(-2, etContent)
            }
        }
        binding.ivRed.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_red), etContent)
            }
        }
        binding.ivGreen.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_green), etContent)
            }
        }
        binding.ivBlue.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_blue), etContent)
            }
        }
        binding.ivCyan.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_cyan), etContent)
            }
        }
        binding.ivPurple.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_purple), etContent)
            }
        }
        binding.ivYellow.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_yellow), etContent)
            }
        }
        binding.ivWhite.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setColor(ContextCompat.getColor(requireContext(), R.color.soft_tool_color_white), etContent)
            }
        }
        binding.ivBold.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setStyleSpan(Typeface.BOLD, etContent)
            }
        }
        binding.ivItalic.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setStyleSpan(Typeface.ITALIC, etContent)
            }
        }
        binding.ivUnderline.setOnClickListener {
            adapter.focusEditText?.also { etContent ->
                editorTool.setUnderLine(etContent)
            }
        }
        binding.ivToLeft.setOnClickListener(
            OutdentClickListener(binding, this)
        )
        binding.ivToRight.setOnClickListener(
            IndentClickListener(binding, this)
        )
        binding.ivAddImage.setOnClickListener(
            AddImageClickListener(this)
        )
        binding.ivMenu.setOnClickListener {
            popupMenu.show()
        }
        // Starts in the no-focus state: select color, add image, indent and outdent are disabled
        // until a row gains focus.
        updateBottomToolBar(-1)
    }


    /**
     * 工具栏更新
     * [focusIndex] 焦点所在的节点位置（-1为没有）
     */
    fun updateBottomToolBar(focusIndex: Int) {
        // Color works on any focused row including row 0, but images need focusIndex above 0, so
        // the first row cannot get one from the toolbar.
        binding.ivSelectColor.isEnabled = focusIndex != -1
        binding.ivAddImage.isEnabled = focusIndex > 0
        updateToRight(focusIndex)
        updateToLeft(focusIndex)
    }

    /**
     * 父节点可否向右
     * [focusIndex] 焦点所在的节点位置（-1为没有）
     */
    private fun updateToRight(focusIndex: Int): Boolean {
        // Indent is allowed only when the row above is at the same or a deeper tier. For example,
        // above tier 2 and focus tier 2 enables it, while above tier 1 and focus tier 2 disables
        // it. The Boolean result mirrors the enabled state; the caller here ignores it.
        if (focusIndex == -1 || focusIndex == 0) {
            binding.ivToRight.isEnabled = false
            return false
        }
        val focusData = adapter.mVisibleData[focusIndex] as NodeModel
        val upData = adapter.mVisibleData[focusIndex - 1] as NodeModel
        return if (upData.tier >= focusData.tier) {
            binding.ivToRight.isEnabled = true
            true
        } else {
            binding.ivToRight.isEnabled = false
            false
        }
    }

    /**
     * 父节点可否向左
     * [focusIndex] 焦点所在的节点位置（-1为没有）
     */
    private fun updateToLeft(focusIndex: Int): Boolean {
        // Outdent is enabled only for tiers above 1, so tier-1 rows and the first row cannot move
        // left.
        if (focusIndex == -1) {
            binding.ivToLeft.isEnabled = false
            return false
        }
        val focusData = adapter.mVisibleData[focusIndex] as NodeModel
        return if (focusData.tier > 1) {
            binding.ivToLeft.isEnabled = true
            true
        } else {
            binding.ivToLeft.isEnabled = false
            false
        }
    }

    /**
     * 在线图片选择界面，默认没有
     */
    open fun onlinePicActivityClass(): Class<*>? {
        // Returning null means there is no online picture screen; subclasses return the Activity
        // class to open.
        return null
    }


    /**
     *  创建向下移动的ValueAnimator
     */
    fun createDropAnimator(v: View, start: Int, end: Int): ValueAnimator {
        // Animates an int from start to end over 220 ms; DropAnimatorListener applies each frame's
        // value to v.
        return ValueAnimator.ofInt(start, end).apply {
            addUpdateListener(DropAnimatorListener(v))
            duration = 220L
        }
    }

    /**
     * 获取当前大纲形态对应的TreeModel
     */
    fun getNowTreeModel(): TreeModel {
        // The rows of adapter.mData are copied one by one with deepClone, and the tree is built
        // from the copies. An empty mData would fail at cloneData[0].
        val cloneData = ArrayList<NodeModel>()
        adapter.mData.forEach {
            cloneData.add(it.deepClone())
        }
        // The first row becomes the root, and the walk starts from it at tier 0.
        val rootNodeModel = cloneData[0]
        writeDataToNodeModel(cloneData, rootNodeModel, 0, 0)
        // Only structure and content come from the outline. style, layout, pptStyle, isFreeLayout
        // and isOutlineDoc are copied from the current tree when one exists; otherwise TreeModel
        // keeps its own values.
        return TreeModel(rootNodeModel).apply {
            //回写样式
            viewModel.treeModel.value?.also { oldTreeModel ->
                style = oldTreeModel.style
                layout = oldTreeModel.layout
                pptStyle = oldTreeModel.pptStyle
                isFreeLayout = oldTreeModel.isFreeLayout
                isOutlineDoc = oldTreeModel.isOutlineDoc
            }
        }
    }

    /**
     * 回写数据到NodeModel
     */
    private fun writeDataToNodeModel(data: ArrayList<NodeModel>, nodeModel: NodeModel, dataIndex: Int, tier: Int) {
        val newNodeModel = data[dataIndex]
        when {
            // The equal case climbs one level, except at the node with no parent, which is the
            // root row itself; the walk then just moves on to the next row.
            newNodeModel.tier == tier -> {
                if (nodeModel.parentNode == null) {
                    if (data.size > dataIndex + 1) {
                        writeDataToNodeModel(data, nodeModel, dataIndex + 1, tier)
                    }
                } else {
                    writeDataToNodeModel(data, nodeModel.parentNode!!, dataIndex, tier - 1)
                }
            }

            newNodeModel.tier < tier -> {
                // Climbing relies on every row after the first having a tier above the root's, so
                // parentNode is never null here.
                writeDataToNodeModel(data, nodeModel.parentNode!!, dataIndex, tier - 1)
            }

            // The child's depth is taken as tier + 1 for the next step, regardless of its own tier
            // value.
            newNodeModel.tier > tier -> {
                newNodeModel.parentNode = nodeModel
                nodeModel.childNodes.add(newNodeModel)
                if (data.size > dataIndex + 1) {
                    writeDataToNodeModel(data, newNodeModel, dataIndex + 1, tier + 1)
                }
            }
        }
    }

    /**
     * 返回思维导图界面
     */
    private fun goToMindMap() {
        // Loading is shown and the controls are disabled before GoToMindMapCoroutine runs off the
        // main thread.
        if (!isGoingToMindMap) {
            isGoingToMindMap = true
            showLoading()
            lifecycleScope.launch(Dispatchers.IO) {
                GoToMindMapCoroutine(this@OutlineFragment).execute()
            }
        }
    }

    private fun showLoading() {
        // Row touches are turned off while the loading overlay is visible.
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
     * Turns off every formatting and structure control, not just the four that updateBottomToolBar
     * manages.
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

    /**
     * 具体回到思维导图逻辑，子类可Override修改
     */
    open fun transferDataToMindMap(intent: Intent) {

    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Every new tree regenerates the outline data. That LiveData then feeds the adapter once
        // each node is registered with imageReference. Both observers stop with the view
        // lifecycle.
        viewModel.treeModel.observe(viewLifecycleOwner) {
            viewModel.generateOutlineData()
        }
        viewModel.outlineData.observe(viewLifecycleOwner) {
            it.forEach { nodeModel ->
                imageReference.addReference(nodeModel)
            }
            adapter.setData(it)
        }
    }

    /**
     * 点击返回
     */
    fun onBackPressed() {
        // Only outline documents save or exit here; any other tree goes back to the mind map
        // through goToMindMap.
        if (viewModel.treeModel.value?.isOutlineDoc == true) {
            // 大纲文档，返回或保存
            val treeModel = getNowTreeModel()
            // isTreeModelEquals is true when nothing changed. With no oldTreeModel, the tree
            // counts as changed and is saved.
            val isUnchanged = viewModel.oldTreeModel?.let {
                NodeHelper.isTreeModelEquals(treeModel, it)
            } ?: false
            if (!isUnchanged) {
                // 已编辑，保存文件
                viewModel.file.value?.also {
                    // An existing file first gets a new preview image at its path, and
                    // BackPressedCallback then runs with the rebuilt tree. Without a file, the
                    // tree is saved as "<pdf name>.km", and the activity finishes only if that
                    // save succeeds.
                    createPreviewImage(
                        it.absolutePath,
                        BackPressedCallback(
                            this,
                            treeModel
                        )
                    )
                } ?: run {
                    viewModel.getPDFName().also { mindMapTitle ->
                        viewModel.doSaveFile(requireContext(), "$mindMapTitle.km", treeModel) { isSuccess, _ ->
                            if (isSuccess) {
                                MindMapStorage.clearWorkSpace(requireContext())
                                requireActivity().finish()
                            }
                        }
                    }
                }
            } else {
                // 未编辑，直接退出
                MindMapStorage.clearWorkSpace(requireContext())
                // The unchanged path clears the workspace, launches onBackPressedTask on the IO
                // dispatcher in the view's scope, then finishes the activity without waiting for
                // it.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    onBackPressedTask()
                }
                requireActivity().finish()
            }
        } else {
            // 非大纲文档，同goToMindMap
            goToMindMap()
        }
    }


    /**
     * 选择图片成功回调
     */
    private fun onImgSelected(data: Intent) {
        // Does nothing without a saved file or its asset folder. The folder is created when
        // missing, and the picker result, folder and an empty path list go to the three-argument
        // onImgSelected on the IO dispatcher.
        val kmFile = viewModel.file.value ?: return
        val kmAssetFolder = MindMapStorage.getKmAssetFolder(kmFile) ?: return
        val file = File(kmAssetFolder.absolutePath)
        if (!file.exists()) file.mkdirs()
        val imgPaths = ArrayList<String>()

        lifecycleScope.launch(Dispatchers.IO) {
            onImgSelected(
                data,
                file,
                imgPaths
            )
        }
    }


    /**
     * 生成图片
     */
    fun createImage() {
        // The dialog is shown on the main thread before the IO work starts and is handed to
        // createImageCoroutine.
        val loadingDialog = LoadingDialog(
            requireContext(), getString(R.string.please_wait)
        ).apply {
            show()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            createImageCoroutine(loadingDialog)
        }
    }

    /**
     * 生成预览图并更新文档预览图
     * [filePath] 文件路径
     * [callback] 回调（额外工作）
     */
    private fun createPreviewImage(filePath: String, callback: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The callback goes unchanged to CreatePreviewImageCoroutine, which receives it along
            // with the file path.
            CreatePreviewImageCoroutine(this@OutlineFragment, filePath, callback).execute()
        }
    }

    /**
     * 创建PDF
     */
    fun createPDF() {
        val loadingDialog = LoadingDialog(
            requireContext(), getString(R.string.please_wait)
        ).apply {
            show()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            CreatePdfCoroutine(this@OutlineFragment, loadingDialog).execute()
        }
    }

    fun showExportDialog() {
        // Offers PNG and PDF; ExportItemClickListener handles whichever entry is picked.
        val selectionDialog = SelectionDialog(
            requireContext(),
            mutableListOf("PNG", "PDF"),
            -1
        ).apply {
            show()
        }
        selectionDialog.setOnItemClickListener(
            ExportItemClickListener(this)
        )
    }

    /**
     * 检测存储权限
     */
    internal fun checkStoragePermission(requestCode: Int, succeedCallBack: (() -> Unit)? = null) {
        // Below API 23 permissions are granted at install, so the callback runs at once. From API
        // 30 only read access is checked. If any permission is missing, a request is sent with
        // requestCode, and the callback is not run on that path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //版本不需要动态申请权限
            succeedCallBack?.invoke()
        } else {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //安卓11不需要动态申请写权限
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            var isAllGrant = true
            for (permission in permissions) {
                val checkSelfResult = ContextCompat.checkSelfPermission(requireContext(), permission)
                if (checkSelfResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGrant = false
                    break
                }
            }
            if (isAllGrant) {
                succeedCallBack?.invoke()
            } else {
                requestPermissions(permissions, requestCode)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 0 opens the image picker and 1 makes the image. An empty grantResults counts
        // as not granted.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // When granted, only request codes 0 and 1 act; any other code does nothing. The
            // succeedCallBack given to checkStoragePermission is not replayed here.
            when (requestCode) {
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
        // Clears the shared outlineData when the view goes away. It is filled again when treeModel
        // emits and generateOutlineData runs for the next view.
        viewModel.outlineData.value = null
    }

    /**
     * After the base class applies the span to the EditText, each override converts the whole
     * Spanned text to HTML. It stores that HTML in the node at the adapter's focus index, so the
     * model keeps the formatting.
     */
    inner class OutlineEditorTool : EditorTool() {

        override fun setColor(color: Int, etContent: EditText) {
            super.setColor(color, etContent)
            val model = adapter.mVisibleData[adapter.focusIndex] as NodeModel
            model.value = HtmlUtils.toHtml(etContent.text as Spanned)
        }

        override fun setUnderLine(etContent: EditText) {
            super.setUnderLine(etContent)
            val model = adapter.mVisibleData[adapter.focusIndex] as NodeModel
            model.value = HtmlUtils.toHtml(etContent.text as Spanned)
        }

        override fun setStyleSpan(style: Int, etContent: EditText) {
            super.setStyleSpan(style, etContent)
            val model = adapter.mVisibleData[adapter.focusIndex] as NodeModel
            model.value = HtmlUtils.toHtml(etContent.text as Spanned)
        }

    }

}
