package com.ixrorix.math.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.ixrorix.education.R
import com.ixrorix.education.databinding.JzVideoplayerLayoutBinding
import com.ixrorix.education.databinding.MathPlayerPlaySpeedBinding
import com.ixrorix.education.databinding.MathPlayerSelectionsBinding
import com.ixrorix.math.adapter.PlayerChooseSelectionAdapter
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.event.PlayVideoEvent
import com.ixrorix.math.player.screencast.manager.ManagerDLNA
import com.ixrorix.math.utils.RxBus
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.support.avtransport.callback.Stop
import org.fourthline.cling.support.model.TransportState

/**
 * The lesson player on jz_videoplayer_layout: JiaoZi's standard controls with a back button in both
 * screens, a cast button, 选集 (the lesson list the data source holds) and 倍速; a finished lesson
 * offers the next one. While casting it shows the renderer's progress and play state and the hint
 * that returns playback to the phone.
 */
class MyJzvdStd : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface OnBackBtnClickListener {
        fun onClick()
    }

    interface OnNextBtnClickListener {
        fun onClick(textView: TextView?)
    }

    interface OnScreenCastClickListener {
        fun onClick()
    }

    var onBackBtnClickListener: OnBackBtnClickListener? = null
    var onNextBtnClickListener: OnNextBtnClickListener? = null
    var onScreenCastClickListener: OnScreenCastClickListener? = null
    private lateinit var binding: JzVideoplayerLayoutBinding
    private var device: Device<*, *, *>? = null
    private var managerDLNA: ManagerDLNA? = null
    /** True while the lesson plays on a renderer; the local player then stays stopped. */
    private var isScreencast = false
    private var speed = 1f

    override fun getLayoutId(): Int = R.layout.jz_videoplayer_layout

    override fun init(context: Context) {
        super.init(context)
        binding = JzVideoplayerLayoutBinding.bind(getChildAt(0))
        binding.btnFinish.setOnClickListener { onNextBtnClickListener?.onClick(binding.btnFinish) }
        binding.ivScreencast.setOnClickListener { onScreenCastClickListener?.onClick() }
        binding.selections.setOnClickListener { showSelections() }
        binding.playSpeed.setOnClickListener { showPlaySpeed() }
        binding.tvReturnToLocal.setOnClickListener { returnToLocal() }
    }

    /** A popup over the player's right half. */
    private fun showPopup(content: View): PopupWindow {
        val popup = PopupWindow(content, width / 2, height, true)
        popup.showAsDropDown(this, width - width / 2, -height)
        return popup
    }

    /** The data source's lessons, the playing one marked; a chosen lesson is handed on to be played. */
    private fun showSelections() {
        val source = jzDataSource as? PlayerDataSources ?: return
        val selections = MathPlayerSelectionsBinding.inflate(LayoutInflater.from(context))
        val adapter = PlayerChooseSelectionAdapter(context)
        adapter.onPlayBean = source.videoInfoBean
        adapter.addData(source.videoInfoBeans)
        selections.rcvPlayerChooseSelection.layoutManager = LinearLayoutManager(context)
        selections.rcvPlayerChooseSelection.adapter = adapter
        selections.rcvPlayerChooseSelection.scrollToPosition(source.videoInfoBeans.indexOf(source.videoInfoBean))
        val popup = showPopup(selections.root)
        adapter.onClickListener = object : PlayerChooseSelectionAdapter.OnClickListener {
            override fun onClick(videoInfoBean: VideoInfoBean) {
                popup.dismiss()
                RxBus.getDefault().post(PlayVideoEvent(videoInfoBean))
            }
        }
    }

    /** The chosen speed, marked in the list, applies now and to the lessons played after it. */
    private fun showPlaySpeed() {
        val speeds = MathPlayerPlaySpeedBinding.inflate(LayoutInflater.from(context))
        val popup = showPopup(speeds.root)
        for ((view, value) in listOf(speeds.tv10X to 1f, speeds.tv125X to 1.25f, speeds.tv15X to 1.5f)) {
            view.setTextColor(ContextCompat.getColor(context,
                if (value == speed) R.color.mathPlayerMenuTextColor else R.color.colorWhite))
            view.setOnClickListener {
                speed = value
                if (state == STATE_PLAYING || state == STATE_PAUSE) mediaInterface.setSpeed(speed)
                popup.dismiss()
            }
        }
    }

    /** Stops the renderer; the screen, seeing it stopped, plays the lesson on the phone again. */
    private fun returnToLocal() {
        val service = device?.findService(UDAServiceType("AVTransport")) ?: return
        managerDLNA?.getmUpnpService()?.controlPoint?.execute(object : Stop(service) {
            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {
                Log.e("MyJzvdStd", "Stop failed: $defaultMsg")
            }
        })
    }

    override fun startVideo() {
        if (!isScreencast) super.startVideo()
    }

    override fun onStateNormal() {
        super.onStateNormal()
        binding.dialogFinish.visibility = View.GONE
        if (isScreencast) {
            bottomContainer.visibility = View.VISIBLE
            startButton.visibility = View.INVISIBLE
        }
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        binding.dialogFinish.visibility = View.GONE
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        if (speed != 1f) mediaInterface.setSpeed(speed)
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        binding.dialogFinish.visibility = View.VISIBLE
    }

    /** [KEEP_LAST_SCREEN] keeps the screen (normal or fullscreen) the player is in. */
    override fun setUp(jzDataSource: JZDataSource, screen: Int, mediaInterfaceClass: Class<*>) {
        val keep = if (this.screen == SCREEN_FULLSCREEN) SCREEN_FULLSCREEN else SCREEN_NORMAL
        isScreencast = false
        binding.llScreencastHint.visibility = View.GONE
        super.setUp(jzDataSource, if (screen == KEEP_LAST_SCREEN) keep else screen, mediaInterfaceClass)
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        backButton.visibility = View.VISIBLE
    }

    /** In fullscreen the back button leaves fullscreen; in the normal screen it is the listener's. */
    override fun clickBack() {
        if (screen == SCREEN_FULLSCREEN) super.clickBack() else onBackBtnClickListener?.onClick()
    }

    /** True when the press was used to leave fullscreen. */
    fun goBack(): Boolean = Jzvd.backPress()

    /** Stops a playback still preparing and shows the player as before it started. */
    fun returnToNormalState() {
        reset()
    }

    fun onScreenCast(device: Device<*, *, *>, managerDLNA: ManagerDLNA) {
        this.device = device
        this.managerDLNA = managerDLNA
        isScreencast = true
        titleTextView.text = "正在投屏：" + device.details.friendlyName
        binding.llScreencastHint.visibility = View.VISIBLE
    }

    /** The renderer's position, both in seconds. */
    fun setScreenProgress(durSec: Int, relSec: Int) {
        val percent = if (durSec > 0) relSec * 100 / durSec else 0
        progressBar.progress = percent
        bottomProgressBar.progress = percent
        currentTimeTextView.text = JZUtils.stringForTime(relSec * 1000L)
        totalTimeTextView.text = JZUtils.stringForTime(durSec * 1000L)
    }

    fun setScreenState(state: TransportState) {
        startButton.visibility = View.VISIBLE
        startButton.setImageResource(
            if (state == TransportState.PLAYING) cn.jzvd.R.drawable.jz_click_pause_selector
            else cn.jzvd.R.drawable.jz_click_play_selector
        )
    }

    companion object {
        const val KEEP_LAST_SCREEN = -100
    }
}
