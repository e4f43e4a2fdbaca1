/*
 * Exercises the wrong-question book end to end under Robolectric. A drawn photo is handed back
 * through a broadcast, read by OCR, tagged and saved on the edit screen, then counted on the home
 * screen, picked on the subject screen and composed into a .docx paper whose contents and saved
 * row are checked. Other tests open a stored question by id, feed a blank photo to OCR, and drive
 * the subject fragment's filters directly. freshStart empties review_wrong and test_pager around
 * every test, so single() and the counts see only that test's rows.
 */
package com.ixrorix.chinese

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.image.singleselector.SelectorSpec
import com.image.singleselector.camera.SimpleCameraActivity
import com.ixrorix.chinese.activity.EditReviewWrongActivity
import com.ixrorix.chinese.activity.WrongReviewHomeActivity
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.reviewWrong.SubjectReviewWrongActivity
import com.ixrorix.chinese.reviewWrong.fragment.SubjectReviewWrongF
import com.ixrorix.chinese.ui.EditTextDialog
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.database.DatabaseSingleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import javax.imageio.ImageIO

/** The wrong-question book: record from a photo, tag, find under the subject, filter, compose a paper. */
@RunWith(RobolectricTestRunner::class)
class ReviewWrongTest {

    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    /**
     * These are getters, not stored values, so each use asks again for the current application and
     * the singleton's DAO.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = DatabaseSingleton.getInstance(app).daoReviewWrong()

    /**
     * Annotated for both before and after, so each test starts and ends with reset statics and
     * empty tables.
     */
    @Before @After
    fun freshStart() {
        TestSupport.resetAppStatics()
        // The database singleton outlives each test's application: start and leave the book empty.
        DatabaseSingleton.getInstance(app).openHelper.writableDatabase.run {
            execSQL("DELETE FROM review_wrong")
            execSQL("DELETE FROM test_pager")
        }
    }

