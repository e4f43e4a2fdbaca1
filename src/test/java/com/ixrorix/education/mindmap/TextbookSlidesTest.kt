/*
 * Follows a textbook from its chapter list, served by a class-level test server, to the chapter's
 * map in ExtendActivity and on to SlideActivity. It also tests slide touch handling, speech,
 * saving and recreation. Speech is checked through the TextToSpeech that tts() reads by reflection
 * from the SpeechSynthesizer. Saved pictures are caught by registering in-memory streams in the
 * shadow content resolver. Gestures are built as MotionEvents, dispatched to the slide list, and
 * followed by advancing the main looper.
 */
package com.ixrorix.education.mindmap

import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.core.view.children
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.view.TreeParent
import com.draneto.minder.view.TreeView
import com.iflytek.cloud.SpeechSynthesizer
import com.ixrorix.education.R
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.BookMapListActivity
import com.ixrorix.education.activity.ExtendActivity
import com.ixrorix.education.activity.mindmap.SlideActivity
import com.ixrorix.education.view.slide.SlideRcvAdapter
import com.ixrorix.education.view.slide.dialog.SlideStyleDialog
import com.ixrorix.math.utils.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

/** Textbook maps (math books): a book's chapter list opens the chapter's map, which opens slides that speak their notes and save as JPG. */
@RunWith(RobolectricTestRunner::class)
class TextbookSlidesTest {
    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    @Before
    fun fresh() = TestSupport.resetAppStatics()

