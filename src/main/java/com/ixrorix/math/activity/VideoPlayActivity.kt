/*
 * Plays one video from a list passed in the launching Intent, shows its details, a like toggle, a
 * horizontal lesson strip and a popup with the full list, and can hand playback off to a DLNA
 * renderer. One selection is always applied by the same four calls, initVideoInfo, initLike,
 * initLessonsData and initVideo; they run at start-up, on a PlayVideoEvent, on the next button, on
 * either list's click, and when the renderer reports STOPPED. A ScreencastConnectEvent registers a
 * broadcast receiver, starts a one-second poll on a background HandlerThread that asks the
 * renderer for position and transport state, and switches state to casting, where volume keys
 * become UPnP GetVolume/SetVolume actions. initVideo switches back to local playback and ends the
 * poll. The fields state, onPlayVideoInfoBean and updateScreencastStateRunnable are shared by all
 * these paths.
 */
package com.ixrorix.math.activity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.JZUtils
import cn.jzvd.Jzvd

import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityVideoBinding
import com.ixrorix.education.databinding.MathVideoSelectionPopupwindowBinding
import com.ixrorix.education.view.FaceDistance
import com.ixrorix.math.adapter.ChooseSelectionExpandRecycleViewAdapter
import com.ixrorix.math.adapter.ChooseSelectionRecycleViewAdapter
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.event.PlayVideoEvent
import com.ixrorix.math.event.ScreencastConnectEvent
import com.ixrorix.math.player.MyJzvdStd
import com.ixrorix.math.player.PlayerDataSources
import com.ixrorix.math.player.screencast.dmc.DMCControl
import com.ixrorix.math.player.screencast.manager.ManagerDLNA
import com.ixrorix.math.utils.HorizontalItemDecoration
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.utils.ScreenRotateUtils
import com.ixrorix.math.utils.ScreenUtils
import com.ixrorix.math.utils.SharedPreferencesUtils
import com.ixrorix.math.utils.load

import io.reactivex.rxjava3.disposables.Disposable

import java.util.ArrayDeque

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.ServiceType
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.support.model.TransportState
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume

class VideoPlayActivity : BaseViewBindingActivity<ActivityVideoBinding>() {

    private val delayTask = ArrayDeque<Runnable>()
    /**
     * STATE_LOCAL means the embedded player renders here; STATE_SCREEN_CAST is set by
     * onScreencastConnect. onKeyDown, onResume and the cast button branch on this value.
     */
    private val STATE_LOCAL = 0
    private val STATE_SCREEN_CAST = 1
    private var state = STATE_LOCAL

    /**
     * RxBus subscriptions made in init and disposed in onDestroy so no events reach a destroyed
     * activity.
     */
    private var updateVideoDisposable: Disposable? = null
    private var screencastDisposable: Disposable? = null

    /**
     * Created first in init; onPause, onResume and exitScreencasst use it, so none of them may run
     * before init.
     */
    private lateinit var screenRotateUtils: ScreenRotateUtils
    /**
     * Null when the Intent carries no list, in which case initVideo does nothing and the lesson
     * lists stay empty.
     */
    private var videoList: ArrayList<VideoInfoBean>? = null
    /**
     * Item currently selected; selection handlers compare against it with equals to skip
     * reselecting the same item.
     */
    private var onPlayVideoInfoBean: VideoInfoBean? = null
    /**
     * Lets the popup open automatically only on the first initLessonsData pass.
     */
    private var isFirstLoad = true
    /**
     * Created lazily inside a posted runnable, because its height depends on measured views.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Remembers whether landscape dismissed a visible popup, so returning to portrait can reopen
     * it.
     */
    private var isShowBeforeChangeOri:Boolean = false

    private lateinit var adapter: ChooseSelectionRecycleViewAdapter
    private lateinit var expandAdapter: ChooseSelectionExpandRecycleViewAdapter
    private lateinit var popupBinding: MathVideoSelectionPopupwindowBinding