    private fun jpeg(name: String, width: Int): String = File(app.filesDir, name).also {
        // Writes a blank RGB JPEG, width by 30 pixels, into filesDir and returns its path; its
        // bytes are later compared with the picture embedded in the paper.
        ImageIO.write(BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }.path

    /** A photo of [text] in black on white. */
    private fun photo(name: String, text: String): String = File(app.filesDir, name).also {
        // On a 240×80 canvas, the white fill comes first, then 40-point antialiased sans-serif
        // text with its baseline at y 55, large and plain enough for OCR to read; an empty text
        // leaves a white image.
        val image = BufferedImage(240, 80, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run {
            color = Color.WHITE
            fillRect(0, 0, 240, 80)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 40)
            setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            drawString(text, 30, 55)
        }
        ImageIO.write(image, "jpg", it)
    }.path

    private fun rowWithText(list: RecyclerView, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { row -> row.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == text }

    /**
     * The cast fails unless fragment4 holds a NavHostFragment; the dialogs and pages navigation
     * shows are looked up in its child manager.
     */
    private fun navHost(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment4) as NavHostFragment).childFragmentManager

    @Test
    fun photoIsTaggedSavedFoundUnderItsSubjectAndComposedIntoAPaper() {
        val older = jpeg("older.jpg", 60)
        // A 数学 question is saved beforehand at time 1000, so once the new one is saved the subject
        // holds two and this one is the older.
        runBlocking { dao.insertKt(ReviewWrongEntity(null, 1000, 0, older, null, null, null, "数学", listOf("减法"), 1, "选择题", "概念错误")) }
        // Permission is granted before the camera button is tapped, and the tap is then expected
        // to start SimpleCameraActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val homeCtl = Robolectric.buildActivity(WrongReviewHomeActivity::class.java).setup()
        val home = homeCtl.get()
        home.findViewById<View>(R.id.startCamera).performClick()
        assertEquals(SimpleCameraActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The image module hands the photo back as its doodle screen does.
        val photo = photo("photo.jpg", "3+4=?")
        // The request code must match the one SelectorSpec holds, and extra_output_path carries
        // the photo's path.
        app.sendBroadcast(Intent("action_get_photo").putExtra("requestCode", SelectorSpec.getInstance().requestCode)
            .putExtra("extra_output_path", photo))
        // Idling the main looper delivers the broadcast, after which home is expected to start the
        // edit screen with that path.
        shadowOf(Looper.getMainLooper()).idle()
        val toEdit = shadowOf(home).nextStartedActivity
        assertEquals(photo, toEdit.getStringExtra("photoPath"))

        val edit = Robolectric.buildActivity(EditReviewWrongActivity::class.java, toEdit).setup().get()
        edit.findViewById<View>(R.id.questionText).performClick()
        await("read by OCR") { edit.findViewById<EditText>(R.id.editText).text.toString() == "3+4=?" }
        edit.findViewById<View>(R.id.radioButton5).performClick()
        edit.findViewById<View>(R.id.updateReviewWrong).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<View>(R.id.rb_math).performClick()
        edit.findViewById<View>(R.id.knowledgeFlex).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val points = edit.findViewById<RecyclerView>(R.id.oneLayerRecycle)
        // The knowledge rows come from the stubs server, so the poll waits for more than one row
        // before looking for 加法.
        await("knowledge points of v1/topic") { points.childCount > 1 }
        rowWithText(points, "加法").performClick()
        edit.findViewById<View>(R.id.okClick).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // rb_little and rb_fill are expected to store 2 and 填空题, as the saved row checked below
        // shows.
        edit.findViewById<View>(R.id.rb_little).performClick()
        edit.findViewById<View>(R.id.rb_fill).performClick()
        val reasons = edit.findViewById<RecyclerView>(R.id.reasonRecycle)
        (0 until reasons.childCount).map { reasons.getChildAt(it).findViewById<TextView>(R.id.memberText) }
            .first { it.text.toString() == "思路错误" }.performClick()
        edit.findViewById<View>(R.id.updateReviewWrong).performClick()
        await("saved") { edit.isFinishing }
        // Takes the first row dao.all returns as the new question, then compares every tagged
        // field with the choices made above.
        val saved = runBlocking { dao.all() }.first()
        assertEquals(listOf(photo, "数学", listOf("加法"), 2, "填空题", "思路错误"),
            listOf(saved.questionPath, runBlocking { dao.getByIdKt(saved.id) }.subject, saved.knowledge, saved.partRadio, saved.typeRadio, saved.reasonId))

        // The home screen's 数学 count is awaited only after a pause and resume, and must now be 2题:
        // the older row plus the new one.
        homeCtl.pause().resume()
        await("count") { home.findViewById<TextView>(R.id.mathNumberW).text.toString() == "2题" }
        home.findViewById<View>(R.id.mathReviewWrong).performClick()
        val subject = Robolectric.buildActivity(SubjectReviewWrongActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = subject.findViewById<RecyclerView>(R.id.list)
        await("数学 questions") { list.childCount == 2 }
        subject.findViewById<View>(R.id.next).performClick() // 组卷复习: pick the older one first
        shadowOf(Looper.getMainLooper()).idle()
        val pick = subject.findViewById<RecyclerView>(R.id.list)
        await("rows to pick") { pick.childCount == 2 }
        // Rows are newest first, so child 1 is the older question and child 0 the new photo; this
        // pick order is the order the pictures take in the paper.
        pick.getChildAt(1).performClick()
        pick.getChildAt(0).performClick()
        subject.findViewById<View>(R.id.next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        subject.findViewById<View>(R.id.next).performClick() // name the paper
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = navHost(subject).fragments.filterIsInstance<EditTextDialog>().single()
        // The naming dialog must be the only EditTextDialog among the nav host's fragments and
        // must offer 数学复习卷1 as the default name.
        assertEquals("数学复习卷1", dialog.requireView().findViewById<EditText>(R.id.editText).text.toString())
        dialog.requireView().findViewById<View>(R.id.positionButton).performClick()
        await("preview") { subject.findViewById<View>(R.id.layoutMain) != null }

        val docx = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "数学复习卷1.docx")
        // The title comes first, then each number followed by a paragraph with no text.
        // pictures[0] and pictures[1] must equal the older JPEG and the photo byte for byte.
        XWPFDocument(FileInputStream(docx)).use { doc ->
            assertEquals(listOf("数学复习卷1", "1.", "", "2.", ""), doc.paragraphs.map { it.text })
            val pictures = doc.allPictures.map { it.data }
            assertArrayEquals(File(older).readBytes(), pictures[0])
            assertArrayEquals(File(photo).readBytes(), pictures[1])
        }
        assertEquals(true, subject.findViewById<FrameLayout>(R.id.layoutMain).childCount > 0) // shown by the reader
        subject.findViewById<View>(R.id.save).performClick()
        await("paper saved") { subject.isFinishing }
        // single() holds because freshStart emptied test_pager, so this save must add exactly one
        // paper, pointing at the .docx checked above.
        val paper = runBlocking { DatabaseSingleton.getInstance(app).testPager().all().first() }.single()
        assertEquals(listOf("数学复习卷1", docx.path), listOf(paper.name, paper.wordPath))
    }

    @Test
    fun questionOpenedByIdIsSavedOverItself() {
        // No cause is given, and the generated id is read back with single() since the table was
        // emptied beforehand.
        runBlocking { dao.insertKt(ReviewWrongEntity(null, 1000, 0, jpeg("q.jpg", 60), null, null, null, "数学", listOf("减法"), 1, "选择题", null)) }
        val id = runBlocking { dao.all() }.single().id
        val edit = Robolectric.buildActivity(EditReviewWrongActivity::class.java, Intent(app, EditReviewWrongActivity::class.java).putExtra("id", id)).setup().get()
        // The activity gets the id from its extra; the poll waits for the view model to carry it
        // before any save.
        await("question loaded") { ViewModelProvider(edit)[EditReviewWrongAVM::class.java].id == id }
        edit.findViewById<View>(R.id.updateReviewWrong).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the type changes, from 选择题 to 填空题, between the two save taps.
        edit.findViewById<View>(R.id.rb_fill).performClick()
        edit.findViewById<View>(R.id.updateReviewWrong).performClick()
        await("saved") { edit.isFinishing }
        // There is still exactly one row, with the same id and the new type, so saving an opened
        // question updates it rather than adding another.
        assertEquals(listOf(id to "填空题"), runBlocking { dao.all() }.map { it.id to it.typeRadio })
    }

    @Test
    fun blankPhotoLeavesTheTextQuestionEmpty() {
        // An empty string draws nothing, so the photo is plain white and OCR is expected to leave
        // the field empty.
        val intent = Intent(app, EditReviewWrongActivity::class.java).putExtra("photoPath", photo("blank.jpg", ""))
        val edit = Robolectric.buildActivity(EditReviewWrongActivity::class.java, intent).setup().get()
        edit.findViewById<View>(R.id.questionText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", edit.findViewById<EditText>(R.id.editText).text.toString())
    }

    @Test
    fun subjectListFiltersByTypeAndCauseAndSortsByMastery() {
        runBlocking {
            // Worked: four 数学 rows and one 语文 row; newest first (4000, 3000, 2000, 1000) shows 1
            // to 4, and the 语文 row at 5000 never appears.
            dao.insertKt(ReviewWrongEntity(null, 4000, 0, "/q/1.jpg", null, null, null, "数学", listOf("a"), 3, "选择题", "运算错误"))
            dao.insertKt(ReviewWrongEntity(null, 3000, 0, "/q/2.jpg", null, null, null, "数学", listOf("b"), 1, "填空题", "运算错误"))
            dao.insertKt(ReviewWrongEntity(null, 2000, 0, "/q/3.jpg", null, null, null, "数学", listOf("c"), 2, "选择题", "审题错误"))
            dao.insertKt(ReviewWrongEntity(null, 1000, 0, "/q/4.jpg", null, null, null, "数学", listOf("d"), 1, "选择题", "运算错误"))
            dao.insertKt(ReviewWrongEntity(null, 5000, 0, "/q/5.jpg", null, null, null, "语文", listOf("e"), 1, "选择题", "运算错误"))
        }
        val intent = Intent(app, SubjectReviewWrongActivity::class.java).putExtra("subject", "数学")
        val activity = Robolectric.buildActivity(SubjectReviewWrongActivity::class.java, intent).setup().get()
        val f = navHost(activity).primaryNavigationFragment as SubjectReviewWrongF
        // Reads the adapter's current list, not the laid-out rows, so the full filtered and
        // ordered list is compared.
        fun shown() = (f.bind.list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { (it as ReviewWrong).questionPath }
        await("数学 questions") { f.bind.list.adapter?.itemCount == 4 }
        assertEquals(listOf("/q/1.jpg", "/q/2.jpg", "/q/3.jpg", "/q/4.jpg"), shown())

        // The third argument names the control the filter came from; 选择题 with every cause keeps 1,
        // 3 and 4.
        f.filterData("选择题", "全部", R.id.testType)
        assertEquals(listOf("/q/1.jpg", "/q/3.jpg", "/q/4.jpg"), shown())
        // Keeps the chosen type and narrows the cause to 运算错误, which drops 3 (审题错误).
        f.filterData(f.data.selectedType, "运算错误", R.id.wrongCause)
        assertEquals(listOf("/q/1.jpg", "/q/4.jpg"), shown())
        f.bind.order.text = "掌握程度"
        // Ordering by 掌握程度 compares the number after each row's knowledge list: 1 for /q/4 and 3
        // for /q/1, so /q/4 comes first.
        f.filterData(f.data.selectedType, f.data.selectedCause, R.id.order)
        assertEquals(listOf("/q/4.jpg", "/q/1.jpg"), shown())
        // A filter that would show nothing is not applied.
        f.filterData("应用题", f.data.selectedCause, R.id.testType)
        assertEquals(listOf("/q/4.jpg", "/q/1.jpg"), shown())
        assertEquals("选择题", f.data.selectedType)
    }
}
