/*
 * Drives the collection screens under Robolectric and checks what they write back to the
 * collection_card table. Before each test the app statics are reset and the table is emptied. Each
 * test then builds an activity, clicks its views and uses await to poll until asynchronous loads
 * and saves have finished, reading rows back through getByType. Started activities are never
 * launched on their own: the test takes the recorded intent from nextStartedActivity and builds
 * the next screen from it. Picker results are handed back with receiveResult.
 */
package com.ixrorix.chinese

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.activity.LearnMottoActivity
import com.ixrorix.chinese.activity.MottoActivity
import com.ixrorix.chinese.collectionCard.EditNoteActivity
import com.ixrorix.chinese.collectionCard.activity.EditCollectionActivity
import com.ixrorix.chinese.collectionCard.activity.MainActivity
import com.google.gson.Gson
import com.ixrorix.chinese.collectionCard.bean.MediaInformation
import com.ixrorix.chinese.collectionCard.bean.NoteBean
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.education.R
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.database.DatabaseSingleton
import com.zhihu.matisse.ui.MatisseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The motto habit task, notes and picture cards of the collections (知识管理). */
@RunWith(RobolectricTestRunner::class)
class ChineseNotesTest {

    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    /**
     * This is a getter rather than a stored value, so each test reads the Application that
     * Robolectric creates for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The DAO is looked up again on every use, so it always comes from the singleton for the
     * current app.
     */
    private val cards get() = DatabaseSingleton.getInstance(app).daoCollectionCard()

    /**
     * This runs before every test, so size checks and single() calls only see rows that the test
     * itself creates.
     */
    @Before
    fun freshStart() {
        TestSupport.resetAppStatics()
        // The table is emptied with raw SQL through the open helper, which needs no DAO method.
        DatabaseSingleton.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM collection_card")
    }

    /**
     * blockingFirst takes the first emission, which is the rows of that type at the moment of the
     * call. Because of that, an await block that calls this function queries the table again on
     * every poll.
     */
    private fun cardsOfType(type: Int) = cards.getByType(type).blockingFirst()

    /**
     * findViewsWithText matches any view whose text contains the given text, ignoring case. The
     * filter keeps only TextViews, and callers narrow the result further by id.
     */
    private fun View.textViews(text: String): List<TextView> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<TextView>()

    @Test
    fun mottoHabitTaskListsTodaysThreeAndOpensOne() {
        val activity = Robolectric.buildActivity(LearnMottoActivity::class.java).setup().get()
        val plan = activity.findViewById<RecyclerView>(R.id.todayPlanRecycle)
        // The plan list fills asynchronously, so the test waits until exactly three rows are laid
        // out before it reads row 0.
        await("today's mottos") { plan.childCount == 3 }
        assertEquals("学而不思则罔，思而不学则殆。", plan.getChildAt(0).findViewById<TextView>(R.id.sentenceT).text.toString())
        // A tap on the second row (index 1) is expected to start MottoActivity with id 2.
        plan.getChildAt(1).performClick()
        // nextStartedActivity removes the recorded intent from the shadow. Robolectric does not
        // start the activity, so the test only inspects the intent.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MottoActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("id", 0))
    }

