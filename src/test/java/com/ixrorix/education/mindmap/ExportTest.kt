package com.ixrorix.education.mindmap

import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import com.draneto.mindereditor.databinding.ActivityMindMapBinding
import com.draneto.mindereditor.view.SelectionDialog
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.MindMapLocalListActivity
import com.ixrorix.education.activity.mindmap.editmap.EditMapActivity
import com.ixrorix.education.activity.mindmap.editmap.MindMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.ByteArrayOutputStream

/**
 * Export from the editor's menu: PNG into Pictures/MindMap, then shown. (PDF is not run: Robolectric has no native
 * PdfDocument, which reports "document is closed" at its first page.)
 */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    @Before
    fun fresh() = TestSupport.resetAppStatics()

    private fun export(fragment: MindMapFragment, which: Int) {
        ActivityMindMapBinding.bind(fragment.requireView()).ivMenu.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0)) // create_image
        val rcv = (ShadowDialog.getLatestDialog() as SelectionDialog).binding.recyclerView
        rcv.scrollToPosition(which); rcv.measure(0, 0); rcv.layout(0, 0, 1000, 1000)
        rcv.findViewHolderForAdapterPosition(which)!!.itemView.performClick()
    }

    @Test
    fun mapExportsAsPng() {
        val list = Robolectric.buildActivity(MindMapLocalListActivity::class.java).setup().get()
        await("the default map") { list.adapter.mData.isNotEmpty() }
        val activity = Robolectric.buildActivity(EditMapActivity::class.java,
            Intent(list, EditMapActivity::class.java).putExtra("mindmapFile", list.adapter.mData[0])).setup().get()
        var fragment: MindMapFragment? = null
        await("the map") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<MindMapFragment>().firstOrNull()
            fragment?.treeView?.treeModel != null && fragment!!.treeView.measuredWidth > 0
        }

        // PNG: the picture goes to the gallery, then a viewer is asked to show it
        val png = ByteArrayOutputStream()
        // Robolectric's media store gives the first picture id 1; its own file streams can't be closed on Java 17
        // without --add-opens java.base/java.io, so the picture is caught in memory
        val resolver = shadowOf(activity.contentResolver)
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png)
        export(fragment!!, 0)
        var view: Intent? = null
        await("the picture") { view = shadowOf(activity).nextStartedActivity; view != null }
        assertEquals(Intent.ACTION_VIEW, view!!.action)
        assertEquals("Pictures/MindMap", resolver.insertStatements.last().contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val bitmap = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        assertNotNull("a PNG was written", bitmap)
        assertEquals(fragment!!.treeView.measuredWidth, bitmap.width)
    }
}
