/*
 * Lists DLNA renderers found through UPnP discovery and pushes the video passed in the intent to
 * the one the user taps. The title and url arrive as intent extras and are read by initData. A
 * registry listener fills the device list as renderers appear and disappear. A click builds
 * DIDL-Lite metadata and sends a SetAVTransportURI action through the shared ManagerDLNA control
 * point. On success it posts a ScreencastConnectEvent on RxBus and closes, and isDLNAUsing decides
 * whether leaving via back also stops the DLNA service.
 */
package com.ixrorix.math.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityScreencastBinding
import com.ixrorix.math.adapter.ScreencastRecyclerViewAdapter
import com.ixrorix.math.event.ScreencastConnectEvent
import com.ixrorix.math.player.screencast.manager.ManagerDLNA
import com.ixrorix.math.utils.RxBus
import com.ixrorix.math.view.LoadingDialog

import java.text.SimpleDateFormat
import java.util.Date

import org.apache.commons.text.StringEscapeUtils
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.DeviceIdentity
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.ServiceType
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.registry.DefaultRegistryListener
import org.fourthline.cling.registry.Registry
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI
import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.Res
import org.fourthline.cling.support.model.item.VideoItem
import org.seamless.util.MimeType

/**
 * 投屏
 */
class ScreencastActivity : BaseViewBindingActivity<ActivityScreencastBinding>() {
    companion object {
        const val VIDEO_INFO = "videoInfo"
        const val IS_DLNA_USING = "is_dlna_using"

        /**
         * Title and url are packed into one string list in that order, and initData reads them
         * back by index 0 and 1, so the order must stay in step.
         */
        fun start(context: Context, title: String, url: String, isDLNAUsing: Boolean) {
            val intent = Intent(context, ScreencastActivity::class.java)
            intent.putStringArrayListExtra(VIDEO_INFO, arrayListOf(title, url))
            intent.putExtra(IS_DLNA_USING, isDLNAUsing)
            context.startActivity(intent)
        }
    }

    val TAG: String = "ScreencastActivity"
    /**
     * Looked up on the chosen device before pushing; a device without this service takes the
     * failure branch in setAVTransportURI.
     */
    val AV_TRANSPORT_SERVICE: ServiceType = UDAServiceType("AVTransport")

    /**
     * When false, pressing back stops the DLNA service; when true the service is left running.
     */
    private var isDLNAUsing: Boolean=false
    var title: String? = null
    var url: String? = null
    lateinit var managerDLNA: ManagerDLNA

    lateinit var adapter: ScreencastRecyclerViewAdapter
    lateinit var dialog: LoadingDialog
    override fun initBinding(inflater: LayoutInflater): ActivityScreencastBinding {
        return ActivityScreencastBinding.inflate(inflater)
    }

