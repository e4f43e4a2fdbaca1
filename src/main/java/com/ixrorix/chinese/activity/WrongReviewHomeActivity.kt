/*
 * Runs the wrong-question notebook home screen: a vertical list of recently entered wrong
 * questions, a horizontal strip of test papers and per-subject counts, all fed by LiveData from
 * ReviewWrongAVM and reloaded on every resume. The camera button checks the runtime permission and
 * then starts GalleryX. The photo comes back as an action_get_photo broadcast, which photoReceiver
 * matches to this instance by identity hash before opening EditReviewWrongActivity. Tapping a
 * subject opens SubjectReviewWrongActivity, or for an empty subject shows a tip that a Timer hides
 * two seconds later.
 */
package com.ixrorix.chinese.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.image.singleselector.GalleryX
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.QbSdk.PreInitCallback
import com.ixrorix.chinese.adapter.holder.ReviewWrongHolder
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.classData.TestPagerView
import com.ixrorix.chinese.fragment.dialogFragment.SubjectDialogFragment
import com.ixrorix.chinese.reviewWrong.SubjectReviewWrongActivity
import com.ixrorix.chinese.util.AppBarStateChangeListener
import com.ixrorix.chinese.util.HorizontalRecyclerSpace
import com.ixrorix.chinese.viewModel.activityVM.ReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseActivity
import com.ixrorix.education.databinding.ActivityReviewWrongBinding
import com.ixrorix.education.utils.PrefUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class WrongReviewHomeActivity : BaseActivity() {
    private lateinit var bind: ActivityReviewWrongBinding
    /**
     * mTimer and mTipShowTask hold only the latest tip countdown; showTipBox replaces both and
     * cancelTimeTask stops them.
     */
    private var mTimer: Timer? = null
    private var mTipShowTask: TipShowTask? = null
    /**
     * Scoped to this activity by viewModels, so its LiveData survives configuration changes and
     * the observers below attach to it again.
     */
    private val data: ReviewWrongAVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first so photo broadcasts are received for the whole life of the activity;
        // onDestroy unregisters it.
        registerPhotoReceiver()
        bind = ActivityReviewWrongBinding.inflate(layoutInflater)
        setContentView(bind.root)

        val adapter = ReviewWrongAdapter()
        bind.reviewWrongRecycle.layoutManager =
            LinearLayoutManager(bind.reviewWrongRecycle.context)
        bind.reviewWrongRecycle.adapter = adapter

        val pagerAdapter = AdapterTestPager()
        val pagerDecoration = HorizontalRecyclerSpace(40)
        val pagerLayoutManager =
            LinearLayoutManager(bind.recycleTestPager.context)
        pagerLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        bind.recycleTestPager.layoutManager = pagerLayoutManager
        bind.recycleTestPager.addItemDecoration(pagerDecoration)
        bind.recycleTestPager.adapter = pagerAdapter
        // Each observer uses the activity as lifecycle owner, so updates arrive only while it is
        // started and stop after it is destroyed.
        data.testPager.observe(this) {
            pagerAdapter.submitList(it)
        }

        // An empty list shows the camera prompt in tipBox and submits a new empty list, so rows
        // left from an earlier load disappear.
        data.previewWrong().observe(this) { datas ->
            if (datas.isEmpty()) {
                bind.tipBox.visibility = View.VISIBLE
                bind.tipBox.text = "拍照录入错题"
                adapter.submitList(arrayListOf())
            } else {
                adapter.submitList(datas)
                bind.tipBox.visibility = View.GONE
            }
        }
        data.chooseSubject.observe(this) {
            bind.chooseSubjectText.text = it
        }
        data.chineseNum.observe(this) {
            bind.chineseNumberW.text = it
        }
        data.mathNum.observe(this) {
            bind.mathNumberW.text = it
        }
        data.englishNum.observe(this) {
            bind.englishNumberW.text = it
        }
        // Only the fully collapsed state shows the subject group button and the recent-entries
        // title. Any other state hides the button with INVISIBLE, which keeps its space in the
        // layout.
        bind.appBarL.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                if (state === AppBarStateChangeListener.State.COLLAPSED) {
                    bind.openSubjectGroup.visibility = View.VISIBLE
                    bind.titleSubject.text = "最近录入"
                } else {
                    bind.openSubjectGroup.visibility = View.INVISIBLE
                    bind.titleSubject.text = "错题本"
                }
            }
        })

        val requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { map ->
                var result = true
                // result starts true and only a denied CAMERA entry clears it. For example,
                // {CAMERA=true, WRITE_EXTERNAL_STORAGE=false} still opens the camera, and so does
                // a map with no CAMERA key.
                for ((key, value) in map) {
                    // Denied storage permissions never block the camera. The camera opens
                    // when CAMERA is granted.
                    if (!value && key == Manifest.permission.CAMERA) {
                        result = false
                    }
                }
                if (result) {
                    openCamera()
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.permission_denied),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        bind.startCamera.setOnClickListener {
            // Only CAMERA is checked up front; when it is already granted, the storage permissions
            // are never requested.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            } else {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                )
            }
        }

        bind.openSubjectGroup.setOnClickListener {
            // The dialog opens only when subjectGroup holds at least one entry; null or empty
            // shows a toast instead.
            if (data.subjectGroup.value.isNullOrEmpty()) {
                Toast.makeText(applicationContext, "列表为空", Toast.LENGTH_SHORT).show()
            } else {
                SubjectDialogFragment().show(supportFragmentManager, null)
            }
        }
        bind.ivBack.back.setOnClickListener {
            onBackPressed()
        }

        bind.chineseReviewWrong.setOnClickListener {
            // The count text shown on the card is passed on so startSubjectActivity can detect an
            // empty subject by its exact text.
            startSubjectActivity("语文", bind.chineseNumberW.text.toString())

        }
        bind.mathReviewWrong.setOnClickListener {
            startSubjectActivity("数学", bind.mathNumberW.text.toString())
        }
        bind.englishReviewWrong.setOnClickListener {
            startSubjectActivity("英语", bind.englishNumberW.text.toString())
        }

        // Uses the application context and a nested, non-inner callback that holds no reference to
        // the activity.
        QbSdk.initX5Environment(applicationContext, QbSdkCallback())
    }

    private fun openCamera() {
        PrefUtils.initWrongBookCamera(this)
        // The identity hash of this instance is the request code, and photoReceiver drops
        // broadcasts that carry any other code.
        GalleryX.start(this, System.identityHashCode(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the lists and counts after returning from the edit,
        // detail or subject screens.
        data.loadAllData()
    }

    override fun onDestroy() {
        // The pending tip countdown is stopped before the receiver is removed and the activity is
        // torn down.
        cancelTimeTask()
        unregisterPhotoReceiver()
        super.onDestroy()
    }


    private val photoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A broadcast without requestCode yields -1 and fails the check below; this@ is needed
            // because a plain this here is the receiver object.
            val requestCode = intent.getIntExtra("requestCode", -1)
            if (requestCode != System.identityHashCode(this@WrongReviewHomeActivity)){
                return
            }
            // The path is null if the extra is missing, and it is forwarded unchanged.
            val photoPath = intent.getStringExtra("extra_output_path")
            val myIntent = Intent(context, EditReviewWrongActivity::class.java)
            myIntent.putExtra("photoPath", photoPath)
            // Started from this activity, so no new-task flag is needed.
            startActivity(myIntent)
        }
    }

    fun registerPhotoReceiver() {
        val filter = IntentFilter()
        filter.addAction("action_get_photo")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(
            this,
            photoReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun unregisterPhotoReceiver() {
        // Must pair with registerPhotoReceiver, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(photoReceiver)
    }

    private fun cancelTimeTask() {
        // Cancelling the Timer discards its scheduled tasks and ends its thread. Both fields are
        // null until the first tip, and then these calls do nothing.
        mTimer?.cancel()
        mTipShowTask?.cancel()
    }

    private fun showTipBox() {
        // The previous countdown is stopped first, so repeated taps restart the two-second window
        // and an older task cannot hide the new tip early.
        cancelTimeTask()
        bind.tipBox.visibility = View.VISIBLE
        bind.tipBox.text = "该错题本还没有错题，点这里录入错题"

        val task = TipShowTask(bind.tipBox)
        mTipShowTask = task
        val timer = Timer()
        // Timer runs the task on its own background thread, which is why TipShowTask posts the
        // visibility change back to the view.
        timer.schedule(task, 2_000L)
        mTimer = timer
    }

    private fun startSubjectActivity(subject: String, size : String) {
        // Matches only the exact text "0题": a count of "3题" opens the subject screen, while "0题"
        // shows the tip.
        if ("0题" == size) {
            showTipBox()
        } else {
            val intent = Intent(
                this,
                SubjectReviewWrongActivity::class.java
            )
            intent.putExtra("subject", subject)
            // lastId is the id of the first test paper. It is sent only when that list is loaded
            // and non-empty; otherwise the extra is left out.
            data.testPager.value?.let {
                if (it.isNotEmpty()) {
                    intent.putExtra("lastId", it[0].id)
                }
            }
            startActivity(intent)
        }
    }

    /**
     * Horizontal strip of test papers, where tapping an item opens TbsFilePreviewActivity with the
     * paper's path.
     */
    private class AdapterTestPager : BaseRecycleAdapter<TestPagerView, HolderTestPager>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderTestPager {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_test_pager, parent, false)
            return HolderTestPager(view)
        }

        override fun bindData(holder: HolderTestPager, item: TestPagerView, position: Int) {
            holder.name.text = item.name
            holder.time.text = item.time
            // The listener captures item, so rebinding the holder replaces it with the new item's
            // path.
            holder.itemView.setOnClickListener {
                val context = it.context
                val intent = Intent(context, TbsFilePreviewActivity::class.java)
                intent.putExtra("path", item.path)
                context.startActivity(intent)
            }
        }
    }

    private class HolderTestPager(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.textView44)
        val time: TextView = itemView.findViewById(R.id.testPagerTime)
    }

    private class ReviewWrongAdapter : BaseRecycleAdapter<ReviewWrong, ReviewWrongHolder>() {
        override fun bindData(
            holder: ReviewWrongHolder,
            item: ReviewWrong,
            position: Int
        ) {
            holder.time.text = item.time
            // Loading into holder.image replaces any earlier request on that ImageView, so a
            // recycled row ends up with its own item's picture.
            Glide.with(holder.itemView)
                .load(item.questionPath)
                .into(holder.image)
            holder.tag1.text = item.knowledge
            holder.tag2.text = item.partString
            // Opens the detail screen for the entry's id, starting it through the clicked view's
            // context.
            holder.itemView.setOnClickListener {
                val context = it.context
                val intent = Intent(context, DetailReviewWrongActivity::class.java)
                intent.putExtra("id", item.id)
                context.startActivity(intent)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ReviewWrongHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_review_wrong, parent, false)
            return ReviewWrongHolder(view)
        }
    }

    /**
     * Holds the view weakly so a pending task does not keep the tip box or its activity alive. If
     * the view has already been collected, run does nothing.
     */
    private class TipShowTask(view: View) : TimerTask() {
        var view: WeakReference<View>

        init {
            this.view = WeakReference<View>(view)
        }

        override fun run() {
            val view = view.get() ?: return
            // Posted because run executes on the Timer thread, and views may only be changed on
            // the UI thread.
            view.post {
                view.visibility = View.GONE
            }
        }
    }

    private class QbSdkCallback : PreInitCallback {
        /**
         * Only logs whether the X5 view initialization finished; onCoreInitFinished does nothing.
         */
        override fun onViewInitFinished(isFinish: Boolean) {
            Log.d(TAG, "TBS初始化$isFinish")
        }

        override fun onCoreInitFinished() {
        }
    }

    companion object {
        private const val TAG = "WrongReviewHomeActivity"

        /**
         * Opens this screen from any given context with a plain intent that carries no extras or
         * flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, WrongReviewHomeActivity::class.java))
        }
    }
}
