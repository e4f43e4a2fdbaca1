/*
 * Holds the state of a mind map card screen. On construction it fetches the mind map file with
 * RxJava on an IO thread and turns the result into a TreeModel on the main thread. Setting
 * treeModel, step or textSizeMultiple reruns updateStep, which works on a deep clone in an IO
 * coroutine, fills the content and question maps through SlideUtils.createItem and publishes them
 * on the main thread. isStepEnable is cleared when each update starts, and it turns true again
 * only when the two finish flags are both true.
 */
package com.ixrorix.education.activity.mindmap.mmcard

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
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.utils.showToast
import com.ixrorix.education.view.slide.utils.SlideUtils
import com.ixrorix.math.api.Api
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardMapVM(application: Application, val handle: SavedStateHandle) :
    AndroidViewModel(application) {
    companion object {
        private const val TAG = "CardMapVM"
    }

    /**
     * Kept so that onCleared can dispose the fetch if it is still running.
     */
    private var disposable: Disposable? = null

    //  导图地址
    val url: MutableLiveData<String> =
        handle.getLiveData(
            "mindMapUrl",
            "http://203.0.113.10:8003/uploads/mind/词法_名词.km"
        )

    //  初始化定义加载失败
    val loadFailed = MutableLiveData(false)

    //  讲解卡片位置
    val positions = handle.getLiveData<IntArray>("positions")

    //  科目
    val subject = handle.getLiveData<String>("subject")

    //  操作模式
    val mode = handle.get<Int>("mode") ?: 0

    //  导图treeModel（无解析）
    val mapTreeModel = MutableLiveData<TreeModel>()

    //  记录导图中每一个节点对应的子结点item
    val map = MutableLiveData<MutableMap<String, ArrayList<ArrayList<NodeModel>>>>()

    //  记录节点的综合应用
    val quesMap = MutableLiveData<MutableMap<String, ArrayList<ArrayList<Exam>>>>()

    //  总结导图标题
    val mindMapTitle = MutableLiveData<String>()

    //  记录对应步骤已经更新完成
    var isStepCardFinish = true
        set(value) {
            // isStepEnable turns true only when both finish flags are true, and setting either
            // flag to false clears it. isStepMapFinish below follows the same rule.
            if (value) {
                field = value
                if (isStepMapFinish) {
                    isStepEnable.value = true
                }
            } else {
                field = value
                isStepEnable.value = false
            }
        }
    var isStepMapFinish = true
        set(value) {
            if (value) {
                field = value
                if (isStepCardFinish) {
                    isStepEnable.value = true
                }
            } else {
                field = value
                isStepEnable.value = false
            }
        }

    //  记录是否步骤切换完成
    val isStepEnable = MutableLiveData(false)

    //  记录倍数
    var textSizeMultiple = -1f
        set(value) {
            // -1 means no scaling. The new value is stored even when no tree is loaded yet, and it
            // is applied once treeModel is set.
            field = value
            treeModel?.let { updateStep(it, step, value) }
                ?: getApplication<Application>().showToast("资源未就绪")
        }

    //  记录用户的操作步骤
    var step = 1
        set(value) {
            Log.d(TAG, "设置step$value")
            // A value outside 1..3 throws before the field is assigned, so step keeps its old
            // value.
            field = when (value) {
                in 1..3 -> {
                    value
                }
                else ->
                    throw Exception("step must be one of 1、2、3")
            }
            // Without a loaded tree only a toast is shown, but the new step is kept and used by
            // the treeModel setter later.
            treeModel?.let {
                updateStep(it, value, textSizeMultiple)
            } ?: getApplication<Application>().showToast("资源未就绪")
        }

    //  原导图treeModel
    var treeModel: TreeModel? = null
        set(value) {
            field = value
            // Assigning null stores null and triggers no update.
            value?.let { updateStep(it, step, textSizeMultiple) }
        }

    //  经过解析后的treeModel
    var treeStep: TreeModel? = null

    /**
     * url.value is read only once, so later changes to url do not refetch. Results arrive on the
     * main thread, which the treeModel setter needs because updateStep sets LiveData values
     * directly.
     */
    init {
        //  拉去文件
        disposable = Api.getMindMapApiService(application).getNodeBean(url.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                treeModel = NodeHelper.toTreeModel(getApplication(), null, it)
            }, { throwable ->
                throwable.printStackTrace()
                loadFailed.value = true
            })
    }

    private fun updateStep(treeModel: TreeModel, step: Int, textSizeMultiple: Float) {
        // Disables step switching while the rebuild runs.
        isStepEnable.value = false
        viewModelScope.launch(Dispatchers.IO) {
            // The clone keeps the original sizes intact, so each multiplier applies to the
            // original tree. For example, size 20 becomes 30 with 1.5, then 40 with 2, not 60.
            var treeStep = treeModel.deepClone()

            //  调整字体大小
            treeStep.ergodicTreeInDeep { nodeModel ->
                //  设置字号倍数
                if (textSizeMultiple != -1f) {
                    // toInt truncates the result, so 15 × 1.5 = 22.5 gives 22.
                    nodeModel.textSize = (nodeModel.textSize * textSizeMultiple).toInt()
                }
            }

            val quesMapp = LinkedHashMap<String, ArrayList<ArrayList<Exam>>>()
            val contentMap = LinkedHashMap<String, ArrayList<ArrayList<NodeModel>>>()

            SlideUtils.createItem(
                treeStep,
                contentMap,
                quesMapp,
                positions.value
            )

            // This field is assigned from the IO coroutine, not the main thread.
            this@CardMapVM.treeStep = treeStep

            // LiveData values are set on the main thread.
            withContext(Dispatchers.Main) {
                mindMapTitle.value = HtmlUtils.fromHtml(treeModel.rootNode.value).toString()
                map.value = contentMap
                quesMap.value = quesMapp
                // Publishes a separate clone, so changes by observers do not alter treeStep.
                mapTreeModel.value = treeStep.deepClone()
                Log.d(TAG, "updateStep: 设置isStepData为true")
            }
        }
    }

    /**
     * Returns the index of the first "content" row whose first node value equals the string. It
     * returns -1 when nothing matches or the map has not been built yet.
     */
    fun getPosition(string: String): Int {
        val nodes = map.value?.get("content")
        if (nodes != null) {
            nodes.forEachIndexed { index, item ->
                if (item[0].value == string) {
                    return index
                }
            }
        }
        return -1
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes only a subscription that has not already finished or been disposed.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
