/*
 * Exercises the screens reached from the wrong-question book and the collections. Each test seeds
 * Room tables directly through DAOs or raw SQL, builds an activity, clicks its views and checks
 * both the screen and the stored rows. Before each test the app statics are reset and four tables
 * are emptied. Three helpers support the tests: file writes placeholder files, confirm presses the
 * positive button of an appcompat dialog, and row finds a list row by its exact text. Started
 * activities are not launched; the test builds each next screen from the recorded intent. Two
 * tests recreate the host to check that a dialog fragment does not come back.
 */
package com.ixrorix.chinese

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixrorix.chinese.activity.ACollectionActivity
import com.ixrorix.chinese.activity.DetailReviewWrongActivity
import com.ixrorix.chinese.activity.PhotoReviewWrongActivity
import com.ixrorix.chinese.activity.TbsFilePreviewActivity
import com.ixrorix.chinese.activity.WrongReviewHomeActivity
import com.ixrorix.chinese.classData.CategoryGroup
import com.ixrorix.chinese.collectionCard.activity.EnglishWordCardActivity
import com.ixrorix.chinese.collectionCard.activity.MainActivity
import com.ixrorix.chinese.collectionCard.fragment.SelectCollectionGroupDF
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.chinese.dataBase.entity.CollectionCategory
import com.ixrorix.chinese.dataBase.entity.CollectionEntity
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.dataBase.entity.TestPagerEntity
import com.ixrorix.chinese.fragment.EditCategoryFragment
import com.ixrorix.chinese.fragment.dialogFragment.CollectionCategoryFragment
import com.ixrorix.chinese.reviewWrong.SubjectReviewWrongActivity
import com.ixrorix.chinese.viewModel.activityVM.CollectionAVM
import com.ixrorix.education.R
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.bean.WordBean
import com.ixrorix.education.database.DatabaseSingleton
import com.ixrorix.education.view.EditTextDialog
import kotlinx.coroutines.runBlocking
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/** Screens opened from the wrong-question book and the collections: question detail, answer photo, saved paper, old collection, word card. */
@RunWith(RobolectricTestRunner::class)
class ChineseReviewScreensTest {

    /**
     * This is the same class-level server rule: it is static, started once and shared by every
     * test in the class.
     */
    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    /**
     * The app and database are getters, so each test uses its own Application and the database
     * instance for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = DatabaseSingleton.getInstance(app)

    @Before
    fun freshStart() {
        TestSupport.resetAppStatics()
        // Emptying these tables means the all(), single() and count checks only see rows the test
        // seeds. The collection_Category table is emptied separately in the one test that needs
        // it.
        db.openHelper.writableDatabase.run {
            for (table in listOf("review_wrong", "test_pager", "collection", "collection_card")) execSQL("DELETE FROM $table")
        }
    }

    /**
     * The bytes are only there so the file exists. The delete test checks that this file is gone
     * afterwards.
     */
    private fun file(name: String) = File(app.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }.path

    /**
     * This helper casts to the appcompat AlertDialog, so it only works for dialogs of that class.
     * The group-deletion test uses the platform AlertDialog instead.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The looper is idled so that work posted by the button click runs before the caller
        // checks any state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list row (a RecyclerView child) holding a TextView with [text]. */
    private fun row(root: View, text: String): View? {
        val found = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        // The exact-equality filter is needed because findViewsWithText matches substrings. For
        // example, "春游" would also match "春游看桃花". The function returns null when nothing matches.
        var v: View? = found.firstOrNull { (it as? TextView)?.text?.toString() == text } ?: return null
        // The loop climbs parents until it reaches the view whose parent is a RecyclerView. It
        // returns null if the view has no such ancestor.
        while (v != null && v.parent !is RecyclerView) v = v.parent as? View
        return v
    }

    /**
     * Inserts a single 数学 question tagged 加法, with a placeholder question file and the given
     * answer path. It then returns the stored row. single() throws unless this is the only row in
     * the table.
     */
    private fun question(answer: String?) = runBlocking {
        db.daoReviewWrong().insertKt(ReviewWrongEntity(null, 1000, 0, file("q.jpg"), null, answer, null, "数学", listOf("加法"), null, "选择题", null))
        db.daoReviewWrong().all().single()
    }

