/*
 * Lists the mind-map .km files kept in a "mindMap" folder under the app's private files directory
 * and opens them in EditMapActivity. init creates or checks that folder on the IO dispatcher and
 * writes a default map on the first open. It then switches to the main thread to wire up the list,
 * the add button and the window-insets handling, and fills the list. onResume and each delete
 * refill the adapter from the folder through refreshFileList, so the list mirrors the disk rather
 * than keeping its own state. New maps go to the editor as two identically built three-child
 * trees, with a target file named by the current time.
 */
package com.ixrorix.education.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.utils.NodeHelper
import com.draneto.mindereditor.utils.storage.MindMapStorage
import com.ixrorix.education.R
import com.ixrorix.education.activity.mindmap.editmap.EditMapActivity
import com.ixrorix.education.adapter.MindMapLocalListAdapter
import com.ixrorix.education.databinding.ActivityMindMapLocalListBinding
import com.ixrorix.education.utils.FileUtils
import com.ixrorix.education.utils.PrefUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MindMapLocalListActivity : BaseViewBindingActivity<ActivityMindMapLocalListBinding>() {

    /**
     * Lazy because filesDir needs the activity's base context, which is not attached when fields
     * are initialised; every file operation here resolves against this folder.
     */
    val path: String by lazy {
        filesDir.absolutePath + File.separator + "mindMap"
    }

    /**
     * One adapter instance is shared by initView and refreshFileList, so onResume can fill it even
     * before initView attaches it to the RecyclerView.
     */
    val adapter: MindMapLocalListAdapter by lazy { MindMapLocalListAdapter() }

    override fun initBinding(inflater: LayoutInflater): ActivityMindMapLocalListBinding =
        ActivityMindMapLocalListBinding.inflate(inflater)

    override fun init(savedInstanceState: Bundle?) {

        // Folder creation and the default file write are disk work, so they run on IO; views and
        // the adapter are only touched after switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = initStorage()
            // The default map is written only when the folder is usable and the first-open
            // preference is still unset, and the flag is set only after createDefaultFile returns.
            if (PrefUtils.isFirstOpenMindMap(this@MindMapLocalListActivity) && result) {
                createDefaultFile()
                PrefUtils.setFirstOpenMindMap(this@MindMapLocalListActivity)
            }
            withContext(Dispatchers.Main) {
                // If the folder can't be made or isn't a directory, no adapter or listeners are
                // set and only a toast is shown.
                if (result) {
                    initView()
                    // onResume may have listed the folder before the default map was written
                    refreshFileList()
                } else {
                    Toast.makeText(applicationContext, "工作路径初始化失败", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    override fun setNavigationBarColor(): Int {
        return ContextCompat.getColor(context, R.color.mathActivityBg)
    }

    private fun initView() {
        binding.apply {
            rcvMindMap.layoutManager = LinearLayoutManager(
                this@MindMapLocalListActivity,
                RecyclerView.VERTICAL,
                false
            )
            rcvMindMap.adapter = adapter
            fabAdd.setOnClickListener {

                // The editor receives a root with three empty children and style 2; oldTreeModel
                // is built the same way as a separate instance and passed alongside it.
                val rootNode = NodeModel("My Theme")
                val treeModel = TreeModel(rootNode)
                treeModel.addNode(rootNode, NodeModel(""))
                treeModel.addNode(rootNode, NodeModel(""))
                treeModel.addNode(rootNode, NodeModel(""))
                treeModel.style = 2
                val oldRootNode = NodeModel("My Theme")
                val oldTreeModel = TreeModel(oldRootNode)
                oldTreeModel.addNode(oldRootNode, NodeModel(""))
                oldTreeModel.addNode(oldRootNode, NodeModel(""))
                oldTreeModel.addNode(oldRootNode, NodeModel(""))
                oldTreeModel.style = 2
                val intent = Intent(this@MindMapLocalListActivity, EditMapActivity::class.java)
                intent.putExtra("treeModel", treeModel)
                intent.putExtra("oldTreeModel", oldTreeModel)
                // a new map gets its file now; the first save renames it to the root text
                intent.putExtra("mindmapFile", File(path, "${System.currentTimeMillis()}.km"))
                intent.putExtra("isNewFile", true)
                intent.putExtra("isInternetFile", false)
                startActivity(intent)
            }

            titleBar.setRightBtnListener {
                startActivity(Intent(this@MindMapLocalListActivity, MindMapOnlineListActivity::class.java))
            }

            //处理系统UI
            root.setOnApplyWindowInsetsListener { _, insets ->
                titleBar.setPadding(
                    titleBar.paddingLeft,
                    insets.systemWindowInsetTop,
                    titleBar.paddingRight,
                    titleBar.paddingBottom
                )
                // The bottom inset goes into the list's padding so its last row can scroll above
                // the navigation bar, while the top inset went to the title bar.
                rcvMindMap.setPadding(
                    rcvMindMap.paddingLeft,
                    rcvMindMap.paddingTop,
                    rcvMindMap.paddingRight,
                    insets.systemWindowInsetBottom
                )
                // The margin is rebuilt from fab_margin plus the inset rather than added to the
                // current margin, so repeated inset dispatches don't stack; for example, 16px plus
                // 48px stays 64px each time.
                fabAdd.updateLayoutParams<ViewGroup.LayoutParams> {
                    (this as? ViewGroup.MarginLayoutParams)?.let {
                        it.setMargins(
                            it.leftMargin,
                            it.topMargin,
                            it.rightMargin,
                            resources.getDimensionPixelSize(R.dimen.fab_margin) + insets.systemWindowInsetBottom
                        )
                    }
                }
                // Consuming the insets keeps child views from applying them a second time.
                insets.consumeSystemWindowInsets()
            }
        }

        // An existing map is opened with only the file and the local flag, without tree extras or
        // isNewFile.
        adapter.onItemClickListener = MindMapLocalListAdapter.OnItemClickListener { file ->
            val intent = Intent(this@MindMapLocalListActivity, EditMapActivity::class.java)
            intent.putExtra("mindmapFile", file)
            intent.putExtra("isInternetFile", false)
            startActivity(intent)
        }

        adapter.onItemLongClickListener = MindMapLocalListAdapter.OnItemLongClickListener { file ->
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@MindMapLocalListActivity)
            builder.setTitle("提醒")
            builder.setMessage("确定删除此文件？")
            builder.setPositiveButton("确定") { _, _ ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        MinderSpec.kmManager.delKm(file)
                        withContext(Dispatchers.Main) {
                            refreshFileList()
                        }
                    }

            }
            builder.setNegativeButton("取消") { _, _ ->
                // 空实现
            }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    private fun refreshFileList() {
        // A null result leaves the adapter untouched, so the old rows stay; a non-null list
        // replaces every row.
        val fileList: List<File>? = FileUtils.getAllFile(path)

        if (fileList != null) {
            adapter.clear()
            adapter.addData(fileList)
        }
    }

    /**
     * Returns true when the path already is a directory or when mkdirs succeeds; a plain file at
     * this path gives false.
     */
    private fun initStorage(): Boolean {
        val file = File(path)
        return if (!file.exists()) {
            file.mkdirs()
        } else {
            file.isDirectory
        }
    }

    /**
     * createNewFile does nothing if the file already exists; saveKmFile then writes the
     * three-child, style-2 tree converted by NodeHelper over it.
     */
    suspend fun createDefaultFile() {
        withContext(Dispatchers.IO) {
            val fileName = "思维导图"
            val file = File(path + File.separator + fileName + ".km")
            file.createNewFile()
            val rootNode = NodeModel("")
            val treeModel = TreeModel(rootNode)
            treeModel.style = 2
            treeModel.addNode(rootNode, NodeModel(""))
            treeModel.addNode(rootNode, NodeModel(""))
            treeModel.addNode(rootNode, NodeModel(""))
            val nodeBean = NodeHelper.toXiaomaNodeBean(treeModel)

            MinderSpec.kmManager
                .saveKmFile(
                    application,
                    nodeBean,
                    file,
                    true,
                    MindMapStorage.ImageSignDeleter()
                )
        }
    }

    /**
     * Re-reads the folder every time the activity returns to the front, for example after
     * EditMapActivity closes.
     */
    override fun onResume() {
        super.onResume()
        refreshFileList()
    }

}
