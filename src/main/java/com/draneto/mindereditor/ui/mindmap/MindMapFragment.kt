/*
 * Hosts the mind map editor screen: it places a TreeView in the layout, fills it from the
 * activity-shared EditMapVM, and turns toolbar taps, dialog callbacks and hardware keys into
 * commands run through treeView.executeNewCmd, so they go onto the view's undo/redo stacks.
 * backNodeStack and backNodeLocation form the drill-down trail. onForward and onBack update that
 * trail, the guide breadcrumb shows it, and onBackPressed walks back along it before it falls
 * through to outline, keyboard-panel, save or exit handling. Soft keyboard height comes from
 * window insets on Android R and later, and from a KeyboardHeightMeasurer fed by a global layout
 * listener on older versions. PNG, PDF and preview exports draw the TreeView onto a Canvas and
 * write the result off the main thread.
 */
package com.draneto.mindereditor.ui.mindmap

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draneto.minder.command.AddConspectus
import com.draneto.minder.command.AddNode
import com.draneto.minder.command.ChangeFreeLayout
import com.draneto.minder.command.ChangeLayout
import com.draneto.minder.command.ChangeNodeText
import com.draneto.minder.command.ChangeNote
import com.draneto.minder.command.ChangeRootNode
import com.draneto.minder.command.ChangeTheme
import com.draneto.minder.command.ChangeTierSameWidth
import com.draneto.minder.command.SetIcon
import com.draneto.minder.core.isChildOf
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.R
import com.draneto.mindereditor.databinding.ActivityMindMapBinding
import com.draneto.mindereditor.databinding.ItemRcvGuideBinding
import com.draneto.mindereditor.ui.BaseFragment
import com.zhihu.matisse.engine.impl.GlideEngine
import com.draneto.mindereditor.utils.NodeHelper
import com.draneto.mindereditor.utils.ScreenUtils
import com.draneto.mindereditor.utils.storage.MindMapStorage
import com.draneto.mindereditor.view.KeyboardHeightMeasurer
import com.draneto.mindereditor.view.LoadingDialog
import com.draneto.mindereditor.view.NodeEditDialog
import com.draneto.mindereditor.view.NodeMenu
import com.draneto.mindereditor.view.NoteEditDialogFragment
import com.draneto.mindereditor.view.SelectionDialog
import com.draneto.mindereditor.view.SoftKeyboardToolView
import com.draneto.mindereditor.view.mapstyle.MindMapStyleAllDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Stack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

/**
 * Open so that a subclass can supply its own view model through getMyViewModel and an online
 * picture picker through onlinePicActivityClass. It is also the target of the icon, emoticon,
 * note, map-style and hardware keyboard callbacks, and each of these acts on the tree's current
 * focus node or tree model.
 */
