/*
 * Backs a mind map editing screen by keeping the tree, title, source file and flags in LiveData,
 * most of them stored in the SavedStateHandle. At construction it parses the file's JSON into a
 * NodeBean and turns it into a TreeModel. Saving converts the tree back and either writes it
 * locally through kmManager, renaming a new file after its root text, or hands it to the
 * overridable upload hook. It can also flatten a deep copy of the tree into an outline list, and
 * it uses a stack to show a subtree as the root and return from it. The workspace is cleared when
 * the model is first created and again in onCleared, unless setDoNotClearCache was called.
 */
package com.draneto.mindereditor.ui.mindmap

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.R
import com.draneto.mindereditor.bean.NodeBean
import com.draneto.mindereditor.utils.NodeHelper
import com.draneto.mindereditor.utils.showToast
import com.draneto.mindereditor.utils.storage.FileUtils
import com.draneto.mindereditor.utils.storage.MindMapStorage
import java.io.File
import java.io.IOException
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class EditMapVM(
    application: Application,
    var handle: SavedStateHandle,
) : AndroidViewModel(application) {
    
    // 属性
    private var isClearCacheWhenExit = true
    /**
     * Stored under "isInit" with a default of true, so the clear runs only while the stored value
     * is still true.
     */
    val isInit: MutableLiveData<Boolean> =
        handle.getLiveData("isInit", true).apply {
            if (value == true) {
                // 默认清理工作空间
                MindMapStorage.clearWorkSpace(application)
                // once only: a VM restored after process death keeps the picked images
                value = false
            }
        }
    
    /**
     * Read from the handle once at construction; the reset after a rename changes only this field,
     * not the handle.
     */
    var isNewFile: Boolean = handle.get<Boolean>("isNewFile") ?: false
    
    
    /**
     * When saved state already holds a tree, init skips the file load.
     */
    val treeModel: MutableLiveData<TreeModel> = handle.getLiveData("treeModel")

    // 大纲树数据
    val outlineData: MutableLiveData<ArrayList<NodeModel>> = MutableLiveData()
    
    val mindMapTitle: MutableLiveData<String> =
        handle.getLiveData("mindMapTitle")
    
    val isInternetFile: MutableLiveData<Boolean>
        = handle.getLiveData(
            "isInternetFile", false
        )
    
    /**
     * Holds the first tree loaded, because loadNodeBean sets it only while it is still null; later
     * assignments are not written back to the handle.
     */
    var oldTreeModel: TreeModel? = handle["oldTreeModel"]
    
    
    
    /**
     * This file is read by init, written by local saves, scanned for unused images, and replaced
     * after a successful rename.
     */
    val file =
        handle.getLiveData<File>("mindmapFile")
    
    
    
    init {
        if (treeModel.value == null) {
            file.value?.let { file ->
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                            // 只有树模型仍为空时才从文件加载
                            if (treeModel.value == null) {
                                val str = FileUtils.readTXTText(file.absolutePath)
                                // A failed read or parse is caught below; the title is posted only
                                // after the load step completes without an exception.
                                val node = Gson()
                                    .fromJson(str, NodeBean::class.java)
                                loadNodeBean(node, file)
                            }
                            // 文件名作为标题
                            mindMapTitle.postValue(file.nameWithoutExtension)
                        } catch (e: Exception) {
                        e.printStackTrace()
                        treeModel.postValue(null)
                        }
                }
            } 
        } else {
            // 简易警告
            Log.d(TAG, "TreeModel已存在: ")
        }
    }
    
    /**
     * Uses postValue so it can be called from the IO coroutine in init. The baseline and the live
     * tree come from separate toTreeModel calls.
     */
    fun loadNodeBean(nodeBean: NodeBean, mindMapFile: File?) {
        if (oldTreeModel == null) {
            oldTreeModel = NodeHelper.toTreeModel(getApplication<Application>(), mindMapFile, nodeBean)
        }
        treeModel.postValue(NodeHelper.toTreeModel(getApplication<Application>(), mindMapFile, nodeBean))
        Log.d(TAG, "loadNodeBean: treeModel加载成功")
    }
    
    /**
     * Order of choice: a non-blank title comes first, then the cleaned root text, then "Doc". For
     * example, a root of "<b>My Plan</b>" becomes "My Plan" and then "MyPlan".
     */
    fun getPDFName(): String {
        // 如果有文件名，优先用文件名作为PDF名称
        mindMapTitle.value?.let {
            if (it.isNotBlank()) {
                return it
            }
        }
        treeModel.value?.let { treeModel ->
            val nodeContent = HtmlUtils.fromHtml(treeModel.rootNode.value).toString()
            // Removes whitespace and the characters \ / : * ? " < > |.
            val validatedNodeContent = nodeContent.replace(Regex("[\\s\\\\/:*?\"<>|]"), "")
            return if (
                validatedNodeContent.isNotBlank()
                && validatedNodeContent.length < 100
            ) {
                validatedNodeContent
            } else {
                // 默认名称，防止空文件名的错误
                "Doc"
            }
        }
        return "Doc"
    }
    /**
     * Uses the same cleaning as getPDFName but returns "" instead of a default, which tells the
     * caller in doSaveFile to skip the rename.
     */
    fun getRootForFileName(treeModel: TreeModel): String {
        val nodeContent = HtmlUtils.fromHtml(treeModel.rootNode.value).toString()
        val validatedNodeContent = nodeContent.replace(Regex("[\\s\\\\/:*?\"<>|]"), "")
        // 节点文本不能为空
        // 节点文本长度需小于 100 个字符
        return if (
            validatedNodeContent.isNotBlank()
            && validatedNodeContent.length < 100
        ) {
            validatedNodeContent
        } else {
            ""
        }
    }
    /**
     * Builds "<root text>.km", or "Mindmap.km" when the cleaned text is blank or has 100 or more
     * characters. A null tree reports failure at once.
     */
    fun doSaveNewFile(
        context: Context,
        treeModel: TreeModel? = this.treeModel.value,
        onFinished: (Boolean, String?) -> Unit
    ) {
        if (treeModel != null) {
            val nodeContent = HtmlUtils.fromHtml(treeModel.rootNode.value).toString()
            val validatedNodeContent = nodeContent.replace(Regex("[\\s\\\\/:*?\"<>|]"), "")
            // 节点文本不能为空
            // 节点文本长度需小于 100 个字符
            val fileName = if (
                validatedNodeContent.isNotBlank() 
                && validatedNodeContent.length < 100
            ) {
                validatedNodeContent
            } else {
                "Mindmap"
            }
            doSaveFile(context, "$fileName.km", treeModel, onFinished)
        } else {
            onFinished(false, null)
        }
    }

    /**
     * The fileName argument is used only on the upload path; a local save writes to the current
     * file LiveData value.
     */
    fun doSaveFile(
        context: Context,
        fileName: String,
        treeModel: TreeModel,
        onFinished: (Boolean, String?) -> Unit
    ) {
        val nodeBean = NodeHelper.toXiaomaNodeBean(treeModel)
        if (isInternetFile.value!!) {
            // 网络文件
            uploadFile(context, nodeBean, fileName) { succeeded ->
                if (succeeded) {
                    context.showToast(context.getString(R.string.save_succeed))
                } else {
                    context.showToast(context.getString(R.string.save_failed))
                }
                onFinished(succeeded, null)
            }
        } else {
            // 保存本地文件
            try {
                // When no file is set, nothing is saved and onFinished is not called.
                file.value?.let { file ->
                    // 将所有模型相关文件都保存进 IO 线程
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                        // The deleter is built from the tree being saved, so it lists only images
                        // that this tree does not reference.
                        val imageSignDeleter = getImageDeleter(context, treeModel)
                        val succeeded = MinderSpec.kmManager
                            .saveKmFile(context, nodeBean, file, false, imageSignDeleter)
                        // This is the path reported to onFinished; it changes only when the rename
                        // succeeds.
                        var savedFile = file
                        // 当保存新文件时，将文件名称设置为脑图一级节点文字
                        if (isNewFile) {
                            val fileName = getRootForFileName(treeModel)
                            if (fileName.isNotEmpty()) {
                                val originName = "$fileName.km"
                                val originPath = file.parentFile.absolutePath + 
                                        File.separator + originName
                                // kmManager.renameKm receives only the base name of the free path,
                                // without the extension.
                                val newPath = FileUtils.checkNewFileName(originPath, 0)
                                val newFile = File(newPath)
                                // Later saves go to the renamed file, which is no longer new.
                                if (MinderSpec.kmManager.renameKm(file, newFile.nameWithoutExtension)) {
                                    savedFile = newFile
                                    isNewFile = false
                                    this@EditMapVM.file.postValue(newFile)
                                }
                            }
                        }
                        // Toasts and the callback run on the main thread.
                        withContext(Dispatchers.Main) {
                            if (succeeded) {
                                context.showToast(context.getString(R.string.save_succeed))
                            } else {
                                context.showToast(context.getString(R.string.save_failed))
                            }
                            onFinished(succeeded, savedFile.absolutePath)
                        }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            withContext(Dispatchers.Main) {
                                onFinished(false, null)
                                context.showToast(context.getString(R.string.save_failed))
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                onFinished(false, null)
                context.showToast(context.getString(R.string.save_failed))
            }
        }
    }

    // 获得图片文件的标记删除器
    private fun getImageDeleter(
        context: Context,
        treeModel: TreeModel
    ): MindMapStorage.ImageSignDeleter {
        // 收集无用的引用文件
        val imagePath2Delete = ArrayList<String>()
        // A file counts as unused when its absolute path is not in this collection.
        val referenceImages = treeModel.getReferenceImages()
        file.value?.let { file ->
            // 指定文件夹
            val placeFolder = workPath + File.separator + "." + file.name
            val resFolder = File(placeFolder)
            if (resFolder.isDirectory) {
                resFolder.listFiles()?.forEach { res ->
                    // 预览图默认不删除
                    if (res.name != "preview.jpg") {
                        // 如果被使用, 就不删除
                        if (!referenceImages.contains(res.absolutePath)) {
                            imagePath2Delete.add(res.absolutePath)
                        }
                    }
                }
            }
        }
        // Every file in the cache work folder that no node references is marked, including preview
        // files.
        val placeFolder = context.cacheDir.absolutePath + File.separator + MinderSpec.workPath
        val cacheResFolder = File(placeFolder)
        if (cacheResFolder.exists()) {
            cacheResFolder.listFiles()?.forEach { res ->
                // 如果被使用, 就不删除
                if (!referenceImages.contains(res.absolutePath)) {
                    imagePath2Delete.add(res.absolutePath)
                }
            }
        }
        return MindMapStorage.ImageSignDeleter(imagePath2Delete)
    }
    /** 自动验证新文件名称是否存在, 如果存在会添加重复次数 */
    private fun checkNewFile(newFilePath: String, repetition: Int = 0): String {
        // With "/d/a.km" already present, this tries "/d/a(1).km", then "/d/a(2).km", and so on;
        // the suffix goes before the last dot.
        val filePath =
            if (repetition == 0) {
                newFilePath
            } else {
                newFilePath.substringBeforeLast(".") +
                        "(" + repetition + ")." +
                    newFilePath.substringAfterLast(".")
            }
        val newFile = File(filePath)
        return if (newFile.exists()) checkNewFile(newFilePath, repetition + 1) else filePath
    }
    
    /**
     * Builds the list only once per model; reset outlineData to null to rebuild it. It assigns
     * .value, so it must run on the main thread.
     */
    fun generateOutlineData() {
        if (outlineData.value != null) {
            Log.d(TAG, "generateOutlineData: 已有大纲数据，跳过加载")
            return
        }
        val newData: ArrayList<NodeModel> = ArrayList()
        Log.d(TAG, "generateOutlineData: 加载大纲数据")
        // Works on a deep clone, so clearing the child lists does not touch the live tree.
        treeModel.value?.deepClone()?.let {
            val rootNode = it.rootNode
            rootNode.tier = 0
            newData.add(rootNode)
            // Produces a pre-order list with each node's tier equal to its depth, and the root at
            // 0.
            addChildren(newData, rootNode.childNodes, 1)
            // 清理残留的子节点
            rootNode.childNodes.clear()
        }
        outlineData.value = newData
    }

    /**
     * Root A with child B, where B has child C, gives [A tier 0, B tier 1, C tier 2]. A node's
     * children are cleared only after its descendants have been added.
     */
    private fun addChildren(
        data: ArrayList<NodeModel>,
        children: List<NodeModel>,
        tier: Int
    ) {
        children.forEach { child ->
            child.tier = tier
            // 添加当前节点到平铺列表
            data.add(child)
            // 如果有子节点，递归处理
            if (child.childNodes.isNotEmpty()) {
                addChildren(data, child.childNodes, tier + 1)
            }
            // 清理子节点
            child.childNodes.clear()
        }
    }

    /**
     * 保存文件到网络
     */
    @Throws(IOException::class)
    open fun uploadFile(
        context: Context,
        nodeBean: NodeBean,
        filename: String,
        callBack: (Boolean) -> Unit
    ) {
        // TODO: 在这里写上传的实现 
        callBack.invoke(false)
    }

    // 用于临时存储主题根节点的栈
    private val rootNodeStack = Stack<NodeModel>()
    // 改变根节点
    fun changeRootNode(nodeModel: NodeModel) {
        // The same TreeModel is changed in place, so the value is assigned again to notify
        // observers.
        treeModel.value?.let {
            // 存储旧的根节点
            rootNodeStack.push(it.rootNode)
            it.rootNode = nodeModel
        treeModel.value = it
        }
    }

    // 返回上一级根节点
    fun backToLastRoot() {
        // Must follow a matching changeRootNode; java.util.Stack.pop throws EmptyStackException
        // when the stack is empty.
        treeModel.value?.let {
            // 获取上一级根节点
            
            rootNodeStack.pop()?.let { root ->
                // 非空, 直接替换
                it.rootNode = root
                treeModel.value = it
            }
        }
    }
    
    /**
     * Keeps the workspace when the model is cleared, for example when another screen still needs
     * the files.
     */
    fun setDoNotClearCache() {
        isClearCacheWhenExit = false
    }
    
    override fun onCleared() {
        // 是否清理缓存
        if (isClearCacheWhenExit) {
            // 最后退出时清理工作空间
            MindMapStorage.clearWorkSpace(getApplication())
        }
        super.onCleared()
    }
    
    companion object {
        private const val TAG = "EditMapVM"
    }
    
    /**
     * The property getters already have these JVM names, so these functions are renamed to avoid a
     * signature clash.
     */
    @JvmName("treeModelData")
    fun getTreeModel(): LiveData<TreeModel> {
        return treeModel
    }

    @JvmName("mindMapTitleData")
    fun getMindMapTitle(): LiveData<String> {
        return mindMapTitle
    }

    @JvmName("internetFileData")
    fun isInternetFile(): MutableLiveData<Boolean> {
        return isInternetFile
    }

    @JvmName("fileData")
    fun getFile(): LiveData<File> {
        return file
    }

    /**
     * Worked out once at construction, from the file's parent at that time, then the handle's
     * "workPath", then the app's files folder. A later rename or file change does not update it.
     */
    val workPath: String = file.value?.parentFile?.absolutePath
        ?: handle["workPath"] // 兜底, 通过 handle 获取
        // 兜底, 默认路径
        ?: (application.filesDir.absolutePath + File.separator + MinderSpec.workPath)
}
