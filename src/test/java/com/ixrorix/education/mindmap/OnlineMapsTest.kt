/*
 * Runs the online map list and the editor against a local server that is started once for the
 * class. editAndLeave opens the editor, applies one edit, then presses back until the activity
 * finishes, which is when the upload counts as done. The first pass creates a map. The list is
 * then refreshed and must show that map, named after its root. The second pass opens that map
 * through the mindmap2 extra and adds a node. Finally the map's file is fetched straight from the
 * server to check it holds the change.
 */
package com.ixrorix.education.mindmap

import android.content.Intent
import com.draneto.minder.command.AddNode
import com.draneto.minder.command.ChangeNodeText
import com.draneto.minder.model.NodeModel
import com.draneto.mindereditor.bean.MindMapBean2
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.MindMapOnlineListActivity
import com.ixrorix.education.activity.mindmap.editmap.EditMapActivity
import com.ixrorix.education.activity.mindmap.editmap.MindMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Online maps: a new map saved to the server, listed, opened and saved again with a change. */
@RunWith(RobolectricTestRunner::class)
class OnlineMapsTest {
    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    @Before
    fun fresh() = TestSupport.resetAppStatics()

    private fun editAndLeave(intent: Intent, edit: (MindMapFragment) -> Unit) {
        val activity = Robolectric.buildActivity(EditMapActivity::class.java, intent).setup().get()
        var fragment: MindMapFragment? = null
        await("the map") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<MindMapFragment>().firstOrNull()
            fragment?.treeView?.treeModel != null
        }
        edit(fragment!!)
        // the first back closes the editing tools a new map opens with, the next one saves
        if (fragment!!.softKeyboardToolView.isVisible()) {
            activity.onBackPressed()
            // The second back must wait until the tools are hidden; otherwise it could also be
            // spent closing them instead of saving.
            await("the tools closed") { !fragment!!.softKeyboardToolView.isVisible() }
        }
        activity.onBackPressed()
        await("the upload") { activity.isFinishing }
    }

    @Test
    fun newMapUploadedListedOpenedAndSavedAgain() {
        val list = Robolectric.buildActivity(MindMapOnlineListActivity::class.java).setup().get()
        list.binding.fabAdd.performClick()
        editAndLeave(shadowOf(list).nextStartedActivity) {
            val root = it.treeView.treeModel!!.rootNode
            it.treeView.executeNewCmd(ChangeNodeText(it.treeView, root, root.value, "Solar"))
        }

        // The list was built before the upload, so it is refreshed explicitly.
        list.refreshOnlineList()
        await("the list") { list.adapter.mData.isNotEmpty() }
        // single() asserts that the server holds exactly one map.
        val map: MindMapBean2 = list.adapter.mData.single()
        assertEquals("Solar", map.name)

        editAndLeave(Intent(list, EditMapActivity::class.java).putExtra("mindmap2", map)) {
            val root = it.treeView.treeModel!!.rootNode
            assertEquals("Solar", root.value)
            it.treeView.executeNewCmd(AddNode(it.treeView, root, NodeModel("Mars"), isOpenEdit = false))
        }
        val km = URL("http://127.0.0.1:" + server.port() + "/" + map.url).readText()
        // Quoting "Mars" matches it as a string value in the file text. The file text is passed as
        // the failure message.
        assertTrue(km, km.contains("\"Mars\""))
    }
}
