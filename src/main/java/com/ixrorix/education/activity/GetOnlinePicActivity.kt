/*
 * Shows a four-column grid of images loaded from the mind-image endpoint and lets the user either
 * pick one, which returns its url to the caller, or upload up to nine gallery images. init loads
 * the list, wires the views, builds the Matisse picker whose result callback feeds upLoadImage,
 * and registers the permission launcher. The upload button opens the picker directly when both
 * storage permissions are held, and otherwise goes through the launcher first. A successful upload
 * reloads the grid. The upload subscription is kept in disposable so that a back press can cancel
 * it.
 */
package com.ixrorix.education.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.trello.rxlifecycle4.android.ActivityEvent
import com.ixrorix.education.R
import com.ixrorix.education.adapter.GetOnlinePicAdapter
import com.ixrorix.education.databinding.ActivityGetonlinepicBinding
import com.ixrorix.education.utils.FileUtils
import com.ixrorix.education.utils.GlideEngine
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.MindMapService
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.view.LoadingDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.IOException

class GetOnlinePicActivity : BaseViewBindingActivity<ActivityGetonlinepicBinding>() {

    /**
     * One lazily created adapter serves both refreshImg, which fills it, and initView, which
     * attaches it to the grid, so the response lands in the same instance the grid shows.
     */
    val adapter: GetOnlinePicAdapter by lazy { GetOnlinePicAdapter() }
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Holds only the most recent upload, so a second upload replaces the reference to the first.
     */
    var disposable: Disposable ? = null
    private lateinit var matisse: SelectionCreator

    private val apiService: MindMapService by lazy {
        Api.getMindMapApiService(this)
    }

    override fun initBinding(inflater: LayoutInflater): ActivityGetonlinepicBinding {
        return ActivityGetonlinepicBinding.inflate(inflater)
    }


    /**
     * The permission launcher is registered here during init because AndroidX requires
     * registerForActivityResult to run before the activity reaches STARTED, not later inside the
     * click handler.
     */
    override fun init(savedInstanceState: Bundle?) {
        refreshImg()
        initView()
        matisse = Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .countable(true)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .maxSelectable(9)
           .forResult(object : SelectionCreator.OnResultCallback {
                override fun onResult(it: Intent) {
                    upLoadImage(Matisse.obtainResult(it))
                }
            })


        // 初始化权限请求启动器
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            var allPermissionsGranted = true

            // Grants are AND-folded, so with read granted and write denied the result is false and
            // the toast is shown. An empty map leaves the value true and opens the picker.
            for (entry in permissions.entries) {
                allPermissionsGranted = allPermissionsGranted and entry.value
            }

            if (allPermissionsGranted) {
                matisse.launch()
            } else {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The adapter is cleared before the new data is added, so repeated calls replace the grid
     * rather than append to it. On an error the stack trace is only printed and the grid keeps its
     * old content.
     */
    private fun refreshImg() {
        apiService.getImgList("v1/mind-image")
            .compose(RxHelper.handleMainResult(this))
            .subscribe(
            { it ->
                adapter.clear()
                adapter.addData(it)
                adapter.notifyDataSetChanged()
            },
            { it -> it.printStackTrace() }
        )
    }

    fun initView() {
        binding.tvUploadImg.setOnClickListener { // 检查权限并启动权限请求
            // Both storage permissions must already be granted to skip the request.
            if (ContextCompat.checkSelfPermission(this@GetOnlinePicActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this@GetOnlinePicActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                matisse.launch()
            } else {
                requestPermissionLauncher.launch(arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
        }

        val recyclerView = binding.rcvSelectPic
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = adapter

        // Picking an item finishes the activity with that item's url under the "url" extra and the
        // result code RESULT_CANCELED.
        adapter.onClick = { it ->
            val intent = Intent()
            intent.putExtra("url", it.url)
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    private fun upLoadImage(imageUriList: List<Uri>) {
        // 显示上传中的对话框
        val dialog =
            LoadingDialog(this, context.getString(R.string.uploading)).also { it.show() }

        //创建一个 MultipartBody.Part 列表
        val multiParts =  ArrayList<MultipartBody.Part>();
        for (it in imageUriList) {
            var imgFileName = FileUtils.getFileNameFromUri(context, it)
            // The body streams from the content resolver only when OkHttp writes the request, in
            // 1024-byte chunks, so the Uri must stay readable until it is sent. If openInputStream
            // returns null, an empty body is written.
            val requestBody = object : RequestBody() {
                override fun contentType(): MediaType? {
                    return MediaType.parse("image/*")
                }

                @Throws(IOException::class)
                override  fun writeTo(sink: BufferedSink) {
                    val inputStream = context.contentResolver.openInputStream(it) ?: return
                    try {
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            sink.write(buffer, 0, bytesRead)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The exception is rethrown so the request fails and the subscriber's
                        // error branch shows the failure toast. The finally block still closes the
                        // stream.
                        throw e
                    } finally {
                        inputStream.close()
                    }
                }
            }
            // Every file is sent under the same form field name "images[]".
            multiParts.add(MultipartBody.Part.createFormData("images[]", imgFileName, requestBody))
        }

       var from =  RequestBody.create(MediaType.parse("text/plain"), "android");
        // The call is bound to DESTROY and switched between threads by io2main. Both the success
        // branch and the error branch dismiss the loading dialog.
        disposable = apiService.upLoadImg("v1/mind-image/upload", from, multiParts)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxHelper.io2main())
            .subscribe (
                { it ->
                    if (it.code == 200) {
                        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show()
                        // Reloads the grid so the newly uploaded images appear.
                        refreshImg()
                    }else{
                        Toast.makeText(this, "上传失败:" + it.msg, Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                },
                {
                    it.printStackTrace()
                    Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Cancels an upload that is still running, after the default back handling has run.
        if(disposable != null && !disposable!!.isDisposed){
            disposable!!.dispose()
        }
    }
}
