/*
 * Shows the wrong-answer items picked on the previous screen, lets the user reorder them by
 * dragging, then builds a Word paper from their pictures. Items are picked by the indices passed
 * in the "positions" argument, out of the list in a view model scoped to the navigation graph.
 * Dragging, either from the slider handle or by long press, goes from ItemTouchHelper through
 * TouchCallback into RecyclerAdapter.itemMove, which submits a swapped copy of the list. The
 * "next" button opens a name dialog. Its result triggers createWord, which writes the paper from
 * the adapter's current order and then navigates to the preview with the file path.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dou361.dialogui.DialogUIUtils
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.ui.EditTextDialog
import com.ixrorix.chinese.util.VerticalHeadSpace
import com.ixrorix.chinese.viewModel.SubjectReviewWrongAVM
import com.ixrorix.chinese.viewModel.navVM.ReviewWrongNVM
import com.ixrorix.education.R
import com.ixrorix.education.databinding.FragmentSelectReviewWrongBinding
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import android.widget.Toast
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.xwpf.usermodel.ParagraphAlignment
import org.apache.poi.xwpf.usermodel.XWPFDocument

class SortReviewWrongFragment :
    BaseFragmentBeta<FragmentSelectReviewWrongBinding>(),
    OnStartDragListener {
    /**
     * Throws if _binding is null, so it is usable only after onCreateView has assigned it.
     */
    private val bind get() = _binding!!
    private val activityData by activityViewModels<SubjectReviewWrongAVM>()
    /**
     * Indices into ReviewWrongNVM.list. If the argument is missing, this stays null and the screen
     * shows an empty list.
     */
    private var positions: List<Int>? = null
    /**
     * Assigned in onViewCreated, before any holder exists, so startDrag never meets it
     * uninitialised.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            positions = it.getIntegerArrayList("positions")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSelectReviewWrongBinding.inflate(
            inflater,
            container,
            false
        )
        bind.list.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(VerticalHeadSpace(20))
        }

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the subject_review_wrong graph, so it is the same instance, holding the same
        // list, as the screens that chose the positions.
        val viewModel by navGraphViewModels<ReviewWrongNVM>(R.id.subject_review_wrong)
        bind.titleSubject.text = "题目排序"
        bind.next.text = "下一步"
        val selectedList = ArrayList<ReviewWrong>()
        // Selected items keep the order of positions, so the first ordering on screen follows the
        // argument list.
        positions?.forEach {
            viewModel.list.value?.get(it)?.let { reviewWrong ->
                selectedList.add(reviewWrong)
            }
        }
        val adapter = RecyclerAdapter(this)
        bind.list.adapter = adapter
        adapter.submitList(selectedList)
        ItemTouchHelper(TouchCallback(adapter)).apply {
            attachToRecyclerView(bind.list)
            itemTouchHelper = this
        }
        bind.next.setOnClickListener {
            // The suggested name is the subject plus a suffix plus lastId + 1. For example, lastId
            // 3 gives a name ending in "4".
            val wordName = activityData.subject.value + "复习卷" + (activityData.lastId + 1)
            nameDialog(wordName)
        }
        bind.backButton.back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Fires when EditTextDialog, created with the same key in nameDialog, returns a name. A
        // missing result becomes an empty name.
        setFragmentResultListener(EDIT_REQUEST_KEY) { key, bundle ->
            if (key != EDIT_REQUEST_KEY) return@setFragmentResultListener
            val name = bundle.getString("edit_text_dialog_result") ?: ""
            // The paths are read here, at result time, so every drag made before confirming is
            // reflected in the paper's order.
            val pathList = ArrayList<String>()
            adapter.currentList.forEach {
                pathList.add(it.questionPath)
            }
            // Tied to the view lifecycle, so generation is cancelled if the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                createWord(name, pathList)
            }
        }
    }

    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    private fun nameDialog(name: String) {
        EditTextDialog.newInstance(EDIT_REQUEST_KEY, "试卷名称", name)
            .show(parentFragmentManager, null)
    }

    /**
     * Must run on the main thread, since it shows dialogs and navigates. Only the document
     * building moves to the IO dispatcher. An IOException becomes written = false. Any other
     * exception or a cancellation still dismisses the loading dialog through finally, then
     * propagates.
     */
    suspend fun createWord(
        name: String,
        list: List<String>,
    ) {
        val dialog =
            DialogUIUtils.showLoadingVertical(requireContext(), "正在生成Word").show()
        // Writing to a file of the same name overwrites it, because FileOutputStream truncates.
        val path =
            "${requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}/${name}.docx"
        val written = try { withContext(Dispatchers.IO) {
            try {
                //创建word对象
                val documents = XWPFDocument()
                // Title paragraph: centred, bold, size 12, holding the paper name.
                documents.createParagraph().run {
                    alignment = ParagraphAlignment.CENTER
                    createRun().run {
                        isBold = true
                        fontSize = 12
                        setText(name)
                    }
                }
                // Each question becomes two paragraphs: a number label ("1.", "2.", ...) and a
                // centred picture. The picture is declared as JPEG, and decideSize supplies its
                // width (first) and height (second).
                list.forEachIndexed { index, pathPicture ->
                    documents.createParagraph().createRun().setText("${index + 1}.")
                    //读取图片流
                    FileInputStream(pathPicture).use { input ->
                    val size = SortReviewWrongPresenter().decideSize(pathPicture)
                    //创建段落对象
                    documents.createParagraph().run {
                        alignment = ParagraphAlignment.CENTER
                        createRun().run {
                            addPicture(input, XWPFDocument.PICTURE_TYPE_JPEG, "android.jpeg", size.first, size.second)
                        }
                    }
                    }
                }
                // The file appears on disk only after every picture has been added, so a read
                // failure earlier leaves nothing new written.
                FileOutputStream(path).use { output ->
                    documents.write(output)
                }
                true
            } catch (e: IOException) {
                false
            }
        } } finally {
            DialogUIUtils.dismiss(dialog)
        }
        // The name is recorded even when writing failed.
        activityData.wordName = name
        // A paper that could not be written is not previewed (nor saved).
        if (!written) {
            Toast.makeText(requireContext(), "生成Word失败", Toast.LENGTH_SHORT).show()
            return
        }
        // The preview screen receives the absolute .docx path under the "path" key.
        val bundle = Bundle().apply { putString("path", path) }
        findNavController().navigate(R.id.action_sortReviewWrongFragment_to_tbsFilePreviewFragment,bundle)
    }

    class RecyclerAdapter(private val onStartDragListener: OnStartDragListener) :
        BaseRecycleAdapter<ReviewWrong, Holder>(), TouchCallback.OutFace {
        /**
         * tag1 falls back to the knowledge text when the item has no type.
         */
        override fun bindData(holder: Holder, item: ReviewWrong, position: Int) {
            val type = item.type
            val path = item.questionPath
            Glide.with(holder.itemView)
                .load(path)
                .into(holder.image)
            if (type == null) holder.tag1.text = item.knowledge
            else holder.tag1.text = type

            holder.tag2.text = item.partString
            holder.time.text = item.time
            //对于需要拖动题目的回调
            holder.slider.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Pressing the slider starts a drag at once, without a long press. Returning
                    // false leaves the touch event unconsumed.
                    onStartDragListener.startDrag(holder)
                }
                false
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sort_review_wrong, parent, false))
        }

        /**
         * Works on a copy and submits it instead of changing currentList in place. ItemTouchHelper
         * calls this each time the dragged row crosses a neighbour, so adjacent swaps move it one
         * step at a time. For example, [A,B,C] with a move from 0 to 1 becomes [B,A,C], and a
         * further move from 1 to 2 gives [B,C,A].
         */
        override fun itemMove(fromPosition: Int, toPosition: Int) {
            val real = currentList.size
            if (fromPosition < real && toPosition < real) {
                ArrayList<ReviewWrong>().let {
                    it.addAll(currentList)
                    Collections.swap(it, fromPosition, toPosition)
                    submitList(it)
                }
            }
        }
    }

    /**
     * Looks up the row's views once per holder, so bindData only fills them.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.reviewWrongImage)
        val tag1: TextView = itemView.findViewById(R.id.reviewWrongTag1)
        val tag2: TextView = itemView.findViewById(R.id.reviewWrongTag2)
        val time: TextView = itemView.findViewById(R.id.reviewWrongTime)
        val slider: ImageView = itemView.findViewById(R.id.slider)
    }

    /**
     * Reports only vertical drag and no swipe, and forwards each move to the adapter through
     * OutFace.
     */
    class TouchCallback(private val outFace: OutFace) :
        ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ): Int {
            //这里表示仅仅只有上下拖行，没有左右拖动
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            val fromPosition: Int = viewHolder.adapterPosition
            val toPosition: Int = target.adapterPosition
            outFace.itemMove(fromPosition, toPosition)
            // Returning true tells ItemTouchHelper that the move was applied, so it keeps tracking
            // the dragged view at its new position.
            return true
        }

        /**
         * A long press anywhere on a row also starts a drag, in addition to the slider handle.
         */
        override fun isLongPressDragEnabled(): Boolean = true


        /**
         * viewHolder is null when the drag ends. In that case the highlight is undone by clearView
         * instead.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            //放大并抬高被选中的条目
            if (viewHolder != null) {
                viewHolder.itemView?.let {
                    it.scaleX = 1.07f
                    it.scaleY = 1.07f
                    val itemLayout = it
                        .findViewById<ConstraintLayout>(R.id.itemLayout)
                    // The item layout must contain an itemLayout view, because findViewById's
                    // result is used directly.
                    itemLayout.elevation = 18f
                }
            }
        }

        /**
         * Restores the scale and elevation that onSelectedChanged raised, so recycled rows do not
         * stay enlarged.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.apply {
                scaleX = 1.0f
                scaleY = 1.0f
                val itemLayout = findViewById<ConstraintLayout>(R.id.itemLayout)
                itemLayout.elevation = 0f
            }
        }

        /**
         * Left empty because getMovementFlags allows no swipe directions.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        /**
         * Lets the callback move items without depending on RecyclerAdapter's type.
         */
        interface OutFace {
            fun itemMove(fromPosition: Int, toPosition: Int)
        }

    }

    companion object {
        private const val TAG = "SortReviewWrongFragment"
        /**
         * Serves as both the dialog's request key and the fragment result listener's key, so the
         * two must stay equal.
         */
        private const val EDIT_REQUEST_KEY = "SortReviewWrongFragment"
    }
}
