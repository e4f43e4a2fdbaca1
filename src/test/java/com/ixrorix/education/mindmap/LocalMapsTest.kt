package com.ixrorix.education.mindmap

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.draneto.minder.model.TreeModel
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.MindMapLocalListActivity
import com.ixrorix.education.activity.mindmap.editmap.EditMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Local maps: the list of the .km files in filesDir/mindMap with its first-run map, creating and deleting a map. */
@RunWith(RobolectricTestRunner::class)
class LocalMapsTest {
    @Before
    fun fresh() = TestSupport.resetAppStatics()

    @Test
    fun firstRunListsDefaultMapCreatesAndDeletes() {
        val list = Robolectric.buildActivity(MindMapLocalListActivity::class.java).setup().get()
        await("the default map") { list.adapter.mData.isNotEmpty() }
        val default = File(list.path, "思维导图.km")
        assertEquals(listOf(default), list.adapter.mData)

        // the add button opens the editor on a new map with a file of its own
        list.binding.fabAdd.performClick()
        val edit = shadowOf(list).nextStartedActivity
        assertEquals(EditMapActivity::class.java.name, edit.component!!.className)
        assertTrue(edit.getBooleanExtra("isNewFile", false))
        assertEquals(File(list.path), (edit.getSerializableExtra("mindmapFile") as File).parentFile)
        assertEquals(3, (edit.getSerializableExtra("treeModel") as TreeModel).rootNode.childNodes.size)

        // a long press asks, then deletes the map
        list.binding.rcvMindMap.measure(0, 0); list.binding.rcvMindMap.layout(0, 0, 1000, 1000)
        list.binding.rcvMindMap.getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the delete") { list.adapter.mData.isEmpty() }
        assertFalse(default.exists())
    }
}