    /**
     * Background looper that runs the renderer poll, keeping those UPnP calls off the main thread.
     */
    private var dmcThread: HandlerThread? = null
    internal lateinit var handler: Handler
    /**
     * Written on the main thread and read on dmcThread; a posted runnable compares itself with
     * this field to know whether it is still the live poll.
     */
    @Volatile
    internal var updateScreencastStateRunnable: Runnable? = null

    /**
     * Both come from the latest ScreencastConnectEvent and stay null until one arrives, so volume
     * keys do nothing before a connection.
     */
    internal var device: Device<*, *, *>? = null
    internal var managerDLNA: ManagerDLNA? = null
    /**
     * Registered on cast connect and unregistered in stopService; turns renderer updates into
     * player progress and state.
     */
    internal val updatePlayTime = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.ixrorix.math.player.screencast.play.update") {
                // The update must carry extras with both strings; a missing one throws here. Times
                // are converted by getRealTime, e.g. "00:10:05" gives 605 seconds.
                val data = intent.extras!!
                val duration = data.getString("TrackDuration")
                val relTime = data.getString("RelTime")
                val dur = getRealTime(duration!!)
                val rel = getRealTime(relTime!!)
                binding.jzvdPlayer.setScreenProgress(dur, rel)
                Log.i("VideoPlayActivity", "Duration:$duration RelTime:$relTime")
            } else if (intent.action == "com.ixrorix.math.player.screencast.play.state.update") {
                // STOPPED on the renderer replays the current item locally: initVideo calls
                // exitScreencasst and stopService, leaving cast mode. Any other state is forwarded
                // to the player UI.
                val state = intent.getSerializableExtra("playstateupdate") as TransportState
                when(state){
                    TransportState.STOPPED -> {
                        onPlayVideoInfoBean ?.let {
                            initVideoInfo(it)
                            initLike(it)
                            initLessonsData(it, true)
                            initVideo(it)
                        }
                    }
                    else -> binding.jzvdPlayer.setScreenState(state)
                }

            } else if (intent.action == "com.ixrorix.math.player.screencast.getvolume") {

            }
        }
    }

    /**
     * UPnP service type used to look up the renderer's RenderingControl service for the volume
     * actions; read through getRENDER_CONTROL.
     */
    private var RENDER_CONTROL:ServiceType = UDAServiceType("RenderingControl")

    override fun initBinding(layoutInflater: LayoutInflater): ActivityVideoBinding {
        return ActivityVideoBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: the thread must be started before its looper feeds the Handler, and
     * screenRotateUtils must exist before the first initVideo, which calls exitScreencasst and
     * starts it.
     */
    override fun init(savedInstanceState: Bundle?) {
        dmcThread = HandlerThread("dmcThread")
        dmcThread?.start()
        handler = Handler(dmcThread!!.looper)

        screenRotateUtils = ScreenRotateUtils(this,object : ScreenRotateUtils.OnOrientationChangeListener{
            override fun onChange(screenOrientation: Int) {
                // Rotation 90 enters fullscreen with 1F and 270 with -1F, the two landscape
                // directions; 0 and 180 leave fullscreen.
                when(screenOrientation){
                    Surface.ROTATION_0 -> binding.jzvdPlayer.autoQuitFullscreen()
                    Surface.ROTATION_90 -> binding.jzvdPlayer.autoFullscreen(1F)
                    Surface.ROTATION_180 -> binding.jzvdPlayer.autoQuitFullscreen()
                    Surface.ROTATION_270 -> binding.jzvdPlayer.autoFullscreen(-1F)
                }

            }

        })

        initData()
        // Builds the adapters that initLessonsData uses; they are lateinit and must exist before
        // the first selection is applied.
        initLessonsRcv()
        onPlayVideoInfoBean?.let {
            initVideoInfo(it)
            initLike(it)
            initLessonsData(it, true)
            initVideo(it)
        }

        // Applies a selection pushed from elsewhere unless it equals the current one;
        // onPlayVideoInfoBean is updated only after the four setup calls.
        updateVideoDisposable = RxBus.getDefault().toObservable(PlayVideoEvent::class.java)
            .subscribe {
                if (it.videoInfoBean != onPlayVideoInfoBean) {
                    initVideoInfo(it.videoInfoBean)
                    initLike(it.videoInfoBean)
                    initLessonsData(it.videoInfoBean, true)
                    initVideo(it.videoInfoBean)
                    onPlayVideoInfoBean = it.videoInfoBean
                }
            }

        screencastDisposable = RxBus.getDefault().toObservable(ScreencastConnectEvent::class.java)
            .subscribe {

                // Leaving fullscreen and stopping rotation tracking keeps the player in its normal
                // layout while it shows cast controls.
                if (binding.jzvdPlayer.screen == Jzvd.SCREEN_FULLSCREEN){
                    screenRotateUtils.stop()
                    binding.jzvdPlayer.autoQuitFullscreen()
                }

                val localIntentFilter = IntentFilter()
                localIntentFilter.addAction("com.ixrorix.math.player.screencast.play.update")
                localIntentFilter.addAction("com.ixrorix.math.player.screencast.play.state.update")
                localIntentFilter.addAction("com.ixrorix.math.player.screencast.getvolume")
                // Not exported, so only broadcasts from this app reach the receiver.
                ContextCompat.registerReceiver(this, updatePlayTime, localIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

                device = it.device
                managerDLNA = it.managerDLNA
                val dmc =
                    DMCControl(this, 0, it.device, it.managerDLNA.getmUpnpService())
                // Cancels any poll left from an earlier connection so only one chain runs at a
                // time.
                updateScreencastStateRunnable?.let { old ->
                    handler.removeCallbacks(old)
                }
                // Polls the renderer's position and transport state every second
                updateScreencastStateRunnable = object : Runnable {
                    override fun run() {
                        // Once the field is replaced or cleared (initVideo, onDestroy), a pending
                        // run exits without reposting, which ends the chain even if
                        // removeCallbacks missed it.
                        if (updateScreencastStateRunnable !== this) {
                            return
                        }
                        dmc.getPositionInfo()
                        dmc.getTransportInfo(true)
                        // Checked again because the main thread may clear the field while the two
                        // requests run.
                        if (updateScreencastStateRunnable === this) {
                            handler.postDelayed(this, 1000)
                        }
                    }
                }
                // The poll's first run comes after one second; the direct position request fills
                // the progress bar right away.
                handler.postDelayed(updateScreencastStateRunnable!!, 1000)
                dmc.getPositionInfo()

                // The player is told about the device before onScreencastConnect resets it and
                // flips state to casting.
                binding.jzvdPlayer.onScreenCast(it.device, it.managerDLNA)
                onScreencastConnect()
            }
    }

    fun getRENDER_CONTROL(): ServiceType {
        return RENDER_CONTROL
    }

    fun setRENDER_CONTROL(RENDER_CONTROL: ServiceType) {
        this.RENDER_CONTROL = RENDER_CONTROL
    }

    /**
     * In cast mode both volume keys are consumed, even when no device is connected, so they never
     * change the phone's own volume. Other keys, and all keys in local mode, go to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (state == STATE_SCREEN_CAST) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // Snapshot of the device that the async callbacks capture, so they keep using the
                // device that was current when the key was pressed.
                val service = device
                if (service != null && managerDLNA != null && managerDLNA!!.getmUpnpService() != null && managerDLNA!!.getmUpnpService()!!
                        .controlPoint != null && device != null) {
                    managerDLNA!!.getmUpnpService()!!.controlPoint!!
                        .execute(object : GetVolume(service.findService(getRENDER_CONTROL())) {
                            override fun failure(
                                actionInvocation: ActionInvocation<out Service<*, *>?>?,
                                operation: UpnpResponse?,
                                s: String?
                            ) {
                            }

                            override fun received(
                                actionInvocation: ActionInvocation<out Service<*, *>>?,
                                currentVolume: Int
                            ) {
                                var currentVolume = currentVolume
                                // Raises by 10 and caps at 100, e.g. 40 becomes 50 and 95 becomes
                                // 100.
                                if (currentVolume + 10 <= 100) {
                                    currentVolume += 10
                                } else {
                                    currentVolume = 100
                                }
                                if (managerDLNA != null && managerDLNA!!.getmUpnpService() != null && managerDLNA!!.getmUpnpService()!!
                                        .controlPoint != null
                                ) {
                                    managerDLNA!!.getmUpnpService()!!.controlPoint!!.execute(object :
                                        SetVolume(service.findService(getRENDER_CONTROL()),
                                            currentVolume.toLong()) {
                                        override fun failure(
                                            actionInvocation: ActionInvocation<out Service<*, *>?>?,
                                            operation: UpnpResponse?,
                                            s: String?
                                        ) {
                                        }
                                    })
                                }
                            }
                        })
                }
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                val service = device
                if (service != null && managerDLNA != null && managerDLNA!!.getmUpnpService() != null && managerDLNA!!.getmUpnpService()!!
                        .controlPoint != null && device != null) {
                    managerDLNA!!.getmUpnpService()!!.controlPoint!!.execute(object :
                        GetVolume(service.findService(getRENDER_CONTROL())) {
                        override fun failure(
                            invocation: ActionInvocation<out Service<*, *>?>?,
                            operation: UpnpResponse?,
                            defaultMsg: String?
                        ) {
                        }

                        override fun received(
                            invocation: ActionInvocation<out Service<*, *>>?,
                            currentVolume: Int
                        ) {
                            // Lowers by 10 and floors at 0, e.g. 40 becomes 30 and 5 becomes 0.
                            val volume = if (currentVolume - 10 >= 0) {
                                (currentVolume - 10).toLong()
                            } else {
                                0L
                            }
                            // The safe-call chain skips SetVolume if the manager or its control
                            // point is gone by the time the current volume arrives.
                            managerDLNA ?.getmUpnpService() ?.controlPoint  ?.execute(object :
                                SetVolume(service.findService(getRENDER_CONTROL()),
                                    volume) {
                                override fun failure(
                                    invocation: ActionInvocation<out Service<*, *>?>?,
                                    operation: UpnpResponse?,
                                    defaultMsg: String?
                                ) {
                                }
                            })
                        }
                    })
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The like flag is stored per bean.url; the click handler reads the stored value on every tap
     * rather than caching it, and each call replaces the listener for the new bean.
     */
    fun initLike(bean: VideoInfoBean) {
        binding.apply {
            if (SharedPreferencesUtils.getLike(context, bean.url)) {
                ivLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star))
            } else {
                ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_star_black
                    )
                )
            }
            ivLike.setOnClickListener {
                if (SharedPreferencesUtils.getLike(context, bean.url)) {
                    SharedPreferencesUtils.setLike(context, bean.url, false)
                    ivLike.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_star_black
                        )
                    )
                } else {
                    SharedPreferencesUtils.setLike(context, bean.url, true)
                    ivLike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star))
                }
            }
        }
    }

    /**
     * Reads the keys "videobean", "videolistbean" and "isShowLike"; the like button stays visible
     * unless the last is explicitly false.
     */
    private fun initData() {
        intent.let {
            onPlayVideoInfoBean = it.getParcelableExtra("videobean")
            videoList = it.getParcelableArrayListExtra("videolistbean")
            if (!it.getBooleanExtra("isShowLike", true))
                binding.ivLike.visibility = View.GONE
        }

        // A list of six or fewer hides the expand button, e.g. 6 items hide it and 7 show it; a
        // null list leaves it visible.
        if (videoList != null && videoList!!.size <= 6) {
            binding.clExpandMore.visibility = View.GONE
        }
    }

    /**
     * Everything here is skipped when videoList is null. Switching video always returns to local
     * mode; the DLNA service is stopped only when a poll was running.
     */
    fun initVideo(bean: VideoInfoBean) {
        videoList?.let {
            exitScreencasst()

            updateScreencastStateRunnable?.let { runnable ->
                handler.removeCallbacks(runnable)
                stopService()
            }
            // Clearing the field makes any run already queued on dmcThread exit instead of
            // reposting.
            updateScreencastStateRunnable = null

            // The data source pairs the chosen bean with the whole list; startVideo is followed by
            // startVideoAfterPreloading to begin playback.
            binding.jzvdPlayer.setUp(
                PlayerDataSources(
                    bean,
                    it
                ),
                MyJzvdStd.KEEP_LAST_SCREEN
            )

            binding.jzvdPlayer.startVideo()
            binding.jzvdPlayer.startVideoAfterPreloading()
            binding.jzvdPlayer.posterImageView.load(bean.preview)

            // Listeners are replaced on every call, so their closures always capture the current
            // bean and list.
            binding.jzvdPlayer.onBackBtnClickListener = object :
                MyJzvdStd.OnBackBtnClickListener {
                override fun onClick() {
                    finish()
                }
            }

            // Saves progress, then moves to the item after bean by equality. With 5 items and bean
            // at index 4, 5 > 5 fails, so a long toast is shown and playback wraps to index 0; a
            // bean missing from the list gives index -1 and selects index 0.
            binding.jzvdPlayer.onNextBtnClickListener = object :
                MyJzvdStd.OnNextBtnClickListener {
                override fun onClick(textView: TextView?) {
                    updateWatchProgress()
                    val index = it.indexOf(bean)
                    if (it.size > index + 1) {
                        onPlayVideoInfoBean = it.get(index + 1)
                        onPlayVideoInfoBean?.let {
                            initVideoInfo(it)
                            initVideo(it)
                            initLessonsData(it, true)
                            initLike(it)
                        }
                    } else {
                        Toast.makeText(context, "恭喜你完成全部学习，即将从头播放", Toast.LENGTH_LONG).show()
                        onPlayVideoInfoBean = it.get(0)
                        onPlayVideoInfoBean?.let {
                            initVideoInfo(it)
                            initVideo(it)
                            initLessonsData(it, true)
                            initLike(it)
                        }
                    }
                }
            }

            binding.jzvdPlayer.onScreenCastClickListener = object :
                MyJzvdStd.OnScreenCastClickListener {
                // Needs both name and url; without Wi‑Fi a help dialog with a single dismiss
                // button is shown instead. The last argument to ScreencastActivity.start tells it
                // whether casting is already active.
                override fun onClick() {
                    bean.name?.let { name ->
                        bean.url?.let { url ->
                            if (JZUtils.isWifiConnected(this@VideoPlayActivity)) {
                                if (state == STATE_LOCAL) {
                                    ScreencastActivity.start(this@VideoPlayActivity, name, url, false)
                                } else if (state == STATE_SCREEN_CAST) {
                                    ScreencastActivity.start(this@VideoPlayActivity, name, url, true)
                                }
                            } else {
                                val dialog = AlertDialog.Builder(context)
                                dialog.setTitle("投屏帮助")
                                dialog.setMessage("当前不是WIFI网络，请将手机和智慧电视（或电视盒子）连接到同一WIFI网络下，再进行尝试。")
                                dialog.setPositiveButton("确定") { p0, _ ->
                                    p0.dismiss()
                                }
                                dialog.create().show()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Title joins tid and name with a dot, e.g. tid 3 and name "Add" give "3.Add"; the download
     * count fills the play-amount field.
     */
    fun initVideoInfo(bean: VideoInfoBean) {
        binding.apply {
            tvTitle.text = "${bean.tid}.${bean.name}"
            tvSubTitle.text = bean.teacher
            tvPlayAmount.text = bean.download.toString()
        }
    }

    /**
     * Builds both lists once; popupBinding is inflated here and later becomes the popup's content
     * in initPopUpWindow.
     */
    private fun initLessonsRcv() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        adapter = ChooseSelectionRecycleViewAdapter(context)
        binding.rcvChooseSelection.apply {
            setLayoutManager(layoutManager)
            addItemDecoration(HorizontalItemDecoration(20, 14, 20, context))
            setAdapter(this@VideoPlayActivity.adapter)
        }

        popupBinding = MathVideoSelectionPopupwindowBinding.inflate(LayoutInflater.from(this))
        val expandLayoutManager = LinearLayoutManager(context)
        expandLayoutManager.orientation = LinearLayoutManager.VERTICAL
        expandAdapter = ChooseSelectionExpandRecycleViewAdapter(context)
        popupBinding.rcvChooseSelectionExpand.apply {
            setLayoutManager(expandLayoutManager)
            setAdapter(expandAdapter)
        }
    }

    /**
     * Both adapters get the highlighted bean and are cleared and refilled from videoList. A strip
     * click passes isAutoScroll false because the tapped item is already visible; a popup click
     * passes true so the strip scrolls to it.
     */
    fun initLessonsData(bean: VideoInfoBean, isAutoScroll: Boolean) {

        adapter.videoInfoBean = bean
        expandAdapter.videoInfoBean = bean

        adapter.clear()
        expandAdapter.clear()

        videoList?.run {
            adapter.add(this)
            expandAdapter.add(this)
        }

        adapter.onItemClickListener = (object :
            ChooseSelectionRecycleViewAdapter.OnItemClickListener {
            override fun onClick(view: View, videoInfoBean: VideoInfoBean) {
                if (onPlayVideoInfoBean != videoInfoBean) {
                    updateWatchProgress()
                    onPlayVideoInfoBean = videoInfoBean
                    initVideoInfo(videoInfoBean)
                    initVideo(videoInfoBean)
                    initLessonsData(videoInfoBean, false)
                    initLike(videoInfoBean)
                }

            }
        })

        expandAdapter.onItemClickListener = (object :
            ChooseSelectionExpandRecycleViewAdapter.OnItemClickListener {
            override fun onClick(view: View, videoInfoBean: VideoInfoBean) {
                if (onPlayVideoInfoBean != videoInfoBean) {
                    updateWatchProgress()
                    onPlayVideoInfoBean = videoInfoBean
                    initVideoInfo(videoInfoBean)
                    initVideo(videoInfoBean)
                    initLessonsData(videoInfoBean, true)
                    initLike(videoInfoBean)
                }
            }
        })

        videoList?.run {
            if (isAutoScroll) {
                with(binding) {
                    (rcvChooseSelection.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        indexOf(bean),
                        ScreenUtils.dp2px(12F, context)
                    )
                }
            }

            // Posted so it runs after layout, since initPopUpWindow reads clParent.height and
            // vLine.bottom. On the first pass it creates the popup scrolled to the current item
            // and shows it under vLine.
            binding.vLine.post(Runnable {
                if (isFirstLoad){
                    isFirstLoad = false
                    if (popupWindow == null) {
                        initPopUpWindow(indexOf(bean))
                        popupWindow?.showAsDropDown(binding.vLine)
                    } else if (!popupWindow!!.isShowing) {
                        isFirstLoad = false
                        popupWindow?.showAsDropDown(binding.vLine)
                    }
                }
            })

            // Reopens the popup from the expand button; does nothing until the posted runnable has
            // created it.
            binding.clExpandMore.setOnClickListener {
                popupWindow?.showAsDropDown(binding.vLine)
            }
        }


    }

    /**
     * The popup fills from vLine's bottom to the parent's bottom, e.g. a 1600 px parent with vLine
     * ending at 700 gives 900 px. Tapping the popup's root dismisses it.
     */
    internal fun initPopUpWindow(scrollTo: Int) {
        popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            binding.clParent.height - binding.vLine.bottom
        )

        popupBinding.root.setOnClickListener {
            popupWindow?.dismiss()
        }
        popupBinding.rcvChooseSelectionExpand.scrollToPosition(scrollTo)

        popupWindow?.animationStyle = R.style.MathVideoPopupWindowAnim
    }

    private fun showPopUpWindow() {
    }

    /**
     * Parses "H:MM:SS", seconds possibly fractional, into whole seconds: "01:02:03.5" gives 3 +
     * 2*60 + 1*3600 = 3723. A value whose first colon is not past index 0 returns 0; three
     * colon-separated fields are expected.
     */
    fun getRealTime(value:String):Int{
        var seconds = 0
        if (value.indexOf(":") > 0) {
            val array = value.split(":")
            seconds = array[2].toDouble().toInt() + array[1].toInt() * 60 + array[0].toInt() * 3600
        }
        return seconds
    }

    internal fun onScreencastConnect() {
        state = STATE_SCREEN_CAST
        // Resetting stops local playback so only the renderer plays.
        binding.jzvdPlayer.reset()
    }

    /**
     * Local mode resumes rotation tracking that the cast connection stopped.
     */
    private fun exitScreencasst() {
        state = STATE_LOCAL
        screenRotateUtils.start()
    }

    /**
     * Pauses face checking, stops rotation tracking and saves progress. A playing video is paused
     * by simulating a tap on the start button; any preparing or prepared state is returned to
     * normal.
     */
    override fun onPause() {
        super.onPause()
        FaceDistance.setFaceCheckPause(true)
        delayTask.clear()
        screenRotateUtils.stop()
        updateWatchProgress()
        if(binding.jzvdPlayer.state == Jzvd.STATE_PLAYING){
            binding.jzvdPlayer.startButton.performClick()
        }else if(binding.jzvdPlayer.state == Jzvd.STATE_PREPARING
            || binding.jzvdPlayer.state == Jzvd.STATE_PREPARING_CHANGE_URL
            || binding.jzvdPlayer.state == Jzvd.STATE_PREPARING_PLAYING
            || binding.jzvdPlayer.state == Jzvd.STATE_PREPARED){
            binding.jzvdPlayer.returnToNormalState()
        }
    }


    override fun onBackPressed() {
        // When the player's goBack returns true it has handled the press and the activity stays
        // open.
        if (binding.jzvdPlayer.goBack()) {
            return
        }
        super.onBackPressed()
    }


    fun isShowBeforeChangeOri(): Boolean {
        return isShowBeforeChangeOri
    }

    fun setShowBeforeChangeOri(showBeforeChangeOri: Boolean) {
        isShowBeforeChangeOri = showBeforeChangeOri
    }

    /**
     * 监听当前屏幕方向
     * @param newConfig 当前屏幕的改变
     *
    Configuration.ORIENTATION_LANDSCAPE  横屏显示 width>height
    Configuration.ORIENTATION_PORTRAIT   竖屏
     *
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape dismisses a visible popup and records that; portrait reopens it only if it was
        // showing before the switch.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            if(popupWindow != null){
                if(!popupWindow!!.isShowing && isShowBeforeChangeOri){
                    popupWindow!!.showAsDropDown(binding.vLine)
                }
            }
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(popupWindow != null){
                if(popupWindow!!.isShowing){
                    popupWindow!!.dismiss()
                    isShowBeforeChangeOri = true
                }else{
                    isShowBeforeChangeOri = false
                }
            }
        }
    }

    /**
     * Stored progress only grows, keyed by url: stored 60 with the bar at 40 stays 60; with the
     * bar at 75 it becomes 75.
     */
    internal fun updateWatchProgress(){
        onPlayVideoInfoBean ?.let {
            val progress = SharedPreferencesUtils.getPlayProgress(context, it.url)
            val progressNow = binding.jzvdPlayer.bottomProgressBar.progress
            if(progressNow > progress){
                SharedPreferencesUtils.setPlayProgress(context, it.url, binding.jzvdPlayer.bottomProgressBar.progress)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rotation tracking restarts only in local mode, so turning the phone while casting does
        // not toggle fullscreen.
        if (state == STATE_LOCAL) {
            screenRotateUtils.start()
        }
        FaceDistance.setFaceCheckPause(false)
    }

    /**
     * Each step has its own try, so a failure stopping the DLNA service does not skip
     * unregistering the receiver; unregistering a receiver that is not registered throws and is
     * ignored.
     */
    private fun stopService(){

        try{
            managerDLNA ?.stopDLNAService(applicationContext)
        }catch (e:Exception){
            e.printStackTrace()
        }
        try{
            unregisterReceiver(updatePlayTime)
        }catch ( e: Exception){}
        updateScreencastStateRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    /**
     * Disposes the subscriptions and clears the poll field before quitting dmcThread, so a queued
     * run exits and no event reaches the destroyed views; a showing popup is dismissed before the
     * window goes away.
     */
    override fun onDestroy() {
        binding.jzvdPlayer.reset()
        updateVideoDisposable ?.dispose()
        screencastDisposable ?.dispose()
        stopService()
        updateScreencastStateRunnable = null
        dmcThread?.quit()
        popupWindow ?.let {
            if(it.isShowing){
                it.dismiss()
            }
        }
        super.onDestroy()
    }
}
