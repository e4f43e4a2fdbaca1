/*
 * Loads a server-hosted map into the editor's tree model when the saved-state handle holds a
 * MindMapBean2 under "mindmap2" and no tree exists yet, and uploads edited trees as multipart
 * JSON. The fetch and each upload are RxJava subscriptions kept in disposable and
 * uploadDisposables, which onCleared disposes before the base cleanup.
 */
package com.ixrorix.education.activity.mindmap.editmap

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.draneto.mindereditor.bean.MindMapBean2
import com.draneto.mindereditor.bean.NodeBean
import com.google.gson.Gson
import com.ixrorix.math.api.Api

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import kotlinx.coroutines.launch

class EditMapVM(
    application: Application,
    handle: SavedStateHandle,
) : com.draneto.mindereditor.ui.mindmap.EditMapVM(application, handle) {


    /**
     * The bean read from the handle, or null when the screen opened without one; it is assigned
     * only after the fetch has been started.
     */
    val mindMapBean2: MindMapBean2?


    private var disposable: Disposable? = null

    /**
     * Holds every upload subscription so onCleared can cancel pending ones; after disposal, any
     * subscription added is disposed at once.
     */
    private val uploadDisposables = CompositeDisposable()


    init {
        val bean: MindMapBean2? = handle["mindmap2"]
        // Skips the fetch when the base view model already holds a tree.
        if (treeModel.value == null) {
            Log.d(TAG, "加载网络思维导图: ")
            bean?.let {
                isInternetFile().value = true
                mindMapTitle.value = it.name
                disposable = Api.getMindMapApiService(application)
                    .getNodeBean(it.url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ node ->
                        viewModelScope.launch(Dispatchers.IO) {
                            // Checked again because a tree may have been set while the request was
                            // in flight.
                            if (treeModel.value == null) {
                                loadNodeBean(node, null)
                            }
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        // Runs on the main thread because of observeOn, so the tree is cleared
                        // there.
                        treeModel.value = null
                    })
            }
        } else {
            Log.d(TAG, "加载网络思维导图: 已存在，停止接在")
        }
        mindMapBean2 = bean
    }


    /**
     * Uploads the map to the server (route v1/mind/upload: field name, the .km JSON as file part
     * `file`); a map of the same name is replaced. The callback runs on the main thread.
     */
    override fun uploadFile(
        context: Context,
        nodeBean: NodeBean,
        filename: String,
        callBack: (Boolean) -> Unit,
    ) {
        // Gson serialises the whole node tree into the file part, and filename serves as both the
        // name field and the part's file name.
        val km = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(nodeBean))
        uploadDisposables.add(Api.getMindMapApiService(context)
            .uploadMindMap(
                "v1/mind/upload",
                RequestBody.create(MediaType.parse("text/plain"), filename),
                MultipartBody.Part.createFormData("file", filename, km)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callBack(it.code == 200) }, { it.printStackTrace(); callBack(false) }))
    }


    override fun onCleared() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        uploadDisposables.dispose()
        super.onCleared()
    }


    companion object {
        private const val TAG = "EditMapVM"
    }

}
