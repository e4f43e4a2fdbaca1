/*
 * Shows mind maps fetched from a remote service in a vertical list and lets the user open, create
 * or delete them. init wires the views first, then refreshOnlineList loads the list; the load runs
 * again on every onResume and after each successful delete. Tapping an item or the add button
 * starts EditMapActivity, passing either the tapped item or a fresh one-node tree marked as an
 * online file. A long press asks for confirmation, encrypts the item's name and posts it to the
 * delete endpoint.
 */
package com.ixrorix.education.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import android.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.trello.rxlifecycle4.android.ActivityEvent
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.ixrorix.education.R
import com.ixrorix.education.activity.mindmap.editmap.EditMapActivity
import com.ixrorix.education.adapter.MindMapOnlineListAdapter
import com.ixrorix.education.databinding.ActivityMindMapLocalListBinding
import com.ixrorix.education.utils.rsa.RSACipherStrategy
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.utils.SysBarSetter
import java.io.File

class MindMapOnlineListActivity : BaseViewBindingActivity<ActivityMindMapLocalListBinding>() {

    val path by lazy {
        filesDir.absolutePath + File.separator + "mindMap"
    }
    val adapter by lazy {
        MindMapOnlineListAdapter()
    }

    /**
     * Built on first use, which is the refreshOnlineList call from init, and then reused for the
     * delete requests.
     */
    val apiService by lazy {
        Api.getMindMapApiService(this)
    }

    override fun initBinding(inflater: LayoutInflater): ActivityMindMapLocalListBinding {
        return ActivityMindMapLocalListBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
        refreshOnlineList()
    }

    override fun setNavigationBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun setSystemUiFlag(): Int {
        return SysBarSetter.getSystemUiFlag()
            .layoutStable()
            .lightStatusBar()
            .lightNavigationBar()
            .layoutHindNavigation()
            .build()
    }

    /**
     * Replaces the adapter contents only when the request succeeds; on an error the previous list
     * stays on screen and only the stack trace is printed.
     */
    internal fun refreshOnlineList() {
        apiService.getMindMapBean2("v1/mind")
            .compose(RxHelper.handleMainResult(this))
            .subscribe({
                // Clearing first matters because this runs on init, on every resume and after
                // deletes; without it each refresh would append a second copy of the list.
                adapter.clear()
                adapter.addData(it)
            }, {
                it.printStackTrace()
            })
    }

    private fun initView() {
        binding.also {
            it.titleBar.setTitle("网络列表")
            it.titleBar.hindRightBtn()
            it.rcvMindMap.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.rcvMindMap.adapter = adapter

            it.fabAdd.setOnClickListener {
                // A new map starts as a tree holding just one root node labelled "My Theme".
                val treeModel = TreeModel(NodeModel("My Theme"))
                val intent = Intent(this@MindMapOnlineListActivity, EditMapActivity::class.java)
                intent.putExtra("treeModel", treeModel)
                // Marks the new map as an online file, unlike a map opened from the local list.
                intent.putExtra("isInternetFile", true)
                startActivity(intent)
            }
            // keep the title bar, list and add button clear of the system bars
            it.root.setOnApplyWindowInsetsListener { v, insets ->
                it.titleBar.setPadding(
                    it.titleBar.paddingLeft,
                    insets.systemWindowInsetTop,
                    it.titleBar.paddingRight,
                    it.titleBar.paddingBottom
                )
                it.rcvMindMap.setPadding(
                    it.rcvMindMap.paddingLeft,
                    it.rcvMindMap.paddingTop,
                    it.rcvMindMap.paddingRight,
                    insets.systemWindowInsetBottom
                )

                // The FAB's bottom margin is its normal dimen plus the bottom inset, e.g. a 48 px
                // fab_margin with a 126 px navigation bar gives 174 px.
                val params = it.fabAdd.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        resources.getDimensionPixelSize(R.dimen.fab_margin) + insets.systemWindowInsetBottom
                    )
                }
                it.fabAdd.layoutParams = params
                // Marks the window insets as used, so child views do not apply the same offsets a
                // second time.
                insets.consumeSystemWindowInsets()
            }
            // The tapped item goes under the "mindmap2" key, while a new map uses "treeModel", so
            // the editor gets one or the other.
            adapter.onItemClickListener = MindMapOnlineListAdapter.OnItemClickListener {
                val intent = Intent(this@MindMapOnlineListActivity, EditMapActivity::class.java)
                intent.putExtra("mindmap2", it)
                startActivity(intent)
            }

            adapter.onItemLongClickListener = MindMapOnlineListAdapter.OnItemLongClickListener {
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setTitle("提醒")
                dialogBuilder.setMessage("确定删除此文件？")

                // Only the positive button deletes; the negative button just closes the dialog.
                dialogBuilder.setPositiveButton(getString(R.string.ok)) { dialog, which ->
                    val rsa = RSACipherStrategy(
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZoQqjOZEDV0eIFu0IQB8io6qE\n" +
                                "yToTR7utzDae86SsRSSOhvHbdFNCdShLUa34y4MYC9uBWfxtOLyPjnP2SJtFhLS1\n" +
                                "JROC0wKsgAaHWWayVJDBAU6yg+SMjfeXQoShGWuKOUVHRAy/BR3JAqlvVUk2+aJR\n" +
                                "eznsgUP0wKNSvSeTDwIDAQAB"
                    )
                    // The server identifies the map only by its name, which is sent encrypted with
                    // the cipher built from the key text above.
                    val rsaName = rsa.encrypt(it.name)
                    // bindUntilEvent(DESTROY) ends the request when the activity is destroyed, so
                    // no callback shows a toast or refreshes a list that is gone.
                    apiService.delMindMap("v1/mind/delete", rsaName)
                        .compose(RxHelper.io2main<Any>())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe({ wrapper ->
                            if (wrapper.code == 200) {
                                // Code 200 reloads the list so the deleted entry disappears; any
                                // other code shows the server's msg instead.
                                refreshOnlineList()
                            } else {
                                Toast.makeText(context, wrapper.msg, Toast.LENGTH_SHORT).show()
                            }
                        }, {
                            it.printStackTrace()
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show()
                        })
                }
                dialogBuilder.setNegativeButton(getString(R.string.cancel_a)) { dialog, which -> }
                dialogBuilder.create().show()
            }
        }
    }

    /**
     * Reloading on resume picks up maps created or changed in EditMapActivity once the user comes
     * back to this screen.
     */
    override fun onResume() {
        super.onResume()
        refreshOnlineList()
    }
}