    @Test
    fun noteWrittenFromCollectionsIsListedReopenedAndSavedOverItself() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The add button starts EditNoteActivity, and the next line builds the editor from exactly
        // that intent.
        home.findViewById<View>(R.id.add).performClick()
        val write = Robolectric.buildActivity(EditNoteActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val blocks = write.findViewById<RecyclerView>(R.id.editRecycle)
        // A new note begins with a single block, and that block is an EditText.
        val text = blocks.getChildAt(0) as EditText
        text.setText("背会了《静夜思》")
        // Permissions are granted before addMedia is tapped, so the tap goes on to start the
        // picker for a result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        for ((i, name) in listOf("moon.png", "bed.png").withIndex()) { // two pictures picked one after the other
            write.findViewById<View>(R.id.addMedia).performClick()
            // Idling the main looper runs work the click posted, so the picker intent is recorded
            // before it is read below.
            shadowOf(Looper.getMainLooper()).idle()
            // Each picked file contains its own name, so the copies the note saves can be told
            // apart later by reading their contents.
            val picked = File(app.filesDir, name).apply { writeText(name) }.path
            shadowOf(write).receiveResult(shadowOf(write).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(picked)))
            await("picture $name added") { blocks.adapter!!.itemCount == 3 + i } // text, pictures, a new empty block
        }
        // Back saves the note. No title was typed, and the next lines check how the card is
        // stored.
        write.findViewById<View>(R.id.back).performClick()
        await("note saved") { cardsOfType(2).size == 1 }
        val saved = cardsOfType(2)[0]
        assertEquals("背会了《静夜思》", saved.title) // no title typed: the first text is the title
        // data holds the blocks as a JSON array of NoteBean. Blocks of type 2 carry picture file
        // paths.
        val pictures = Gson().fromJson(saved.data, Array<NoteBean>::class.java).filter { it.type == 2 }.map { File(it.content!!) }
        assertEquals(listOf("moon.png", "bed.png"), pictures.map { it.readText() }) // copies of the picked files
        // The preview picture is the first picture in the note.
        assertEquals(pictures[0].path, saved.previewPicturePath)

        var row: TextView? = null
        await("note listed") {
            // Several views can show the title text, so the match is narrowed to the list's title
            // view, textView74.
            row = home.window.decorView.textViews("背会了《静夜思》").firstOrNull { it.id == R.id.textView74 }
            row != null
        }
        // generateSequence walks up the parents and stops at null. first() picks the row whose
        // parent is the RecyclerView and throws if there is no such row.
        generateSequence(row as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick() // the card holding the title
        val reopen = shadowOf(home).nextStartedActivity
        // The reopen intent carries the id of the saved card under "id". The default of -1 would
        // make this check fail if the extra were missing.
        assertEquals(saved.id, reopen.getIntExtra("id", -1))
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, reopen).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.editRecycle)
        // The first block is filled asynchronously, so the safe cast returns null until the loaded
        // text is in place.
        await("note loaded") { (list.getChildAt(0) as? EditText)?.text?.toString() == "背会了《静夜思》" }
        (list.getChildAt(0) as EditText).append("，明天背《春晓》")
        edit.findViewById<View>(R.id.back).performClick()
        // The test polls until some stored data contains the appended text.
        await("note updated") { cardsOfType(2).map { it.data!! }.any { "春晓" in it } }
        // There is still only one type-2 row and it has the same id, so the edit replaced the card
        // instead of adding a new one.
        assertEquals(listOf(saved.id), cardsOfType(2).map { it.id })
    }

    @Test
    fun backspaceAfterALeadingPictureRemovesItAndTwoPicturesPickedAtOnceAreKept() {
        val sun = File(app.filesDir, "sun.png").apply { writeText("sun.png") }.path
        // The note starts with a picture, followed by a text block and a type-3 block with no
        // content. This is the order that the backspace below acts on.
        val note = listOf(NoteBean(2, sun), NoteBean(1, "看图写话"), NoteBean(3, null))
        runBlocking { cards.insert(CollectionCardEntity(null, sun, "看图写话", null, Gson().toJson(note))) }
        // single() fails unless exactly one type-2 card exists, which also confirms the insert.
        val intent = Intent(app, EditNoteActivity::class.java).putExtra("id", cardsOfType(2).single().id)
        val write = Robolectric.buildActivity(EditNoteActivity::class.java, intent).setup().get()
        val blocks = write.findViewById<RecyclerView>(R.id.editRecycle)
        // The blocks are loaded asynchronously, so the test waits until all three rows are laid
        // out.
        await("note loaded") { blocks.childCount == 3 }
        (blocks.getChildAt(1) as EditText).run { setSelection(0); dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        await("leading picture removed") { blocks.adapter!!.itemCount == 2 }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        write.findViewById<View>(R.id.addMedia).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both files are returned in a single picker result, unlike the earlier test where two
        // pictures were picked one at a time.
        val picked = listOf("tree.png", "bird.png").map { File(app.filesDir, it).apply { writeText(it) }.path }
        shadowOf(write).receiveResult(shadowOf(write).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, ArrayList(picked))) // two at once
        // The count goes from 2 (text and the trailing block) to 4 after the two pictures.
        await("both pictures added") { blocks.adapter!!.itemCount == 4 }
        write.findViewById<View>(R.id.back).performClick()
        // This is a local function, so every poll decodes the card again from the database.
        fun pictures() = Gson().fromJson(cardsOfType(2).single().data, Array<NoteBean>::class.java).filter { it.type == 2 }
        await("note saved") { pictures().size == 2 }
        // The saved pictures keep the order in which they were picked.
        assertEquals(listOf("tree.png", "bird.png"), pictures().map { File(it.content!!).readText() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo view decodes the picture through its content URI
    fun pictureCardIsEditedAndSavedOverItself() {
        // A real 40×30 PNG is written because the photo view decodes it under NATIVE graphics. A
        // file of arbitrary bytes would not decode.
        val photo = File(app.filesDir, "lotus.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.path
        runBlocking { cards.insert(CollectionCardEntity(null, "荷花", "植物", listOf(MediaInformation(true, false, photo)))) }
        // A card built with a media list is read back as type 3.
        val id = cardsOfType(3)[0].id!!
        val intent = Intent(app, EditCollectionActivity::class.java).putExtra("id", id)
        val activity = Robolectric.buildActivity(EditCollectionActivity::class.java, intent).setup().get()
        val title = activity.findViewById<EditText>(R.id.collectionTitle)
        await("card loaded") { title.text.toString() == "荷花" }
        assertEquals("植物", activity.findViewById<TextView>(R.id.chooseCategory).text.toString())
        val media = activity.findViewById<RecyclerView>(R.id.editRecycle)
        assertEquals(2, media.childCount) // the picture and the add slot
        // The status bar colour is recorded before the photo view opens, so it can be compared
        // after the photo view closes.
        val statusBar = activity.window.statusBarColor
        media.getChildAt(0).performClick() // the saved picture opens in the photo view, through the file's content URI
        await("photo shown") { activity.findViewById<View>(R.id.photoView)?.isShown == true }
        // Back closes the photo view and returns to the card editor. It does not finish the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        // The title field is found again on every call instead of reusing title, so the check
        // reads the collectionTitle that is in the hierarchy now.
        val card = { activity.findViewById<EditText>(R.id.collectionTitle) }
        await("card shown again") { card()?.text.toString() == "荷花" }
        assertEquals(statusBar, activity.window.statusBarColor) // the photo view's transparent bar is gone
        card().setText("夏天的荷花")
        // addClick saves the card and finishes the activity, which is why the test then waits on
        // isFinishing.
        activity.findViewById<View>(R.id.addClick).performClick()
        await("saved") { activity.isFinishing }
        val saved = cardsOfType(3).single()
        // The id, category and picture path are unchanged and only the title is new, which shows
        // the card was saved over itself.
        assertEquals(listOf<Any?>(id, "夏天的荷花", "植物", listOf(photo)),
            listOf(saved.id, saved.title, saved.category, saved.mediaInformation!!.map { it.path }))
    }
}
