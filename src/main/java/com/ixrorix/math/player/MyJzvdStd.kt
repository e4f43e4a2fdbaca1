package com.ixrorix.math.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.ixrorix.math.player.screencast.manager.ManagerDLNA
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.TransportState

/**
 * The lesson player: JiaoZi's standard player with a back button in both screens, a "next" button
 * and a cast button. While casting it shows the renderer's progress and play state.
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
    private lateinit var nextButton: TextView
    private lateinit var castButton: TextView

    override fun init(context: Context) {
        super.init(context)
        nextButton = button(context, "下一集")
        nextButton.setOnClickListener { onNextBtnClickListener?.onClick(nextButton) }
        bottomContainer.addView(nextButton)
        castButton = button(context, "投屏")
        castButton.setOnClickListener { onScreenCastClickListener?.onClick() }
        topContainer.addView(castButton)
    }

    private fun button(context: Context, label: String) = TextView(context).apply {
        text = label
        setTextColor(Color.WHITE)
        val padding = JZUtils.dip2px(context, 8f)
        setPadding(padding, 0, padding, 0)
    }

    /** [KEEP_LAST_SCREEN] keeps the screen (normal or fullscreen) the player is in. */
    override fun setUp(jzDataSource: JZDataSource, screen: Int, mediaInterfaceClass: Class<*>) {
        val keep = if (this.screen == SCREEN_FULLSCREEN) SCREEN_FULLSCREEN else SCREEN_NORMAL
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
        titleTextView.text = "正在投屏：" + device.details.friendlyName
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
