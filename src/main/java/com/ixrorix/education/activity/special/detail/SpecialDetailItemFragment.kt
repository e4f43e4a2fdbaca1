/*
 * Shows the cards for one position of a mind map held in the activity-scoped SpecialDetailVM, and
 * reads a card aloud with the iFlytek synthesizer when scrolling stops on it. Two LiveData
 * observers fill separate parts of one SpecialCardRcvAdapter: the map observer sets card content,
 * the 赏析 children, classify, label and geo; the question observer sets samples and questions. Each
 * observer then bumps a shared counter, and every second bump redraws the adapter and hides the
 * progress overlay. Adapter callbacks open the exercises screen or snapshot a card into a
 * collection entry stored through OCollectionRepository on an RxJava io thread.
 */
package com.ixrorix.education.activity.special.detail

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.ixrorix.chinese.collectionCard.OCollectionRepository
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.education.R
import com.ixrorix.education.activity.ExercisesActivity
import com.ixrorix.education.activity.special.SpecialCardRcvAdapter
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.databinding.FragmentSpecialDetailItemBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment
import com.ixrorix.education.fragment.exam.CompletionFragment
import com.ixrorix.education.utils.showToast
import com.ixrorix.education.view.mmcard.MmCardRcvAdapter
import com.ixrorix.education.view.mmcard.theme.Blue
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.math.utils.ScreenUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayDeque
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialDetailItemFragment : BaseViewBindingFragment<FragmentSpecialDetailItemBinding>() {

    /**
     * Assigned in the map observer only when fromCollection is false; otherwise other code must
     * assign it before doCollect uses it, or access throws UninitializedPropertyAccessException.
     */
    internal lateinit var oCollectionRepository: OCollectionRepository

    internal var fromCollection = false

    /**
     * Counts how many of the two data observers have finished since the last redraw.
     */
    private var loadCount = 0

    /**
     * The second call resets the count to 0 and redraws once with everything both observers set;
     * any other value is just stored. Example: map arrives (0 to 1, nothing shown), then quesMap
     * (1 to 2, reset to 0, notify, progress hidden).
     */
    private fun setLoadCount(v: Int) {
        if (v == 2) {
            loadCount = 0
            rcvAdapter.notifyDataSetChanged()
            binding.flProgress.visibility = View.GONE
        } else {
            loadCount = v
        }
    }

    /**
     * Index into every per-position list of the view model's maps.
     */
    internal var position = 0

    lateinit var requestForExam: ActivityResultLauncher<Intent>

    internal val mDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Absent keys read as 0 and false, so a fragment built by newInstance always has
        // fromCollection false.
        arguments?.let {
            position = it.getInt("position")
            fromCollection = it.getBoolean("fromCollection")
        }

        // Registered in onCreate because result launchers must be registered before the fragment
        // starts; the returned result is ignored.
        requestForExam = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

        }
    }

    /**
     * Nullable because no synthesizer may exist yet; speak then shows a toast instead of reading.
     */
    private val mTts: SpeechSynthesizer? = SpeechSynthesizer.getSynthesizer()
    private val theme: SlideTheme = Blue()
    private val tierPadding = ScreenUtils.getDp(12)

    /**
     * requireContext throws when the fragment is detached, so use this only while attached.
     */
    private val cxt: Context
        get() {
            return requireContext()
        }

    // region Setup conventions

    // Lazy
    internal val rcvAdapter: SpecialCardRcvAdapter by lazy {
        // Built on first access in initView, after onCreate has read fromCollection, and kept for
        // the life of this fragment instance, across view recreations.
        SpecialCardRcvAdapter(cxt, tierPadding, theme, fromCollection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }

    fun initView() {
        val rcvCard = binding.rcvCard
        // The root height is zero until layout, so the minimum height (root height minus 62dp) is
        // set in a post that runs after layout.
        binding.root.post {
            rcvCard.minimumHeight =
                binding.root.height - ScreenUtils.getDp(62)
        }
        rcvCard.background = theme.background(cxt, 0)

        rcvCard.layoutManager = LinearLayoutManager(rcvCard.context)

        rcvCard.adapter = rcvAdapter
        // Runs the idle check once by hand. Before layout findFirstVisibleItemPosition gives -1,
        // which equals the initial speakingPosition, so nothing is read yet.
        scrollListener.onScrollStateChanged(binding.rcvCard, RecyclerView.SCROLL_STATE_IDLE)
        rcvCard.addItemDecoration(Decoration())
        rcvCard.addOnScrollListener(scrollListener)

        rcvAdapter.apply {
            // Shared by the practice and sample buttons; a null or empty list shows a toast
            // instead of opening ExercisesActivity.
            val goToExercises: (ArrayList<Exam>) -> Unit = { data ->

                if (!data.isNullOrEmpty()) {
                    requestForExam.launch(
                        ExercisesActivity.getStartUpIntent(
                            cxt,
                            null,
                            viewModel.mindMapTitle.value.orEmpty(),
                            viewModel.subject,
                            data
                        )
                    )
                } else {
                    cxt.showToast("未发现题目")
                }
            }

            startPracticeClick = goToExercises
            startSampleClick = goToExercises
            // Only uncollected cards are handled; a card already collected does nothing here.
            doCollect = { cardHolder, title, position, isCollect ->
                if (!isCollect) {
                    // Create collection
                    val slidePicture = CompletionFragment.toBitmap(cardHolder.binding.llSlideParent)

                    // The snapshot's saved path, title, position and subject form the entity, with
                    // a fixed default category; mapUrl!! throws if the map URL is null.
                    val outPath = CompletionFragment.saveBePicture(requireContext(), viewLifecycleOwner, slidePicture)
                    val card = CollectionCardEntity(
                        outPath,
                        title,
                        viewModel.mapUrl!!,
                        position,
                        viewModel.subject,
                        "暂无分类"
                    )

                    // Added to mDisposable so onDestroyView cancels a pending insert; failures are
                    // only logged.
                    mDisposable.add(oCollectionRepository.insertOneCard(card)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            oCollectionRepository.collectedToast()
                        }, { e ->
                            Log.e(TAG, "insertOneCard failed", e)
                        }))
                }
            }
        }

    }


    /**
     * Synchronized so two increments cannot read the same loadCount.
     */
    @Synchronized
    private fun loadFinishPlus() {
        setLoadCount(loadCount + 1)
    }

    // endregion

    // region Life runtime data flow

    val viewModel: SpecialDetailVM by activityViewModels()

    /**
     * Both observers are tied to viewLifecycleOwner, so a re-created view re-observes and receives
     * the latest values again.
     */
    fun initData() {
        viewModel.map.observe(viewLifecycleOwner) { model ->

            lifecycleScope.launch(Dispatchers.Main) { // the adapter is only filled on the main thread, where it binds
                val targetNode = ArrayList<ArrayList<NodeModel>>()

                // Without "content", no card data is set and setShangxi receives an empty list.
                model["content"]?.let { c ->
                    val targetCards = c[position]

                    var startRemove: NodeModel? = null
                    val toRemoveModels = arrayListOf<NodeModel>()

                    // A node whose text starts with the 赏析 marker (regular or no-break space)
                    // becomes the current marker; later nodes among its children are collected.
                    // Only the latest marker counts, and its children listed before it are not
                    // collected.
                    for (m in targetCards) {
                        if (HtmlUtils.fromHtml(m.value).toString()
                                .startsWith("赏析\u00a0>") || HtmlUtils.fromHtml(m.value).toString()
                                .startsWith("赏析 >")
                        ) {
                            startRemove = m
                        }

                        if (startRemove != null && startRemove.childNodes.contains(m)) {
                            toRemoveModels.add(m)
                        }

                    }

                    // Removing after the loop avoids changing targetCards while iterating it.
                    // Example: [X, marker, c1, c2], with c1 and c2 as the marker's children,
                    // leaves [X, marker] on the card and [c1, c2] as the 赏析 list.
                    toRemoveModels.forEach {
                        targetCards.remove(it)
                    }

                    targetNode.add(toRemoveModels)

                    // Condition for local
                    if (!fromCollection) {
                        oCollectionRepository = OCollectionRepository(cxt.applicationContext)
                    }
                    // Positions already collected for this map URL are marked, so those cards
                    // show as collected. Read before the adapter is filled: nothing may suspend
                    // between filling it and the option lists below, or a bind sees them empty.
                    val collectedPositions =
                        if (fromCollection) null else oCollectionRepository.getCardPositions(viewModel.mapUrl!!)

                    // c[position] is the same list as targetCards, so the card shows without the
                    // removed children; the image limit falls back to 180.
                    rcvAdapter.setData(
                        arrayListOf(c[position]),
                        viewModel.treeModel?.imageShowLimit ?: 180
                    )
                    collectedPositions?.let { rcvAdapter.setCollected(null, it) }

                }

                rcvAdapter.setShangxi(targetNode)

                // Option A. classify
                model["classify"]?.let {
                    rcvAdapter.setClassify(arrayListOf(it[position]))

                }

                // Option B. label
                model["label"]?.let {
                    rcvAdapter.setLabel(arrayListOf(it[position]))

                }

                // Option C. geo
                model["geo"]?.let {
                    rcvAdapter.setGeo(arrayListOf(it[position]))
                }

                // Counts this observer as finished; the redraw waits for the question observer's
                // count too.
                withContext((Dispatchers.Main)) {
                    loadFinishPlus()
                }
            }
        }

        viewModel.quesMap.observe(viewLifecycleOwner) {

            lifecycleScope.launch(Dispatchers.Main) { // the adapter's lists are only changed on the main thread, where it binds
                // sample
                it["sample"]?.let {
                    // A list with no entry at position yields an empty list rather than an index
                    // error.
                    rcvAdapter.setSample(

                        ArrayList<ArrayList<Exam>>().apply {
                            if (it.size > position) {
                                add(it[position])
                            }
                        }
                    )

                }

                // question
                it["question"]?.let {
                    it.forEach {
                        if (it.isNotEmpty()) {
                        }
                    }

                    rcvAdapter.setQuestion(
                        ArrayList<ArrayList<Exam>>().apply {
                            if (it.size > position) {
                                add(it[position])
                            }
                        }
                    )

                }

                withContext((Dispatchers.Main)) {
                    loadFinishPlus()
                }
            }
        }

    }

    // endregion
    private var speakingPosition = -1

    // Only the most recently started queue continues after an utterance completes.
    private var currentQueue: Queue<NodeModel>? = null

    /**
     * When scrolling stops, reads the first visible card aloud if it is a content card not already
     * being read.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                (recyclerView.layoutManager as LinearLayoutManager).run {
                    val firstPo = findFirstVisibleItemPosition()
                    if (speakingPosition != firstPo) {
                        if (recyclerView.findViewHolderForAdapterPosition(firstPo) is SpecialCardRcvAdapter.ContentHolder) {
                            // The copy lets polling leave the adapter's data intact; replacing
                            // currentQueue makes the previous queue stop after its current
                            // utterance.
                            ArrayDeque(
                                rcvAdapter.mData[firstPo]
                            ).also { queue ->
                                currentQueue = queue
                                speak(queue, firstPo)
                            }
                        }
                    }
                }
        }
    }

    /**
     * 任务队列
     */
    private fun speak(queue: Queue<NodeModel>, position: Int) {
        // Each call reads one node: an empty queue ends the chain, a node without a note is
        // skipped by recursing at once, and a spoken node continues from onCompleted. Example: [A
        // with note, B without, C with note] speaks A, skips B on completion, speaks C, then
        // stops. A missing synthesizer shows the toast and stops the queue.
        queue.poll()?.let {
            it.note?.let { note ->
                if (mTts != null) {
                    mTts.startSpeaking(note, object : SynthesizerListener {
                        override fun onSpeakBegin() {
                            // Set only when speech actually begins, so the scroll check does not
                            // restart this card.
                            speakingPosition = position
                            it.isTTSReading = true
                            it.nodeView?.setBackgroundResource(R.drawable.mm_card_reading_bg)
                        }

                        override fun onBufferProgress(
                            p0: Int,
                            p1: Int,
                            p2: Int,
                            p3: String?
                        ) {
                        }

                        override fun onSpeakPaused() {}
                        override fun onSpeakResumed() {}
                        override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {}

                        // Clears the highlight whatever the error, and chains only while this
                        // queue is still current, not replaced by a newer scroll or nulled in
                        // onDestroyView.
                        override fun onCompleted(p0: SpeechError?) {
                            it.isTTSReading = false
                            it.nodeView?.background = null
                            if (queue === currentQueue) speak(queue, position)
                        }

                        override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
                        }
                    })
                } else
                    cxt.showToast("TTS初始化失败")
            } ?: speak(queue, position)
        }
    }

    class Decoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Only the last item gets a 10dp top offset; with 3 items, position 2.
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.top = ScreenUtils.getDp(10)
            }
        }
    }

    companion object {
        private const val TAG = "SpecialDetailFragment"

        /**
         * Sets only position, so fromCollection stays false.
         */
        fun newInstance(
            position: Int
        ) =
            SpecialDetailItemFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        "position",
                        position
                    )
                }
            }
    }

    override fun onDestroyView() {
        // Cancels pending inserts so their callbacks do not run after the view is gone.
        mDisposable.clear()

        // Nulling the queue stops onCompleted from chaining, and resetting speakingPosition lets a
        // new view read its first card again.
        currentQueue = null
        speakingPosition = -1
        mTts?.stopSpeaking()

        super.onDestroyView()

        Log.d(TAG, "onDestroyView")
    }

}
