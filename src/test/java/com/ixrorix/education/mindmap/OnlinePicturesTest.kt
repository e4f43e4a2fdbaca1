/*
 * Tests the online picture gallery against a class-level test server. The upload button opens the
 * Matisse picker, and the test answers it with one local file. It waits for the uploaded picture
 * to be listed, then checks that the server returns the same bytes. Finally it taps the grid item,
 * which must finish the gallery and hand the address back in the result intent.
 */
package com.ixrorix.education.mindmap

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.GetOnlinePicActivity
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** The online picture gallery of map nodes: pictures picked on the device are uploaded, listed, and one is handed back. */
@RunWith(RobolectricTestRunner::class)
class OnlinePicturesTest {
    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    @Before
    fun fresh() = TestSupport.resetAppStatics()

    @Test
    fun pickedPictureUploadedListedAndHandedBack() {
        val gallery = Robolectric.buildActivity(GetOnlinePicActivity::class.java).setup().get()
        // The storage permissions are granted before the upload tap.
        shadowOf(gallery.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        gallery.binding.tvUploadImg.performClick()
        val picker = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(MatisseActivity::class.java.name, picker.intent.component!!.className)
        val bytes = byteArrayOf(9, 8, 7, 6)
        val picked = File(gallery.cacheDir, "leaf.jpg").apply { writeBytes(bytes) }
        // receiveResult sends the picker's result back to the gallery as though the picker had
        // returned one selected file URI.
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(picked))))

        await("the upload and the new list") { gallery.adapter.mData.size == 1 }
        val url = gallery.adapter.mData[0].url!!
        // The bytes read back from the listed URL must equal the ones written, so the file was
        // uploaded in full.
        assertArrayEquals(bytes, URL(url).readBytes())

        // a tap hands the picture's address back (as RESULT_CANCELED, which the editor's fragment expects)
        val grid = gallery.binding.rcvSelectPic
        // A layout pass is needed so that the grid has a child view to click.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        grid.getChildAt(0).performClick()
        assertTrue(gallery.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).resultCode)
        assertEquals(url, shadowOf(gallery).resultIntent.getStringExtra("url"))
    }
}