    @Test
    fun chapterMapOpensSlidesThatSpeakAndSaveAsPictures() {
        val app = RuntimeEnvironment.getApplication()
        val books = Robolectric.buildActivity(BookMapListActivity::class.java,
            Intent(app, BookMapListActivity::class.java).putExtra("bookId", "3001")).setup().get()
        val chapters = books.binding.rcvMindMap
        // The server's book has two chapters. Their rows exist only after the layout pass on the
        // next line.
        await("the chapters") { chapters.adapter!!.itemCount == 2 }
        chapters.measure(0, 0); chapters.layout(0, 0, 1000, 1000)
        chapters.getChildAt(0).performClick()

        val extend = Robolectric.buildActivity(ExtendActivity::class.java, shadowOf(books).nextStartedActivity).setup().get()
        // The map counts as loaded once its progress bar is hidden.
        await("the map") { extend.findViewById<View>(R.id.pbTree).visibility == View.GONE }
        extend.findViewById<View>(R.id.mind_slide).performClick()
        val slides = shadowOf(extend).nextStartedActivity
        assertEquals(0, slides.getIntExtra("mode", -1)) // chapters not named "Unit..." make a slide of each tier-two node
        assertEquals("第一单元 时、分、秒", (slides.getSerializableExtra("treeModel") as TreeModel).rootNode.value)

        val slide = Robolectric.buildActivity(SlideActivity::class.java, slides).setup().get()
        val adapter = slide.slideRcvAdapter
        // Two slides, one for each tier-two node of the chapter map.
        await("the slides") { adapter.mData.size == 2 }
        // Each slide is a list of nodes: element 0 is its title, and the rest are its lines.
        assertEquals(listOf("时间单位", "时间的计算"), adapter.mData.map { it[0].value })
        assertEquals(listOf("1时=60分", "1分=60秒"), adapter.mData[0].drop(1).map { it.value })

        // a tap on the first slide reads its notes aloud
        val rcv = slide.binding.rcvSlide
        rcv.measure(0, 0); rcv.layout(0, 0, 1080, 2000)
        (rcv.findViewHolderForAdapterPosition(0) as SlideRcvAdapter.MyHolder).binding.llSlideParent.performClick()
        assertEquals("时针走一大格是1时，分针走一圈是60分", shadowOf(tts()).lastSpokenText)

        // the menu saves each slide as a picture (caught in memory, as in ExportTest)
        val jpgs = List(2) { ByteArrayOutputStream() }
        // The ids are i + 1, so the first saved picture goes to id 1 and the second to id 2.
        jpgs.forEachIndexed { i, out ->
            shadowOf(slide.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1L), out)
        }
        slide.binding.appBar.findViewById<View>(R.id.ivRight).performClick()
        // The menu is the latest popup window, and its content is a ListView.
        val menu = shadowOf(app).latestPopupWindow.contentView as ListView
        menu.performItemClick(null, 0, 0) // saveToImg
        // The completion toast marks the point when both pictures have been written.
        await("the pictures") { ShadowToast.getTextOfLatestToast() == "已保存至 Pictures/幻灯片 目录下" }
        for (jpg in jpgs) {
            val picture = BitmapFactory.decodeByteArray(jpg.toByteArray(), 0, jpg.size())
            // Each picture must be 360×270 dp, converted to pixels through ScreenUtils.getDp.
            assertEquals(listOf(ScreenUtils.getDp(360), ScreenUtils.getDp(270)), listOf(picture.width, picture.height))
        }
    }

    @Test
    fun slidesPinchedLargerTakeATapOnTheSlideDrawnUnderItAndShowTheirLowerRows() {
        val root = NodeModel("书")
        val model = TreeModel(root)
        for (note in listOf("第一页", "第二页")) {
            val page = NodeModel(note)
            model.addNode(root, page)
            model.addNode(page, NodeModel("要点").apply { this.note = note })
        }
        val slide = Robolectric.buildActivity(SlideActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            SlideActivity::class.java).putExtra("treeModel", model).putExtra("mode", 1)).setup().get()
        await("the slides") { slide.slideRcvAdapter.mData.size == 2 }
        val rcv = slide.binding.rcvSlide
        val first = rcv.findViewHolderForAdapterPosition(0)!!.itemView
        val second = rcv.findViewHolderForAdapterPosition(1)!!.itemView
        fun touch(action: Int, vararg xy: Float) {
            // xy holds one x, y pair per pointer. Pointer ids run from 0 upward.
            val ids = Array(xy.size / 2) { MotionEvent.PointerProperties().apply { id = it } }
            val points = Array(xy.size / 2) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
            val now = SystemClock.uptimeMillis()
            rcv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.size, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0))
            // Advancing 20 ms between events gives the gesture code real time gaps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        fun lift(x: Float, y: Float) {
            touch(MotionEvent.ACTION_UP, x, y)
            // Advancing a full second after the lift lets delayed work posted on release run
            // before the next gesture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val x = rcv.width / 2f
        val h = rcv.height.toFloat()

        // two fingers spread about the list's bottom edge make it twice as large, its lower half in view
        val pointer = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(MotionEvent.ACTION_DOWN, x - 200, h - 200)
        // The fingers spread 400, then 460, then 920 px apart on each axis, centred on (x, h), the
        // list's bottom edge.
        touch(MotionEvent.ACTION_POINTER_DOWN or pointer, x - 200, h - 200, x + 200, h + 200)
        touch(MotionEvent.ACTION_MOVE, x - 230, h - 230, x + 230, h + 230)
        touch(MotionEvent.ACTION_MOVE, x - 460, h - 460, x + 460, h + 460)
        touch(MotionEvent.ACTION_POINTER_UP or pointer, x - 460, h - 460, x + 460, h + 460)
        lift(x - 460, h - 460)
        val spoken = shadowOf(tts())
        // Speech already recorded is counted, so only later speech is compared.
        val before = spoken.spokenTextList.size
        // a tap where the first slide lies unzoomed reads the second, drawn there now
        touch(MotionEvent.ACTION_DOWN, x, 2 * (second.top + 10) - h)
        lift(x, 2 * (second.top + 10) - h)
        assertEquals(listOf("第二页"), spoken.spokenTextList.drop(before))
        // a drag downwards that starts on the first slide moves the view up, and taps nothing
        for (step in 0..9) touch(if (step == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, 2 * (first.bottom - 10) - h + step * h / 10)
        lift(x, 2 * (first.bottom - 10) - h + 0.9f * h)
        assertEquals(listOf("第二页"), spoken.spokenTextList.drop(before))
        // After the view moves by 0.9h, content y is drawn at 2y − h + 0.9h = 2y − h/10.
        touch(MotionEvent.ACTION_DOWN, x, 2 * (first.top + 50) - h / 10)
        lift(x, 2 * (first.top + 50) - h / 10)
        assertEquals(listOf("第二页", "第一页"), spoken.spokenTextList.drop(before))
    }

    /** The system speech engine behind the speech synthesizer stand-in. */
    private fun tts() = SpeechSynthesizer::class.java.getDeclaredField("tts").apply { isAccessible = true }
        .get(SpeechSynthesizer.getSynthesizer()) as TextToSpeech

    @Test
    fun styleDialogShownOnSlidesClosesWhenTheScreenIsRecreated() {
        val app = RuntimeEnvironment.getApplication()
        val model = TreeModel(NodeModel("root"))
        val slides = Robolectric.buildActivity(SlideActivity::class.java,
            Intent(app, SlideActivity::class.java).putExtra("treeModel", model)).setup()
        // The dialog is shown under the tag "style", which is checked after recreation.
        SlideStyleDialog(model).show(slides.get().supportFragmentManager, "style")
        shadowOf(Looper.getMainLooper()).idle()
        slides.recreate() // a rotation
        shadowOf(Looper.getMainLooper()).idle()
        // No fragment remains under the tag, so the dialog is not restored.
        assertNull(slides.get().supportFragmentManager.findFragmentByTag("style"))
    }

    @Test
    fun readerOpensChapterMapByBookAndRank() {
        // A plain Activity acts as the caller, so only the intent that startMindMapExtend builds
        // is tested.
        val reader = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ExtendActivity.startMindMapExtend(reader, "3001", 2, "")
        val intent = shadowOf(reader).nextStartedActivity
        val extend = Robolectric.buildActivity(ExtendActivity::class.java, intent).setup().get()
        val parent = extend.findViewById<TreeParent>(R.id.flTreeParent)
        // Polls until flTreeParent holds a TreeView with a model.
        await("the map") { parent.children.filterIsInstance<TreeView>().firstOrNull()?.treeModel != null }
        // Rank 2 opens the map whose root is the second unit's title.
        assertEquals("第二单元 万以内的加法和减法", parent.children.filterIsInstance<TreeView>().first().treeModel!!.rootNode.value)
    }
}