    /**
     * initView must run before bindUpnpServices, because the registry listener calls adapter, a
     * lateinit that initView creates, as soon as devices are reported.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        initView()
        bindUpnpServices()
    }

    private fun bindUpnpServices() {
        managerDLNA = ManagerDLNA.getInstance()
        // With the service already running, the listener is attached and known remote devices are
        // cleared, so the following search repopulates the list from renderers that answer now.
        if (managerDLNA.isServerPrepared) {
            managerDLNA.getmUpnpService().registry.addListener(registryListener)
            managerDLNA.getmUpnpService().registry.removeAllRemoteDevices()
            managerDLNA.getmUpnpService().controlPoint.search()
        } else {
            // Otherwise the listener is handed to the manager before the service starts, so
            // devices found during startup still reach the adapter.
            managerDLNA.initConnection(registryListener)
            managerDLNA.startDLNAService(this@ScreencastActivity.applicationContext)
        };
    }

    fun initView() {
        binding.appBarLayout.setBackBtnListener {
            onBackPressed()
        }
        dialog = LoadingDialog(this, "正在连接...")
        var rcvScreenCast = binding.rcvScreenCast
        adapter = ScreencastRecyclerViewAdapter()
        rcvScreenCast.adapter = adapter
        rcvScreenCast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Checks run in order: a null device, then a missing url, and an empty title falls back to
        // a default. The loading dialog is shown only if it is not already visible, so repeated
        // taps do not stack it.
        adapter.setOnItemClickListener(object : ScreencastRecyclerViewAdapter.OnItemClickListener {
            override fun onClick(device: Device<DeviceIdentity, out Device<DeviceIdentity, Device<*, *, *>, Service<*, *>>, Service<*, *>>?) {
                if (device == null) {
                    Toast.makeText(this@ScreencastActivity, "无法投屏到该设备", Toast.LENGTH_SHORT).show()
                    return
                }
                if (url.isNullOrEmpty()) {
                    Toast.makeText(this@ScreencastActivity, "视频地址获取失败", Toast.LENGTH_SHORT).show()
                    return
                }
                if (title.isNullOrEmpty()) title = "示例课堂投屏"
                if (!dialog.isShowing()) dialog.show()
                setAVTransportURI(url!!, title!!, 1, device!!)
            }
        })
    }

    private fun initData() {
        // If the extra is absent, title and url stay null, and a later click shows the
        // missing-address toast instead of pushing.
        val videoData = intent.getStringArrayListExtra(VIDEO_INFO);
        isDLNAUsing = intent.getBooleanExtra(IS_DLNA_USING, false)
        if (videoData != null) {
            title = videoData[0]
            url = videoData[1]
        }
    }

    /**
     * Registry callbacks may arrive off the main thread, so each adapter change is posted with
     * runOnUiThread, since RecyclerView adapters must be changed on the UI thread.
     */
    private val registryListener = object : DefaultRegistryListener() {
        override fun deviceAdded(registry: Registry, device: Device<*, *, *>?) {
            super.deviceAdded(registry, device)
            Log.i(TAG, "device add")
            runOnUiThread(object : Runnable {
                override fun run() {
                    adapter.addData(device)
                }

            })
        }

        override fun deviceRemoved(registry: Registry, device: Device<*, *, *>?) {
            super.deviceRemoved(registry, device)
            Log.i(TAG, "device remove")

            runOnUiThread(object : Runnable {
                override fun run() {
                    adapter.removeData(device)
                }
            })
        }

    }

