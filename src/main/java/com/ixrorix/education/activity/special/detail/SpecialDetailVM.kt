/*
 * Loads a mind-map tree for a study session and turns it into slide card data for the screen. On
 * creation it reads a serialized TreeModel from a per-id cache file when that file is newer than
 * the server version; otherwise it downloads the node data, converts it, and writes the cache.
 * Both paths then call updateTreeModel and initSample, which publish the title, the card maps and
 * the card count through LiveData. showLoading carries the loading text, and showProgress is
 * rebuilt by the currentIndex and contentCount setters.
 */
package com.ixrorix.education.activity.special.detail

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.mindereditor.utils.NodeHelper
import com.ixrorix.education.KidApplication
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.view.slide.utils.SlideUtils
import com.ixrorix.math.api.Api
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialDetailVM(
    application: Application,
    val handle: SavedStateHandle,
) :
    AndroidViewModel(application) {
    /**
     * Holds the download subscription so onCleared can dispose it; each loadFromInternet call
     * overwrites it with its newest subscription.
     */
    private var disposable: Disposable? = null

    /**显示模式*/
    val mode: Int = handle["mode"] ?: 1
    val mindMapTitle = MutableLiveData("")



    var treeModel: TreeModel? = null
    val map = MutableLiveData<Map<String, ArrayList<ArrayList<NodeModel>>>>()
    val quesMap = MutableLiveData<Map<String, ArrayList<ArrayList<Exam>>>>()

    /**
     * Text of the form "position/total" with a 1-based position, rewritten by both setters below.
     */
    val showProgress = MutableLiveData("0/0")
    val mapUrl: String? = handle["url"]

    /** 知识库id */
    val mindMapId: Int? = handle["mindMapId"]

    /**后台返回的知识库版本号*/
    val version: Long = handle["version"] ?: Long.MAX_VALUE

    /** 此次学习对应的内容编码*/
    val subject = handle["subject"] ?: ""

    /**默认显示的卡片类型下标*/
    val showIndexes: IntArray? = handle["show_index"]

    /**当前显示的第几张幻灯片*/
    var currentIndex: Int = handle["currentIndex"] ?: 0
        set(value) {
            field = value
            // For example, currentIndex 2 with contentCount 5 gives "3/5".
            showProgress.value = "${value + 1}/${contentCount}"
        }


    /**loading 提示文字，为空时不显示*/
    val showLoading = MutableLiveData("")

    /**学习成果 -1：默认状态*/
    var learnProgress: Int = -1

    /**内容的数量*/
    var contentCount: Int = 0
        set(value) {
            field = value
            // Before any content is counted, the total stays 0, so the text reads "1/0".
            showProgress.value = "${currentIndex + 1}/${value}"
        }

    init {

        // Without a url nothing is loaded and showLoading stays empty.
        if (mapUrl != null) {
            showLoading.value = "获取资源"
            val application = getApplication<Application>() as KidApplication
            //判断本地是否有缓存
            mindMapId?.let {
                // The cache file is cacheDir/special_cache/<mindMapId>.
                val file = File(
                    application.cacheDir.absolutePath + File.separator + "special_cache" + File.separator + it
                )
                // lastModified returns 0 for a missing file, and it is given in milliseconds, so
                // it is divided by 1000 before comparing with version.
                val changedTime = file.lastModified()
                Log.d(TAG, "网络版本：${version} 本地版本：${changedTime / 1000}")
                // The cache is used only when it is strictly newer than version, for example a
                // file at 1500 seconds against version 1200. With the default version of
                // Long.MAX_VALUE, the cache is never read.
                if (!file.exists() || changedTime / 1000 <= version) {
                    loadFromInternet(file)
                } else {
                    showLoading.value = "从本地加载"
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            Log.d(TAG, "缓存存在，开始加载")
                            val fis = FileInputStream(file)
                            val startTime = System.currentTimeMillis()
                            Log.d(TAG, "开始读流")
                            val result = fis.use {
                                val ois = ObjectInputStream(it)
                                ois.readObject()
                            }
                            Log.d(
                                TAG, "读流结束:时间：${System.currentTimeMillis() - startTime}"
                            )
                            // Any other deserialized type counts as a bad cache, so it is deleted
                            // and downloaded again.
                            if (result is TreeModel) {
                                updateTreeModel(result)
                                initSample(result, showIndexes)
                                // postValue is used because this code runs on an IO thread.
                                showLoading.postValue("")
                            } else {
                                file.delete()
                                loadFromInternet(file)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            file.delete()
                            loadFromInternet(file)
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                            file.delete()
                            loadFromInternet(file)
                        }
                    }
                }
            } ?: loadFromInternet(null)
        }
    }

    /**
     * A null file means the result is shown but not cached.
     */
    fun loadFromInternet(file: File?) {
        val startTime = System.currentTimeMillis()
        Log.d(TAG, "km开始下载")
        // The result is observed on the main thread, so the callbacks can set LiveData values
        // directly.
        disposable = Api.getMindMapApiService(getApplication())
            .getNodeBean(mapUrl)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ nodeBean ->
                Log.d(TAG, "km下载完成:${System.currentTimeMillis() - startTime}")
                showLoading.value = "加载资源"
                viewModelScope.launch(Dispatchers.IO) {
                    // The conversion runs on IO so the main thread is not blocked.
                    val treeModel = NodeHelper.toTreeModel(getApplication(), null, nodeBean)
                    file?.let {
                        val parent = it.parentFile
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs()
                        }
                        try {
                            // If writing fails, the partial file is deleted so a later start does
                            // not read it.
                            it.createNewFile()
                            FileOutputStream(it).use { fos ->
                                val oos = ObjectOutputStream(fos)
                                oos.writeObject(treeModel)
                                oos.close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            it.delete()
                        }
                    }
                    // Display goes ahead even when caching failed.
                    updateTreeModel(treeModel)
                    initSample(treeModel, showIndexes)
                    showLoading.postValue("")

                }

            }, {
                // On a download error the loading text is cleared and no retry is made.
                it.printStackTrace()
                showLoading.value = ""
            })
    }

    suspend fun updateTreeModel(treeModel: TreeModel) {
        // setValue requires the main thread, so the title is set there; the field below is
        // assigned on the caller's thread.
        withContext(Dispatchers.Main) {
            mindMapTitle.value = HtmlUtils.fromHtml(treeModel.rootNode.value).toString()
        }
        this.treeModel = treeModel
    }

    /**
     * Builds the maps off the main thread and then publishes them on Main. LinkedHashMap keeps
     * keys in the order SlideUtils.createItem inserts them.
     */
    suspend fun initSample(treeModel: TreeModel, positions: IntArray?) {
        val startTime = System.currentTimeMillis()
        Log.d(TAG, "initSample: 创建卡片")
        val quesMap = LinkedHashMap<String, ArrayList<ArrayList<Exam>>>()
        val map = LinkedHashMap<String, ArrayList<ArrayList<NodeModel>>>()
        SlideUtils.createItem(
            treeModel, map, quesMap, positions
        )
        withContext(Dispatchers.Main) {
            // The card count comes only from the "content" key; if that key is absent,
            // contentCount and progress keep their old values.
            map["content"]?.let { contentCount = it.size }
            this@SpecialDetailVM.map.value = map
            this@SpecialDetailVM.quesMap.value = quesMap
            Log.d(TAG, "initSample: 创建完成:时间:${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Cancels an unfinished download so its callbacks do not touch a cleared ViewModel.
     */
    override fun onCleared() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onCleared()
    }

    companion object {
        private const val TAG = "SpecialDetailVM"
    }


}