    @Test
    fun questionOpenedFromTheBookGetsANoteSavedAndIsDeleted() {
        val q = question(null)
        val home = Robolectric.buildActivity(WrongReviewHomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.reviewWrongRecycle)
        // The book lists questions asynchronously, so the test waits until the one seeded question
        // appears.
        await("newest questions") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(DetailReviewWrongActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The detail screen loads data asynchronously, and the test waits until it holds the
        // tapped question's id.
        await("question loaded") { detail.data.id == q.id }
        // A tap on the explanation text opens the note editor. Idling the looper lets the editor
        // appear before its field is filled in.
        detail.findViewById<View>(R.id.explainText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        detail.findViewById<EditText>(R.id.editTextReviewWrong).setText("先算个位")
        detail.findViewById<View>(R.id.updateReviewWrong).performClick() // the note screen's OK
        await("back on the question") { detail.findViewById<TextView>(R.id.explainText)?.text?.toString() == "先算个位" }
        // The same button id is pressed a second time. This time it is on the question screen, and
        // it saves the question.
        detail.findViewById<View>(R.id.updateReviewWrong).performClick()
        await("note saved") { runBlocking { db.daoReviewWrong().getByIdKt(q.id!!) }.explain == "先算个位" }
        // Saving the note leaves the knowledge tags unchanged.
        assertEquals(listOf("加法"), runBlocking { db.daoReviewWrong().getByIdKt(q.id!!) }.knowledge)

        detail.findViewById<View>(R.id.deleteReviewWrong).performClick()
        // Delete asks for confirmation. The row is removed only after the positive button is
        // pressed.
        confirm()
        await("deleted") { detail.isFinishing }
        assertEquals(0, runBlocking { db.daoReviewWrong().all() }.size)
        // Deleting the question also deletes its question image file.
        assertEquals(false, File(q.questionPath).exists())
    }

    @Test
    fun knowledgeTagInTheSubjectListShowsTheQuestionsOfThatPoint() {
        question(null)
        // A second 数学 question is added, tagged 减法, so the tag view has to narrow the list from
        // two questions to one.
        runBlocking { db.daoReviewWrong().insertKt(ReviewWrongEntity(null, 2000, 0, file("r.jpg"), null, null, null, "数学", listOf("减法"), 2, "填空题", null)) }
        val intent = android.content.Intent(app, SubjectReviewWrongActivity::class.java).putExtra("subject", "数学")
        val subject = Robolectric.buildActivity(SubjectReviewWrongActivity::class.java, intent).setup().get()
        var tag: TextView? = null
        // The test finds the row showing 减法 and then its first tag view. It keeps polling because
        // the subject list loads asynchronously.
        await("数学 questions") { tag = row(subject.window.decorView, "减法")?.findViewById(R.id.reviewWrongTag1); tag != null }
        tag!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tag view is shown inside the same activity, and its title becomes the tag.
        assertEquals("减法", subject.findViewById<TextView>(R.id.titleSubject).text.toString())
        assertEquals(1, subject.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        // backButton leaves the tag view but stays in the activity, so the subject title comes
        // back.
        subject.findViewById<View>(R.id.backButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("数学错题", subject.findViewById<TextView>(R.id.titleSubject).text.toString())
    }

    @Test
    fun answerPhotoDeletedInTheViewerIsClearedFromTheQuestion() {
        val answer = file("answer.jpg")
        val q = question(answer)
        val intent = android.content.Intent(app, DetailReviewWrongActivity::class.java).putExtra("id", q.id)
        val detail = Robolectric.buildActivity(DetailReviewWrongActivity::class.java, intent).setup().get()
        val answerImage = detail.findViewById<ImageView>(R.id.answerImage)
        // The test waits until the image is visible and the answerPath LiveData holds the seeded
        // path, because both update asynchronously.
        await("answer shown") { answerImage.visibility == View.VISIBLE && detail.data.answerPath.value == answer }
        answerImage.performClick()
        // The viewer is started for a result, and its intent passes the answer under "photos" as a
        // one-item list.
        val toViewer = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(arrayListOf(answer), toViewer.getStringArrayListExtra("photos"))
        val viewer = Robolectric.buildActivity(PhotoReviewWrongActivity::class.java, toViewer).setup().get()
        viewer.findViewById<View>(R.id.deletePhotoReviewWrong).performClick()
        confirm()
        // Confirming the delete finishes the viewer, removes the file and sets result code 1.
        assertEquals(listOf(true, false, 1), listOf(viewer.isFinishing, File(answer).exists(), shadowOf(viewer).resultCode))
        // The viewer's result code is passed back unchanged with no data, which is what leads the
        // detail screen to clear answerPath.
        shadowOf(detail).receiveResult(toViewer, shadowOf(viewer).resultCode, null)
        await("answer cleared") { runBlocking { db.daoReviewWrong().getByIdKt(q.id!!) }.answerPath == null }
        // With no answer left, the add-answer control is visible again.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.addAnswer).visibility)
        // Only the answer was cleared; the question path is unchanged.
        assertEquals(q.questionPath, runBlocking { db.daoReviewWrong().getByIdKt(q.id!!) }.questionPath)
    }

    @Test
    fun savedPaperOpensInTheReader() {
        val docx = File(app.filesDir, "数学复习卷2.docx")
        // Apache POI writes a real two-paragraph .docx, so the reader has content to show.
        XWPFDocument().use { doc ->
            doc.createParagraph().createRun().setText("数学复习卷2")
            doc.createParagraph().createRun().setText("1. 3+4=")
            FileOutputStream(docx).use { doc.write(it) }
        }
        // subscribeOn moves the insert off the test thread, and blockingAwait waits for it to
        // finish, so the row exists when the home screen loads.
        db.testPager().insert(TestPagerEntity("数学复习卷2", docx.path)).subscribeOn(Schedulers.io()).blockingAwait()
        val home = Robolectric.buildActivity(WrongReviewHomeActivity::class.java).setup().get()
        val papers = home.findViewById<RecyclerView>(R.id.recycleTestPager)
        await("my papers") { papers.childCount == 1 }
        papers.getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(TbsFilePreviewActivity::class.java.name, intent.component!!.className)
        val reader = Robolectric.buildActivity(TbsFilePreviewActivity::class.java, intent).setup().get()
        // Searching for the substring "3+4" matches only the second paragraph. The assertion
        // checks that it is shown exactly once, as its own TextView.
        val shown = ArrayList<View>().also { reader.window.decorView.findViewsWithText(it, "3+4", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(listOf("1. 3+4="), shown.map { (it as TextView).text.toString() })
    }

    @Test
    fun oldCollectionEntryIsEditedInPlace() {
        // Seeds one entry whose content is 春游 and whose category is 活动. The next line reads back
        // its generated id.
        db.daoCollection().insertCollection(CollectionEntity(null, 1, 1000, "春游", arrayListOf(), "活动")).subscribeOn(Schedulers.io()).blockingAwait()
        val id = db.daoCollection().getCollection().blockingFirst().single().id
        val cards = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // oldDoor on the cards home screen opens the old collection list.
        cards.findViewById<View>(R.id.oldDoor).performClick()
        val intent = shadowOf(cards).nextStartedActivity
        assertEquals(ACollectionActivity::class.java.name, intent.component!!.className)
        val old = Robolectric.buildActivity(ACollectionActivity::class.java, intent).setup().get()
        var entry: View? = null
        await("entry listed") { entry = row(old.window.decorView, "春游"); entry != null }
        // A tap on the entry opens its editor inside the same activity. That is why
        // collectionTitle is found on old.
        entry!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val title = old.findViewById<EditText>(R.id.collectionTitle)
        assertEquals("活动", old.findViewById<TextView>(R.id.chooseCategory).text.toString())
        title.setText("春游看桃花")
        old.findViewById<View>(R.id.addClick).performClick()
        // After saving, the activity shows the list again with the edited text. Here row matches
        // the new full text exactly.
        await("back on the list with the new text") { row(old.window.decorView, "春游看桃花") != null }
        val saved = db.daoCollection().getCollection().blockingFirst().single()
        // The entry keeps its id and category, and only its content changes.
        assertEquals(listOf<Any?>(id, "春游看桃花", "活动"), listOf(saved.id, saved.content, saved.category))
    }

    @Test
    fun groupPickerOpenWhenTheScreenTurnsClosesWithoutACrash() {
        db.daoCollection().insertCollection(CollectionEntity(null, 1, 1000, "春游", arrayListOf(), "活动")).subscribeOn(Schedulers.io()).blockingAwait()
        val screen = Robolectric.buildActivity(ACollectionActivity::class.java).setup()
        var entry: View? = null
        await("entry listed") { entry = row(screen.get().window.decorView, "春游"); entry != null }
        // The category button in the row opens the CollectionCategoryFragment group picker.
        entry!!.findViewById<View>(R.id.setCategoryImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate runs a full configuration change with the picker open. The picker must not be
        // restored, and the activity must not crash.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, screen.get().supportFragmentManager.fragments.count { it is CollectionCategoryFragment })
    }

    @Test
    fun cardGroupChoiceOpenWhenTheScreenTurnsClosesWithoutACrash() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The group choice dialog is shown on a plain AppCompatActivity with a no-op callback, so
        // no collection screen is needed.
        SelectCollectionGroupDF {}.show(host.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, host.get().supportFragmentManager.fragments.count { it is SelectCollectionGroupDF })
    }

    @Test
    fun renamedGroupIsDeletedUnderItsNewNameAndEachLaterRowRemovesItself() {
        // Groups live in collection_Category, which freshStart does not empty, so this test clears
        // that table itself.
        db.openHelper.writableDatabase.execSQL("DELETE FROM collection_Category")
        val groups = db.collectionCategoryDao()
        // The second value is 3, 2 and 1 for 学习, 生活 and 旅行. The list is expected to show them in
        // that order.
        for ((i, name) in listOf("学习", "生活", "旅行").withIndex()) groups.insert(CollectionCategory(name, 3L - i)).subscribeOn(Schedulers.io()).blockingAwait()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The ViewModel is created on the host before the fragment is added. The test waits until
        // its category LiveData holds the three groups.
        val vm = ViewModelProvider(host)[CollectionAVM::class.java]
        await("groups loaded") { vm.category.value?.size == 3 }
        // commitNow adds the fragment synchronously, so its listView can be found on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EditCategoryFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.listView)
        // The names are read only from rows that are laid out, in the order they appear on screen.
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        // Group deletion confirms with a platform AlertDialog, so this function casts to that
        // class instead of using confirm().
        fun delete(row: Int) {
            list.getChildAt(row).findViewById<View>(R.id.delete).performClick()
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        await("groups listed") { names() == listOf("学习", "生活", "旅行") }
        list.getChildAt(0).findViewById<View>(R.id.reName).performClick()
        (ShadowDialog.getLatestDialog() as EditTextDialog).run { setText("读书"); binding.btnOk.performClick() }
        // the label changes at once; the row's delete button learns the new name when the list is laid out again
        await("renamed") { names() == listOf("读书", "生活", "旅行") && !list.hasPendingAdapterUpdates()
                && ((list.adapter as ListAdapter<*, *>).currentList[0] as CategoryGroup).category == "读书" }
        // Deleting row 0 must remove the group under its new name. If the old name 学习 were used,
        // 读书 would stay.
        delete(0)
        await("renamed group deleted") { names() == listOf("生活", "旅行") }
        // After the first delete, 旅行 has moved up to index 1. Its delete button must remove 旅行
        // itself and not the group that used to be at that position.
        delete(1)
        await("last group deleted") { names() == listOf("生活") }
        // The database check shows that the deletions changed the stored rows, not only the list.
        assertEquals(listOf("生活"), groups.all().blockingFirst())
    }

    /**
     * Builds a word entry from JSON in which only the word differs. Every entry has id 1, so the
     * three cards differ only in their word.
     */
    private fun word(name: String): WordBean.DataEntity = Gson().fromJson(
        """{"id":1,"word":"$name","tran":"n. 水果","usphone":"","ukphone":"","image":"","image_oss":"","mindimage":"","sentence":[]}""",
        WordBean.DataEntity::class.java)

    @Test
    fun collectedWordOpensOnItsOwnCard() {
        val dao = db.daoCollectionCard()
        for (w in listOf("apple", "pear", "plum")) dao.insertO(CollectionCardEntity("", w, word(w))).subscribeOn(Schedulers.io()).blockingAwait()
        val cards = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var card: View? = null
        // The row is found by the word pear, which is the middle of the three cards.
        await("word cards listed") { card = row(cards.window.decorView, "pear"); card != null }
        card!!.performClick()
        val intent = shadowOf(cards).nextStartedActivity
        assertEquals(EnglishWordCardActivity::class.java.name, intent.component!!.className)
        val words = Robolectric.buildActivity(EnglishWordCardActivity::class.java, intent).setup().get()
        // ViewPager2 creates its pages asynchronously under the tags f0, f1 and so on. The test
        // waits until the first page has a view.
        await("first page") { words.supportFragmentManager.findFragmentByTag("f0")?.view != null }
        val page = words.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        // The first page shows the tapped word, while the pager still holds all three words.
        assertEquals("pear", page.findViewById<TextView>(R.id.word).text.toString())
        assertEquals(3, words.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).adapter!!.itemCount)
    }
}