    /**
     * 推送到指定设备
     *
     * @param url
     * @param name
     * @param itemType
     */
    private fun setAVTransportURI(url: String, name: String, itemType: Int, device: Device<*, *, *>) {
        // Builds the metadata, finds the device's AVTransport service and runs the action
        // asynchronously on the manager's control point. Either callback, or the missing-service
        // branch, dismisses the loading dialog.
        Log.i(TAG, "Url: $url")
        // Only the metadata copy is XML-escaped, because it is placed inside the <res> element;
        // the transport URI below is sent raw. For example, "a&b" becomes "a&amp;b".
        val encodeUrl = StringEscapeUtils.escapeXml11(url)
        // The item id is the fixed "id" and the duration "0"; itemType is passed through.
        val metaData = pushMediaToRender(encodeUrl, "id", name, "0", itemType)
        val avtService: Service<*, *>? = device.findService(AV_TRANSPORT_SERVICE)
        val mControlPoint: ControlPoint? = managerDLNA.getmUpnpService().controlPoint
        // Both the control point and the AVTransport service are needed; if either is null the
        // attempt ends with a failure toast.
        if (mControlPoint != null && avtService != null) {
            // The raw url is sent as the transport URI and the escaped copy only inside the
            // metadata.
            mControlPoint.execute(object : SetAVTransportURI(avtService, url, metaData) {
                override fun success(invocation: ActionInvocation<*>?) {
                    super.success(invocation)
                    Log.i(TAG, "ScreenCast Success")
                    // UI work from the action callback is posted to the main thread.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            Toast.makeText(context, "投屏成功", Toast.LENGTH_SHORT).show()
                            RxBus.getDefault().post(ScreencastConnectEvent(device, managerDLNA))

                        }

                    })
                    dialog.dismiss()
                    // Success closes the picker; on failure the activity stays open so another
                    // device can be tried.
                    finish()
                }

                // The library's default message is shown in an alert, so the user sees the
                // renderer's or network's reason.
                override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse, defaultMsg: String) {
                    Log.e(TAG, "ScreenCast Error:" + defaultMsg)
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            val dialogBuilder = AlertDialog.Builder(context)
                            dialogBuilder.setTitle("投屏失败")
                            dialogBuilder.setMessage(defaultMsg)
                            dialogBuilder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                                    dialogInterface?.dismiss()
                                }
                            })
                            dialogBuilder.create().show()
                        }
                    })
                    dialog.dismiss()
                }
            })
        } else {
            dialog.dismiss()
            Toast.makeText(context, "投屏失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 将视频信息转换成DIDLContent
     *
     * @param uri      视频url
     * @param itemId   视频id
     * @param name     视频文件名
     * @param duration 视频时长
     * @param itemType 视频格式
     */
    private fun pushMediaToRender(uri: String, itemId: String, name: String, duration: String, itemType: Int): String {
        // A wildcard MIME type and a size of 0 are used; the uri given is already XML-escaped and
        // createItemMetadata writes it verbatim.
        val type: MimeType = MimeType("*", "*")
        val res: Res = Res(type, 0, uri)
        // The parent id is "0" and the creator "mediacaster", which becomes the upnp:artist
        // element.
        val item: VideoItem = VideoItem(itemId, "0", name, "mediacaster", res)
        val metadata: String = createItemMetadata(item)
        Log.e("TAG", "metadata: $metadata")
        return metadata
    }

    /**
     * Declares the DIDL-Lite, dc, upnp and dlna namespaces that the prefixed elements built in
     * createItemMetadata rely on.
     */
    private val DIDL_LITE_HEADER =
        "<?xml version=\"1.0\"?><DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">"
    private val DIDL_LITE_FOOTER = "</DIDL-Lite>"

    /**
     * Builds the XML by string concatenation: header, item open tag, title, artist, class, date,
     * an optional res element, then the closing tags.
     */
    private fun createItemMetadata(item: DIDLObject):String {
        val metadata: StringBuilder = StringBuilder()
        metadata.append(DIDL_LITE_HEADER)
        val data: String = String.format(
            "<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">",
            item.id, item.parentID, if (item.isRestricted) "1" else "0"
        )
        metadata.append(data)

        // The title is XML-escaped, so a name like "A&B" is written as "A&amp;B".
        var itemTitle = String.format("<dc:title>%s</dc:title>", StringEscapeUtils.escapeXml11(item.title))
        metadata.append(itemTitle)
        var creator = item.creator
        if(creator!=null){
            // The creator is not escaped; angle brackets are replaced with underscores instead, so
            // "a<b>" becomes "a_b_".
            creator = creator.replace("<".toRegex(), "_")
            creator = creator.replace(">".toRegex(), "_")
        }
        var upnpArtist = String.format("<upnp:artist>%s</upnp:artist>", creator)
        metadata.append(upnpArtist)
        var upnpClass = String.format("<upnp:class>%s</upnp:class>", item.clazz.value)
        metadata.append(upnpClass)
        // The date is the current local time at build, with no time zone suffix.
        var sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var date = sdf.format(Date())
        val dcDate = String.format("<dc:date>%s</dc:date>", date)
        metadata.append(dcDate)
        val res: Res? = item.firstResource
        if (res != null) {
            var protocolinfo = ""
            // protocolInfo is written as four colon-separated fields; without one the attribute is
            // left out.
            val pi = res.protocolInfo
            if (pi != null) {
                protocolinfo = String.format(
                    "protocolInfo=\"%s:%s:%s:%s\"", pi.protocol, pi.network, pi.contentFormatMimeType, pi.additionalInfo
                )
            }
            Log.e(TAG, "protocolinfo: $protocolinfo")
            var resolution = ""
            // Resolution and duration attributes are added only when present and non-empty;
            // missing parts leave blank gaps in the res tag, which XML tolerates.
            if (res.resolution != null) { // Resolution of video
                if (res.resolution.length > 0) {
                    resolution = String.format("resolution=\"%s\"", res.resolution)
                }
            }
            var duration = ""
            if (res.duration != null) {
                if (res.duration.length > 0) {
                    duration = String.format("duration=\"%s\"", res.duration)
                }
            }
            val itemRes = String.format("<res %s %s %s>", protocolinfo, resolution, duration)
            metadata.append(itemRes)
            // The resource value is appended as-is, so callers must escape it first, as
            // setAVTransportURI does.
            val url = res.value
            metadata.append(url)
            metadata.append("</res>")
        }
        metadata.append("</item>")
        metadata.append(DIDL_LITE_FOOTER)
        return metadata.toString()
    }

    private fun stopService() {
        // An IllegalArgumentException from stopping is ignored so back navigation still completes.
        try {
            managerDLNA.stopDLNAService(this@ScreencastActivity.applicationContext)
        } catch (e: IllegalArgumentException) {

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super runs first, so the activity is already finishing when the service is stopped.
        if(!isDLNAUsing) stopService()
    }
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Detaching the listener stops registry callbacks from reaching this destroyed
            // activity; any exception here is ignored.
            managerDLNA.removeListener(registryListener)
        } catch (_: Exception) {

        }
    }
}