@Suppress("PropertyName")
open class MindMapFragment : BaseFragment<ActivityMindMapBinding>(),
    MindMapStyleAllDialog.OnTreeStyleChange,
    FragmentIconSelector.OnIconSelectListener,
    NoteEditDialogFragment.OnNoteChange, HardwareKeyboardSupport,
    FragmentEmoticonSelector.OnEmoticonSelectListener {

    companion object {
        private const val TAG = "MindMapFragment"
    }

    /**
     * Configured at the end of onViewCreated. It is launched both from requireOpenGallery and from
     * onRequestPermissionsResult once request code 0 is granted.
     */
    private lateinit var matisse: SelectionCreator
    /**
     * Created in initView and dismissed in onKeyDown and onDestroyView if it is showing.
     */
    lateinit var popupNodeMenu: NodeMenu
    /**
     * Built in initSoftKeyboardMeasurer, which runs first in initView, so it exists before
     * onBaseBindView, onBackPressed or onConfigurationChanged use it.
     */
    lateinit var softKeyboardToolView: SoftKeyboardToolView
    /**
     * Registered in onViewCreated. It starts the activity returned by onlinePicActivityClass when
     * the map is an internet file.
     */
    private lateinit var resultImageLauncher: ActivityResultLauncher<Intent>

    /**
     * 延迟任务
     */
    internal val delayTask = ArrayDeque<Runnable>()

    /**
     * Last IME inset bottom seen on Android R and later. A new height is forwarded to
     * softKeyboardToolView only when it differs from this value, so repeated inset passes with the
     * same keyboard height do nothing.
     */
    private var androidRLastKeyboardHeight = 0

    internal var lastClickTime: Long = 0

    internal var doubleTime: Long = 200

    /**
     * Only created below Android R. It stays null on newer versions, which is why every use goes
     * through ?.
     */
    private var keyboardMeasurer: KeyboardHeightMeasurer? = null

    /**
     * Destroyed in onDestroyView.
     */
    internal val loadWaiter: LoadWaiter = LoadWaiter()

    /**
     * Built on first access by TreeViewFactory. initView reaches it early through
     * initSoftKeyboardMeasurer, so the view exists before it is attached to flTreeParent.
     */
    internal val treeView: TreeView by lazy(TreeViewFactory(this@MindMapFragment))

    /**
     * Built on first access, which happens the first time ivMenu is tapped.
     */
    private val popupMenu: PopupMenu by lazy(PopupMenuLambda(this@MindMapFragment))
    /**
     * Counts taps on the title; only titleClickListener changes it.
     */
    private var touchTitleCount = 0
    private val titleClickListener = View.OnClickListener { touchTitleCount++ }

    /**
     * Returns the EditMapVM scoped to the host activity, so the fragment and the activity share
     * one instance. Subclasses may override it to return a different one.
     */
    open fun getMyViewModel(): EditMapVM {
            val vm: EditMapVM by activityViewModels()
            return vm
        }
    /**
     * Resolved lazily, so an override of getMyViewModel takes effect on first use rather than
     * during construction.
     */
    internal val viewModel: EditMapVM by lazy { getMyViewModel() }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityMindMapBinding {
        return ActivityMindMapBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters here: initView creates the keyboard tooling and attaches the tree view before
     * onLoadData starts observing the view model, and both result launchers are registered while
     * the fragment is still being set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the soft input mode is set after the first layout pass. With ADJUST_NOTHING
        // the window is not resized, and the keyboard space is handled through the height
        // callbacks below.
        binding.root.post {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        Log.d(
            TAG, "onViewCreated:VTO ID:" +
                    "${System.identityHashCode(requireActivity().window.decorView.viewTreeObserver)}"
        )
        initView()
        onLoadData()
        // Picks images only, at most 9, counted, without preview, and hands the resulting Intent
        // to onLocalImgSelected.
        matisse = Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .restrictOrientation(-1)
            .thumbnailScale(0.85f)
            .countable(true)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .maxSelectable(9)
            .forResult { onLocalImgSelected(it) }
        // The focus node is read when the result arrives, not when the picker was opened.
        resultImageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val focusNode = currentFocusNode
                // The image is added only when a node has focus, the result code is
                // RESULT_CANCELED, and the data carries a "url" string extra.
                if (focusNode != null && result.resultCode == Activity.RESULT_CANCELED) {
                    result.data?.getStringExtra("url")?.let {
                        val urls = ArrayList<String>()
                        urls.add(it)
                        treeView.addImages(focusNode, urls, NodeEditDialog.isEndWithEnter)
                        // Cleared after use, so the end-with-Enter state passed to addImages
                        // applies to this one insertion only.
                        NodeEditDialog.resetEndWithEnter()
                    }
                }
            }
    }

    /**
     * Offers PNG first and PDF second. The clicked position is handled by
     * ExportDialogPositionLambda.
     */
    internal fun showExportDialog() {

        val items: MutableList<String> = ArrayList()
        items.add("PNG")
        items.add("PDF")
        val dialog = SelectionDialog(requireContext(), items, -1)
        dialog.show()
        dialog.setOnItemClickListener(ExportDialogPositionLambda(this@MindMapFragment))
    }

    /**
     * The loading dialog is shown on the main thread, and createImageTask receives it along with
     * the measured size on the IO dispatcher.
     */
    internal fun createImage() {
        val loadingDialog = LoadingDialog(requireContext(), getString(R.string.please_wait))
        loadingDialog.show()
        // Sizes are read on the main thread before switching to IO, so the task works with a fixed
        // snapshot of the view's measurements.
        val mapWidth: Int = treeView.measuredWidth
        val mapHeight: Int = treeView.measuredHeight
        lifecycleScope.launch(Dispatchers.IO) {
            createImageTask(mapWidth, mapHeight, loadingDialog)
        }
    }

    /**
     * 创建预览图
     */
    internal suspend fun createPreviewImage(filePath: String) {
        // Renders the whole map into a fixed 500x288 RGB_565 bitmap and saves it as preview.jpg in
        // a hidden folder next to filePath. I/O and out-of-memory errors are printed and then
        // ignored.
        val mapWidth: Int = treeView.measuredWidth
        val mapHeight: Int = treeView.measuredHeight
        val previewWidth = 500
        val previewHeight = 288
        withContext(Dispatchers.IO) {
            try {
                val bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                canvas.drawColor(treeView.mThemeManager.getBackground())
                canvas.save()
                // The smaller of the two ratios is used so the whole map fits inside the preview.
                // For example, a 2000x800 map gives 0.25 and 0.36, so the scale is 0.25.
                val widthScale = previewWidth.toFloat() / mapWidth.toFloat()
                val heightScale = previewHeight.toFloat() / mapHeight.toFloat()
                val scale: Float = if (widthScale < heightScale) {
                    widthScale
                } else {
                    heightScale
                }
                canvas.scale(scale, scale)
                // Centres the map in scaled coordinates. For the 2000x800 example, dx = 500/0.25/2
                // - 1000 = 0 and dy = 288/0.25/2 - 400 = 176. mapWidth / 2 and mapHeight / 2 are
                // integer divisions.
                @Suppress("LocalVariableName")
                val dx: Float = previewWidth / scale / 2f - mapWidth / 2
                @Suppress("LocalVariableName")
                val dy: Float = previewHeight / scale / 2f - mapHeight / 2
                canvas.translate(dx, dy)
                treeView.draw(canvas)
                canvas.restore()
                val file = File(filePath)
                val parentFile = file.parentFile
                // With no parent directory there is nowhere to put the preview folder, so nothing
                // is written.
                if (null == parentFile) {
                    return@withContext
                }
                // For a file dir/map.km the preview goes to dir/.map.km/preview.jpg.
                @Suppress("LocalVariableName") val preDirFile =
                    File(parentFile.absolutePath + File.separator + "." + file.name)
                if (!preDirFile.exists()) {
                    preDirFile.mkdirs()
                }
                @Suppress("LocalVariableName") val preJpeg =
                    File(preDirFile.absolutePath + File.separator + "preview" + ".jpg")
                // An existing preview is deleted and recreated, so each call replaces it.
                if (preJpeg.exists()) {
                    preJpeg.delete()
                }
                @Suppress("BlockingMethodInNonBlockingContext") preJpeg.createNewFile()
                FileOutputStream(preJpeg).use { jpegStream ->
                    // Quality 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The page is drawn on the main thread; only writing the document is passed to createPdfTask
     * on IO, together with the dialog that it is expected to close.
     */
    internal fun createPDF() {
        val loadingDialog = LoadingDialog(requireContext(), getString(R.string.please_wait))
        loadingDialog.show()
        val document = PdfDocument()
        val mapWidth: Int = treeView.width
        val mapHeight: Int = treeView.height
        // One page, numbered 1, sized to the tree view's laid-out width and height in pixels.
        val pageInfo: PdfDocument.PageInfo = PdfDocument.PageInfo.Builder(mapWidth, mapHeight, 1).create()
        val page = document.startPage(pageInfo)
        page.canvas.drawColor(treeView.mThemeManager.getBackground())
        treeView.draw(page.canvas)
        document.finishPage(page)
        // The output directory lies under the app's cache directory and is created before the
        // write task starts.
        val strUrl: String = requireContext().cacheDir.absolutePath + File.separator +
                MinderSpec.pdfOutPutPath


        val folder = File(strUrl)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            createPdfTask(strUrl, document, loadingDialog)
        }
    }


    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * 获取键盘高度
     */
    private fun initSoftKeyboardMeasurer() {
        // The third argument lets the tool bar open the gallery through the same path as the image
        // button.
        softKeyboardToolView = SoftKeyboardToolView(
            binding.softKeyboardToolBar,
            treeView,
            this::requireOpenGallery
        )

        // A height of 0 means the keyboard and its panels are hidden. updateCanDisplayBottom(-1)
        // then removes the visible-area limit and the tree parent's keyboard offset is cleared.
        softKeyboardToolView.onHeightChange = {
            if (it == 0) {
                //0 表示隐藏键盘和输入法相关展示
                treeView.updateCanDisplayBottom(-1)
                binding.flTreeParent.softKeyboardHeight = 0
            } else {
                // The lowest visible y for the map is the root's bottom minus the keyboard height
                // and an 80dp margin. For example, a bottom of 2000px with an 800px keyboard and
                // 80dp = 240px at density 3 gives 960.
                val canDisplayBottom = binding.root.bottom - it - ScreenUtils.getDp(80)
                treeView.updateCanDisplayBottom(canDisplayBottom)

                // The editor bar's own height is subtracted, because that bar already takes up
                // part of the space the keyboard covers.
                binding.flTreeParent.softKeyboardHeight = it - binding.llEditor.height
            }
        }

        // The button's selected state decides the action: when it is not selected, the icon picker
        // opens at half the root height and the soft input is hidden; when it is selected, the
        // picker is removed and the soft input returns.
        softKeyboardToolView.binding.ivAddIcon.setOnClickListener {
            val fragment = FragmentIconSelector.newInstance(binding.root.height / 2)
            if (!it.isSelected) {
                softKeyboardToolView.showFragment(childFragmentManager, fragment)
                treeView.setSoftInput(false)
            } else {
                softKeyboardToolView.removeFragment(childFragmentManager)
                treeView.setSoftInput(true)
            }

        }

        // Same toggle as the icon button, but with the emoticon picker.
        softKeyboardToolView.binding.ivAddEmoticon.setOnClickListener {
            val fragment = FragmentEmoticonSelector.newInstance(binding.root.height / 2)
            if (!it.isSelected) {
                softKeyboardToolView.showFragment(childFragmentManager, fragment)
                treeView.setSoftInput(false)
            } else {
                softKeyboardToolView.removeFragment(childFragmentManager)
                treeView.setSoftInput(true)
            }
        }

        // On Android R and later the content is drawn edge to edge with transparent bars, so the
        // insets listener below applies the system bar padding itself and reads the IME height
        // from the insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            requireActivity().window.statusBarColor = Color.TRANSPARENT
            requireActivity().window.navigationBarColor = Color.TRANSPARENT
            // The system bar insets are split up: left and right go on the root, top on the title
            // bar, and bottom on both the editor bar and the keyboard tool bar. The root's own top
            // and bottom padding stay as they are.
            binding.root.setOnApplyWindowInsetsListener { _, insets ->
                val sysBarInsets = insets.getInsets(WindowInsets.Type.systemBars())
                binding.root.setPadding(
                    sysBarInsets.left,
                    binding.root.paddingTop,
                    sysBarInsets.right,
                    binding.root.paddingBottom
                )
                val titleBarPaddingTop =
                    insets.getInsets(WindowInsets.Type.systemBars()).top
                binding.titleBar.setPadding(
                    binding.titleBar.paddingLeft,
                    titleBarPaddingTop,
                    binding.titleBar.paddingRight,
                    binding.titleBar.paddingBottom
                )
                val llEditorPaddingBottom =
                    insets.getInsets(WindowInsets.Type.systemBars()).bottom
                binding.llEditor.setPadding(
                    binding.llEditor.paddingLeft,
                    binding.llEditor.paddingTop,
                    binding.llEditor.paddingRight,
                    llEditorPaddingBottom
                )
                val sofePaddingBottom =
                    insets.getInsets(WindowInsets.Type.systemBars()).bottom
                softKeyboardToolView.binding.root.setPadding(
                    softKeyboardToolView.binding.root.paddingLeft,
                    softKeyboardToolView.binding.root.paddingTop,
                    softKeyboardToolView.binding.root.paddingRight,
                    sofePaddingBottom
                )
                val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                if (imeInsets.bottom != androidRLastKeyboardHeight) {
                    Log.d(TAG, "安卓11检测ime高度:" + imeInsets.bottom)
                    androidRLastKeyboardHeight = imeInsets.bottom
                    softKeyboardToolView.setSoftKeyboardHeight(
                        childFragmentManager,
                        imeInsets.bottom
                    )
                }

                // The insets are returned unconsumed so child views still receive them.
                insets

            }
        } else {
            // Below Android R the measurer starts from the current visible frame bottom. Each
            // later layout pass calls reset on it with the new bottom, and the height it reports
            // is forwarded to the tool bar.
            val rect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rect)
            keyboardMeasurer = KeyboardHeightMeasurer(requireActivity(), rect.bottom).apply {
                heightListener = { keyboardHeight, _ ->
                    Log.d(TAG, "安卓10以下检测ime高度:$keyboardHeight")
                    softKeyboardToolView.setSoftKeyboardHeight(
                        childFragmentManager,
                        keyboardHeight
                    )
                }
            }
            Log.d(TAG, "keyboardMeasurer创建: ${System.identityHashCode(keyboardMeasurer)}")
            // This listener is registered only on this branch. onDestroyView removes it, and on
            // the R branch that removal has no effect.
            requireActivity().window.decorView.viewTreeObserver
                .addOnGlobalLayoutListener(keyboardMeasureListener)
        }
    }


    /**
     * Node editing buttons start disabled, because nothing has focus yet. Their later state is set
     * outside this method.
     */
    private fun initView() {
        initSoftKeyboardMeasurer()
        binding.ivAddImage.isEnabled = false
        binding.ivAddNode.isEnabled = false
        binding.ivAddSubNode.isEnabled = false
        binding.ivAddConspectus.isEnabled = false
        binding.ivBack.setOnClickListener { onBackPressed() }
        // The tree view is wrapped to its content and centred inside flTreeParent.
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER
        treeView.layoutParams = lp
        binding.flTreeParent.setTreeView(treeView)
        // While a node is being edited, undo only abandons the edit. If giveUpEdit returns text, a
        // ChangeNodeText from the node's current value to that text is pushed onto the redo stack,
        // so redo can apply the discarded typing.
        binding.ivUndo.setOnClickListener {
            if (treeView.isEditing()) {
                val focusNode = treeView.currentFocusNode ?: return@setOnClickListener
                val newText = treeView.giveUpEdit()
                if (newText != null) {
                    val changeNodeText =
                        ChangeNodeText(treeView, focusNode, focusNode.value, newText)
                    treeView.redoCmds.push(changeNodeText)
                }
            } else {
                // Otherwise the last command is undone and moved to the redo stack. If the undo
                // stack is empty, nothing happens.
                treeView.undoCmds.pop()?.apply {
                    undo()
                    treeView.redoCmds.push(this)
                }
            }

        }
        // Re-executes the most recently undone command and moves it back to the undo stack.
        binding.ivRedo.setOnClickListener {
            treeView.redoCmds.pop()?.apply {
                execute(true)
                treeView.undoCmds.push(this)
            }
        }
        binding.tvTitle.setOnClickListener(titleClickListener)
        popupNodeMenu = NodeMenu(requireContext(), PopupNodeMenuAction(this))
    }

    /**
     * Trail of nodes that were drilled into, with the deepest node on top. It is kept parallel to
     * backNodeLocation: every push in onForward and onBack adds one entry to each.
     */
    private val backNodeStack = Stack<NodeModel>()
    /**
     * Each entry holds three floats, which ChangeRootNode reads as translation X, translation Y
     * and scale.
     */
    private val backNodeLocation = Stack<FloatArray>()

    /**
     * Called by ChangeRootNode when a node becomes the displayed root. The node and location are
     * recorded, the breadcrumb is shown, and it is rebuilt ending at that node.
     */
    internal fun onForward(nodeModel: NodeModel, location: FloatArray) {
        backNodeStack.push(nodeModel)
        backNodeLocation.push(location)
        if (binding.rcvGuide.visibility != View.VISIBLE) {
            binding.rcvGuide.visibility = View.VISIBLE
        }
        guideAdapter.setData(nodeModel)
    }


    /**
     * @param targetNode 正在返回的节点
     */
    internal fun onBack(targetNode: NodeModel) {
        // Unwinds the trail to the deepest entry that is targetNode itself or one of its
        // ancestors, and keeps the location of the last popped entry. The stack must not be empty
        // on entry, because peek is called first.
        var len = backNodeStack.peek()
        var lastBackLocation = floatArrayOf(0F, 0F, 1F)
        // Example: with trail [A, B], where B is a child of A, going back to A pops B and then
        // stops at A. Going back to the real root R instead pops everything and breaks with len
        // still A.
        while (!(targetNode.isChildOf(len) || targetNode === len)) {
            backNodeStack.pop()
            lastBackLocation = backNodeLocation.pop()
            if (backNodeStack.isNotEmpty()) {
                len = backNodeStack.peek()
            } else {
                break
            }
        }
        // If the target is not on the trail, it is pushed with the last popped location, unless it
        // is the top root (no parent), where the trail stays empty.
        if (targetNode !== len) {
            if (targetNode.parentNode != null) {
                backNodeStack.push(targetNode)
                backNodeLocation.push(lastBackLocation)
            }
        }

        // An empty trail means the full map is shown again, so the breadcrumb is hidden.
        if (backNodeStack.isEmpty()) {
            if (binding.rcvGuide.visibility != View.GONE) {
                binding.rcvGuide.visibility = View.GONE
            }
        }
        guideAdapter.setData(targetNode)
    }

    /**
     * Clicking a breadcrumb entry changes the displayed root to that node. The view state to
     * restore on undo comes from the trail location pushed right after that node, or from the
     * first location when the node is the top root.
     */
    private val guideAdapter: GuideAdapter =
        GuideAdapter { node ->
            val changeRoot =
                ChangeRootNode(
                    treeView, node, false,
                    this::onForward,
                    this::onBack
                )
            val index = backNodeStack.indexOf(node)
            if (index != -1) {
                // Example: with trail [A, B] and locations [L0, L1], clicking A (index 0) uses L1,
                // the entry recorded together with B.
                val nodeLocation = backNodeLocation[index + 1]
                changeRoot.translationXBeforeUndo = nodeLocation[0]
                changeRoot.translationYBeforeUndo = nodeLocation[1]
                changeRoot.scaleBeforeUndo = nodeLocation[2]
            } else if (node.parentNode == null) {
                val nodeLocation = backNodeLocation[0]
                changeRoot.translationXBeforeUndo = nodeLocation[0]
                changeRoot.translationYBeforeUndo = nodeLocation[1]
                changeRoot.scaleBeforeUndo = nodeLocation[2]
            }
            treeView.executeNewCmd(changeRoot)
        }

    /**
     * Breadcrumb list running from the top root to the node given to setData. Only the node shown
     * last is not clickable.
     */
    private class GuideAdapter(val onClick: (NodeModel) -> Unit) :
        RecyclerView.Adapter<GuideAdapter.MyHolder>() {
        private class MyHolder(val binding: ItemRcvGuideBinding) :
            RecyclerView.ViewHolder(binding.root)

        private val data = ArrayList<NodeModel>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            //防止列表项获取焦点
            parent.isFocusable = false
            /**
             * The RecyclerView and each item refuse focus, so tapping the breadcrumb does not take
             * focus away from the tree's editor.
             */
            parent.isFocusableInTouchMode = false
            val binding =
                ItemRcvGuideBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            return MyHolder(
                binding
            )
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            val node = data[position]
            // Node values may hold HTML, so they are reduced to plain text for the label.
            val spanned = HtmlUtils.fromHtml(node.value)
            holder.binding.root.text = spanned.toString()
            holder.binding.root.isFocusableInTouchMode = false
            holder.binding.root.isFocusable = false
            // The last item is the current node, so it gets no click listener. Clearing the
            // listener matters, because recycled holders may still carry one.
            if (position == data.size - 1) {
                holder.binding.root.setOnClickListener(null)
            } else {
                holder.binding.root.setOnClickListener {
                    onClick(node)
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Rebuilds the whole list, so a full refresh is used.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(node: NodeModel) {
            data.clear()
            add(node)
            notifyDataSetChanged()
        }

        /**
         * Recursively prepends the node and then each ancestor. For root R > A > B, setData(B)
         * yields [R, A, B].
         */
        fun add(node: NodeModel) {
            data.add(0, node)
            val parentNode = node.parentNode
            if (parentNode != null) {
                add(parentNode)
            }
        }
    }


    /**
     * Draws a light grey 1dp divider at the right edge of each visible item and adds small
     * horizontal gaps between items.
     */
    private class GuideDecoration : RecyclerView.ItemDecoration() {


        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val rect = Rect()
            val linePaint = Paint()
            linePaint.apply {
                color = 0xffcccccc.toInt()
                strokeWidth = ScreenUtils.getDpf(1)
                style = Paint.Style.STROKE
            }
            for (index in 0 until childCount) {
                val child = parent.getChildAt(index)
                parent.layoutManager!!.getDecoratedBoundsWithMargins(child, rect)
                // The line starts at the item's right edge, including any animation translation,
                // and runs from 12dp below the top to 12dp above the bottom. It leans 4dp left at
                // the bottom, like a slash.
                val x = rect.right + child.translationX.roundToInt()
                val endX = x - ScreenUtils.getDp(4)
                c.drawLine(
                    x.toFloat(), ScreenUtils.getDpf(12),
                    endX.toFloat(), parent.height - ScreenUtils.getDpf(12), linePaint
                )
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: return
            // Only inner items get the 2dp gap on both sides. The first and last items keep their
            // outer edges flush.
            if (itemPosition != 0 && itemPosition != itemCount - 1) {
                outRect.left = ScreenUtils.getDp(2)
                outRect.right = ScreenUtils.getDp(2)
            }
        }

    }

    internal fun hindProgressBar() {
        binding.llLoading.visibility = View.GONE
    }

    private fun showProgressBar() {
        binding.llLoading.visibility = View.VISIBLE
    }

    /**
     * Wires the toolbar and keyboard tool bar. The layout, note and add-node buttons act on the
     * tree's current model or focus node, and return early when there is none.
     */
    internal fun onBaseBindView() {

        binding.ivGoToOutline.setOnClickListener {
            // Pending text edits are committed before leaving for the outline or opening the style
            // dialog.
            treeView.saveEdit()
            goToOutline()
        }
        binding.ivGoToMinMapVertical.setOnClickListener {
            treeView.saveEdit()
            val treeModel = treeView.treeModel ?: return@setOnClickListener
            // On screens wider than 720dp the dialog opens full height, otherwise at half the root
            // height.
            val peekHeight = if (binding.root.width > ScreenUtils.getDp(720)) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                binding.root.height / 2
            }
            val dialog = MindMapStyleAllDialog
                .newInstance(
                    treeModel.layout,
                    treeModel.style,
                    treeModel.isFreeLayout,
                    treeModel.isTierSameWidth, peekHeight
                )
            dialog.show(childFragmentManager, dialog.tag)
        }
        // Adds an empty sibling of the focused node, so the root, which has no parent, gets no
        // sibling.
        val addNodeClick = View.OnClickListener {
            val focusNode = treeView.currentFocusNode ?: return@OnClickListener
            val parentNode = focusNode.parentNode ?: return@OnClickListener
            val addNode = AddNode(treeView, parentNode, NodeModel(""))
            treeView.executeNewCmd(addNode)
        }
        // Adds an empty child under the focused node.
        val addSubNodeClick = View.OnClickListener { //父节点
            val parentNode = treeView.currentFocusNode ?: return@OnClickListener
            val addNode = AddNode(treeView, parentNode, NodeModel(""))
            treeView.executeNewCmd(addNode)

        }
        // The main toolbar and the keyboard tool bar share the same two listeners, so both behave
        // the same way.
        binding.ivAddNode.setOnClickListener(addNodeClick)
        binding.softKeyboardToolBar.ivAddNode.setOnClickListener(addNodeClick)
        binding.ivAddSubNode.setOnClickListener(addSubNodeClick)
        binding.softKeyboardToolBar.ivAddSubNode.setOnClickListener(addSubNodeClick)
        // Opens the note editor for the focused node with its current note, or an empty string.
        // The edited note comes back through onNoteChange.
        binding.softKeyboardToolBar.ivNote.setOnClickListener {
            treeView.saveEdit()
            val focusNode = treeView.currentFocusNode
            if (focusNode != null) {
                val peekHeight = if (binding.root.width > ScreenUtils.getDp(720)) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ScreenUtils.getDp(240)
                }
                val fragment =
                    NoteEditDialogFragment.newInstance(focusNode.note ?: "", peekHeight)
                fragment.show(childFragmentManager, fragment.tag)
            }
        }


        binding.softKeyboardToolBar.ivDel.setOnClickListener(DeleteNodeClickListener(this))
        binding.ivFrontView.setOnClickListener { treeView.focusRootLocation() }
        binding.ivAddImage.setOnClickListener {
            requireOpenGallery()
        }
        binding.ivMenu.setOnClickListener {
            treeView.saveEdit()
            popupMenu.show()
        }

        // A conspectus is attached to the parent of the focused node, and only when
        // treeView.getNewConspectus returns one.
        binding.ivAddConspectus.setOnClickListener {
            val targetNode = currentFocusNode!!.parentNode ?: return@setOnClickListener
            val conspectus = treeView.getNewConspectus() ?: return@setOnClickListener
            val addConspectus = AddConspectus(treeView, targetNode, conspectus)
            treeView.executeNewCmd(addConspectus)
        }

        // The breadcrumb scrolls horizontally, and every entry is separated by GuideDecoration.
        binding.rcvGuide.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvGuide.adapter = guideAdapter
        binding.rcvGuide.addItemDecoration(GuideDecoration())
    }


    /**
     * Buttons are disabled and the progress bar is shown before switching. If the host activity
     * throws IllegalStateException, the progress bar is hidden and only the outline button is
     * enabled again.
     */
    private fun goToOutline() {
        disableBtn()
        showProgressBar()
        try {
            (requireActivity() as NewMindMapActivity).goToOutline()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            hindProgressBar()
            binding.ivGoToOutline.isEnabled = true
        }

    }

    /**
     * Disables every toolbar button, so no further command can be issued while the switch to the
     * outline is in progress.
     */
    private fun disableBtn() {
        binding.ivGoToMinMapVertical.isEnabled = false
        binding.ivGoToOutline.isEnabled = false
        binding.ivMenu.isEnabled = false
        binding.ivAddImage.isEnabled = false
        binding.ivFrontView.isEnabled = false
        binding.ivAddNode.isEnabled = false
        binding.ivAddSubNode.isEnabled = false
        binding.ivRedo.isEnabled = false
        binding.ivUndo.isEnabled = false
    }

    /**
     * The title is bound directly to the TextView. Tree model changes go to LoadDataObserver, and
     * both observers are bound to the view's lifecycle.
     */
    private fun onLoadData() {
        viewModel.mindMapTitle.observe(
            viewLifecycleOwner
        ) { s: String? -> binding.tvTitle.text = s }
        viewModel.treeModel.observe(
            viewLifecycleOwner, LoadDataObserver(this@MindMapFragment)
        )
    }


    /**
     * Reads through to the tree view every time, so it always gives the node that currently has
     * focus.
     */
    private val currentFocusNode: NodeModel?
        get() = treeView.currentFocusNode

    /**
     * Commits the current edit first. Internet files use the online picker activity if a subclass
     * supplies one, and otherwise do nothing. Local files open the local gallery once storage
     * permission is granted.
     */
    private fun requireOpenGallery() {

        treeView.saveEdit()
        if (viewModel.isInternetFile.value == true) {
            val cls = onlinePicActivityClass() ?: return
            resultImageLauncher.launch(Intent(requireContext(), cls))
        } else {
            checkStoragePermission(0) {
                matisse.launch()
            }

        }
    }


    /**
     * Runs succeedCallBack at once when every needed permission is already granted. Otherwise it
     * asks for them under the given request code, and onRequestPermissionsResult resumes the
     * action (0 opens the gallery, 1 creates the image).
     */
    internal fun checkStoragePermission(request: Int, succeedCallBack: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            succeedCallBack?.invoke()
            return
        }
        // From Android R on only read access is requested; older versions also need write access.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        var flag = true
        for (permission in permissions) {
            val checkSelfPermission =
                ContextCompat.checkSelfPermission(requireContext(), permission)
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                flag = false
                break
            }
        }
        if (flag) {
            succeedCallBack?.invoke()
        } else {
            requestPermissions(permissions, request)
        }
    }


    /**
     * Returns null here, so the online picture path does nothing unless a subclass provides an
     * activity class.
     */
    open fun onlinePicActivityClass(): Class<*>? {
        return null
    }


    /**
     * Needs a focused node and a loaded file. The chosen images are copied into the map's asset
     * folder on IO by LocalImgSelectedCoroutine, which receives the empty path list to fill.
     */
    private fun onLocalImgSelected(result: Intent) {
        Log.d(TAG, "onLocalImgSelected: 返回数据1")
        val focusNode = currentFocusNode ?: return
        val file = viewModel.file.value ?: return
        Log.d(TAG, "onLocalImgSelected: 返回数据2")
        val mPreviewFolder = MindMapStorage.getKmAssetFolder(file) ?: return
        val dir = File(mPreviewFolder.absolutePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val imgPaths = ArrayList<String>()
        lifecycleScope.launch(Dispatchers.IO) {
            LocalImgSelectedCoroutine(this@MindMapFragment, result, dir, imgPaths, focusNode).copyImages()
        }
    }

    /**
     * Records the current style as the old theme, so the command can restore it on undo.
     */
    override fun setTreeTheme(theme: Int) {
        val treeModel = treeView.treeModel
        if (treeModel != null) {
            val oldTheme = treeModel.style
            val changeTheme = ChangeTheme(treeView, oldTheme, theme)
            treeView.executeNewCmd(changeTheme)
        }
    }

    /**
     * Records the current layout for undo, in the same way as setTreeTheme.
     */
    override fun setTreeLayout(layout: Int) {
        val treeModel = treeView.treeModel
        if (treeModel != null) {
            val oldLayout = treeModel.layout
            val layoutCmd = ChangeLayout(treeView, oldLayout, layout)
            treeView.executeNewCmd(layoutCmd)
        }
    }

    /**
     * The command gets the negation of the model's current free-layout flag, so each call toggles
     * it.
     */
    override fun setFreeLayout(isFreeLayout: Boolean) {
        if (treeView.treeModel == null) {
            return
        }
        val command = ChangeFreeLayout(treeView, !treeView.treeModel!!.isFreeLayout)
        treeView.executeNewCmd(command)
    }

    /**
     * Toggles the tier-same-width flag in the same way as setFreeLayout.
     */
    override fun setTierSameWidth(isTierSameWidth: Boolean) {
        val treeModel = treeView.treeModel ?: return
        val mindQuaterCommand =
            ChangeTierSameWidth(treeView, !treeModel.isTierSameWidth)
        treeView.executeNewCmd(mindQuaterCommand)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Handles back in priority order: first the drill-down trail, then an outline document, then
     * open keyboard panels, and finally saving or discarding the map before leaving.
     */
    fun onBackPressed() {
        @Suppress("LocalVariableName")
        val cmdBack: ChangeRootNode
        // Returns to the second-to-top trail node and restores the location on top of the trail.
        // For example, trail [A, B] with locations [L0, L1] goes back to A using L1.
        if (backNodeStack.size >= 2) {
            cmdBack = ChangeRootNode(
                treeView,
                backNodeStack.elementAt(backNodeStack.size - 2),
                false,
                this::onForward, this::onBack
            )
            val nodeLocation = backNodeLocation.elementAt(backNodeLocation.size - 1)
            cmdBack.translationXBeforeUndo = nodeLocation[0]
            cmdBack.translationYBeforeUndo = nodeLocation[1]
            cmdBack.scaleBeforeUndo = nodeLocation[2]
            treeView.executeNewCmd(cmdBack)
        } else if (backNodeStack.size == 1) {
            // With a single trail entry the target is the tree's real root, and its view state
            // comes from the only saved location.
            cmdBack = ChangeRootNode(
                treeView,
                viewModel.treeModel.value!!.rootNode,
                false,
                this::onForward, this::onBack
            )
            val nodeLocation = backNodeLocation.elementAt(0)
            cmdBack.translationXBeforeUndo = nodeLocation[0]
            cmdBack.translationYBeforeUndo = nodeLocation[1]
            cmdBack.scaleBeforeUndo = nodeLocation[2]
            treeView.executeNewCmd(cmdBack)
        } else if (viewModel.treeModel.value?.isOutlineDoc == true) {
            // Outline documents return to the outline view rather than leaving the screen.
            goToOutline()
        } else if (softKeyboardToolView.isVisible()) {
            // An open keyboard tool panel is closed first, and no further back step happens on
            // this press.
            softKeyboardToolView.goneAll(childFragmentManager)
        } else if (!treeView.saveEdit()) {
            // Exit proceeds only when saveEdit returns false. An unchanged tree clears the
            // workspace and runs cleanup on IO; a changed one is saved before exiting. A missing
            // tree model finishes the activity directly.
            if (NodeHelper
                    .isTreeModelEquals(
                        viewModel.treeModel.value
                            ?: return requireActivity().finish(),
                        viewModel.oldTreeModel
                    )
            ) {
                MindMapStorage.clearWorkSpace(requireContext())
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    BackPressedCleanup(this@MindMapFragment).execute()
                }
            } else {
                // an online map has no file: its preview goes to the cache
                (viewModel.file.value ?: File(requireContext().cacheDir, "online.km")).apply {
                    val filePath = absolutePath
                    // Launched on the view lifecycle scope's default dispatcher, unlike the
                    // cleanup above, which runs on IO.
                    viewLifecycleOwner.lifecycleScope.launch {
                        BackPressedSaveAndExit(this@MindMapFragment, filePath).execute()
                    }
                }
            }
        }

    }

    /**
     * An empty result array, for example a dismissed request, counts as denied, and the denial
     * toast is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var isAllGranted = grantResults.isNotEmpty()
        for (r in grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
                break
            }
        }
        if (isAllGranted) {
            // Resumes the action that asked for the permission: 0 opens the gallery and 1 creates
            // the image.
            when(requestCode){
                0 -> {
                    matisse.launch()
                }
                1 -> createImage()
            }
        } else {
            Toast.makeText(
                requireContext().applicationContext, getString(R.string.permission_denied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * On every global layout the visible frame bottom is passed to the measurer, which works out
     * the keyboard height from it. Before Android R the measurer is not null, so this has an
     * effect there.
     */
    private val keyboardMeasureListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        binding.root.getWindowVisibleDisplayFrame(r)
        keyboardMeasurer?.reset(r.bottom)
    }

    /**
     * Releases the load waiter and the measurer, closes the node menu, and removes the layout
     * listener before the view is destroyed, so nothing keeps calling into a destroyed binding.
     */
    override fun onDestroyView() {
        loadWaiter.destroy()
        keyboardMeasurer?.dismiss()
        if (popupNodeMenu.isShowing) {
            popupNodeMenu.dismiss()
        }
        requireActivity().window.decorView.viewTreeObserver
            .removeOnGlobalLayoutListener(keyboardMeasureListener)
        Log.d(
            TAG, "onDestroyView:VTO ID:" +
                    "${System.identityHashCode(requireActivity().window.decorView.viewTreeObserver)}"
        )
        super.onDestroyView()
    }


    /**
     * Icon and note changes go through commands, so they can be undone; emoticon text is inserted
     * straight into the editor.
     */
    override fun onIconSelect(group: String, which: Int?) {
        val node = treeView.currentFocusNode ?: return
        val cmd = SetIcon(treeView, node, group, which)
        treeView.executeNewCmd(cmd)
    }

    override fun onEmoticonSelect(text: String) {
        Log.d(TAG, "onEmoticonSelect: $text")
        treeView.addEmoticon(text)
    }

    /**
     * Forwards a delete press from the emoticon panel to the text being edited.
     */
    override fun onDel() {
        treeView.notifyEditTextDelText()
    }

    override fun onNoteChange(value: String) {
        val node = treeView.currentFocusNode ?: return
        val cmd = ChangeNote(treeView, node, value)
        treeView.executeNewCmd(cmd)
    }

    /**
     * Hides the soft input and every tool panel when the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "onConfigurationChanged: ")
        treeView.setSoftInput(false)
        softKeyboardToolView.goneAll(childFragmentManager)
    }

    /**
     * Always returns true, so these keys are consumed here. Any node menu that is showing is
     * dismissed first.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (popupNodeMenu.isShowing) {
            popupNodeMenu.dismiss()
        }
        when (keyCode) {
            KeyEvent.KEYCODE_TAB -> {
                // Only the first press is handled: held-key repeats, and a null event, do nothing.
                // Tab adds an empty child under the focused node.
                if (event?.repeatCount != 0) return true
                val focusNode = treeView.currentFocusNode ?: return true
                val addNode = AddNode(treeView, focusNode, NodeModel(""))
                treeView.executeNewCmd(addNode)
            }

            KeyEvent.KEYCODE_ENTER -> {
                Log.d(TAG, "onKeyDown: enter")
                if (event?.repeatCount != 0) return true
                val treeModel = treeView.treeModel ?: return true
                val focusNode = treeView.currentFocusNode ?: return true
                val parent = focusNode.parentNode ?: return true
                // Enter adds an empty sibling, so it does nothing for the root node or a node
                // without a parent.
                if (treeModel.isRootNode(focusNode)) return true
                val addNode = AddNode(treeView, parent, NodeModel(""))
                treeView.executeNewCmd(addNode)
            }
        }
        return true
    }


}
