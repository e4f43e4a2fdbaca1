/*
 * Drives the Chinese screens under Robolectric against a stubs server started once for the class,
 * and checks what each screen shows or starts. Screens load asynchronously, so most checks poll
 * with TestSupport.await until a view or LiveData holds a value, then assert exact contents. One
 * test fills the wrong-question table through its DAO before building the view model that reads
 * it. The last two tests call AllPresenter.beViewData directly on hand-built entities, and
 * TestSupport.resetAppStatics runs before every test.
 */
package com.ixrorix.chinese

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.activity.ArticleChineseActivity
import com.ixrorix.chinese.activity.DetailFourWordActivity
import com.ixrorix.chinese.collectionCard.presenter.AllPresenter
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.fragment.MottoFragment
import com.ixrorix.chinese.testPager.MainVM
import com.ixrorix.chinese.testPager.TestPagerListActivity
import com.ixrorix.chinese.viewModel.HomeVM
import com.ixrorix.chinese.viewModel.activityVM.ReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.ArticleActivity
import com.ixrorix.education.activity.ExercisesActivity
import com.ixrorix.education.bean.exam.MultipleChoice
import com.ixrorix.education.database.DatabaseSingleton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The Chinese part against the stubs server: idioms, mottos, compositions, test papers, wrong questions, collections. */
@RunWith(RobolectricTestRunner::class)
class ChineseTest {

    /**
     * As a JUnit class rule, one server serves every test here, and its port is the one the
     * composition link is checked against.
     */
    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    @Before
    fun freshStart() = TestSupport.resetAppStatics()

    /**
     * Reads only the rows the RecyclerView has laid out as children, not every adapter item, so
     * off-screen rows are left out.
     */
    private fun texts(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    /**
     * Walks the views depth first and collects, in child order, the text of every TextView,
     * including subclasses such as buttons and edit texts; other leaf views add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun idiomMarkedLearnedLeadsToTheNextOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailFourWordActivity::class.java).putExtra("id", 1)
        val activity = Robolectric.buildActivity(DetailFourWordActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.titleFour)
        await("idiom 1") { title.text.toString() == "画蛇添足" }
        // Marking idiom 1 learned is expected to show 守株待兔 in the same title view.
        activity.findViewById<android.view.View>(R.id.exceptFourWord).performClick()
        await("idiom 2 after marking 1 learned") { title.text.toString() == "守株待兔" }
    }

    @Test
    fun mottoCategoryPageListsThatCategoryOnly() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its list can be looked up right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MottoFragment.newInstance("集体")).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.listAbout)
        await("集体 mottos") { (list.adapter?.itemCount ?: 0) > 0 }
        // Once the list is non-empty it must hold exactly one motto, the one asserted below, so no
        // other category's mottos are mixed in.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(true, texts(list).contains("天时不如地利，地利不如人和。"))
    }

    @Test
    fun homeBannerShowsAMotto() {
        val vm = HomeVM()
        await("banner") { vm.banner.value != null }
        assertEquals(true, vm.banner.value!!.sentence.isNotEmpty())
    }

    @Test
    fun compositionTapOpensTheArticle() {
        val activity = Robolectric.buildActivity(ArticleChineseActivity::class.java).setup().get()
        var list: RecyclerView? = null
        await("good compositions") {
            // Looked up inside the poll so the lookup is retried until the list exists and has
            // laid out a row.
            list = activity.findViewById(R.id.goodArticleRecycle)
            (list?.childCount ?: 0) > 0
        }
        list!!.getChildAt(0).performClick()
        // nextStartedActivity takes the next recorded start request off the shadow's queue; the
        // tapped composition must open ArticleActivity with a link on this class's server.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, next.component!!.className)
        assertEquals(true, next.getStringExtra("article")!!.startsWith("http://127.0.0.1:" + server.port()))
    }

    @Test
    fun mathBookTestPapersAreListedAndOneOpensItsQuestions() {
        // The book id goes in as a String, and book 3001 is expected to list exactly two papers.
        val intent = Intent(RuntimeEnvironment.getApplication(), TestPagerListActivity::class.java).putExtra("bookId", "3001")
        val activity = Robolectric.buildActivity(TestPagerListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<android.view.ViewGroup>(R.id.testPagerContainer).getChildAt(0) as RecyclerView
        await("papers") { list.childCount == 2 }
        assertEquals(true, texts(list).containsAll(listOf("第一单元测试 时、分、秒", "第二单元测试 万以内的加法和减法")))
        // Child 1 is the second paper; tapping it is expected to show that paper's name before its
        // questions are started.
        list.getChildAt(1).performClick()
        await("the paper") { activity.findViewById<TextView>(R.id.testPagerName)?.text?.toString() == "第二单元测试 万以内的加法和减法" }
        activity.findViewById<android.view.View>(R.id.doOne).performClick()
        val exam = TestSupport.awaitStarted(activity)
        assertEquals(ExercisesActivity::class.java.name, exam.component!!.className)
        assertEquals("数学", exam.getStringExtra("subject"))
        val questions = exam.getParcelableArrayListExtra<MultipleChoice>("list")!!
        assertEquals(listOf("1.35+48=（ ）", "2.500-270=（ ）"), questions.map { it.title })
        // Compares the first entry of each question's answer list: 0 for the first question and 1
        // for the second.
        assertEquals(listOf(0, 1), questions.map { it.answer!![0] })
    }

    @Test
    fun bookWithoutTestPapersShowsNoNetworkError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TestPagerListActivity::class.java).putExtra("bookId", "3002")
        val activity = Robolectric.buildActivity(TestPagerListActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[MainVM::class.java]
        await("papers") { vm.testPagerList().value != null }
        // After the empty list arrives, the sleep and idle let any work posted in response run on
        // the main looper, so an error title set late would still be caught.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, vm.testPagerList().value!!.size)
        assertNotEquals("网络异常，请检查网络", activity.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun wrongQuestionsCountPerSubjectAndListNewestFirst() {
        val app = RuntimeEnvironment.getApplication()
        val dao = DatabaseSingleton.getInstance(app).daoReviewWrong()
        runBlocking {
            // Worked: times 1000, 3000 and 2000 across two 数学 rows and one 语文 row give counts of
            // 2题 and 1题, 0题 for English, 3 under 全部, and newest-first paths b (3000), c (2000), a
            // (1000).
            dao.insertKt(ReviewWrongEntity(null, 1000, 0, "/q/a.jpg", null, null, null, "数学", listOf("加法"), 1, "选择题", "粗心"))
            dao.insertKt(ReviewWrongEntity(null, 3000, 0, "/q/b.jpg", null, null, null, "数学", listOf("减法"), 2, "填空题", "概念"))
            dao.insertKt(ReviewWrongEntity(null, 2000, 0, "/q/c.jpg", null, null, null, "语文", listOf("拼音"), 1, "选择题", "粗心"))
        }
        val vm = ReviewWrongAVM(app)
        await("counts") { vm.mathNum.value == "2题" }
        assertEquals("1题", vm.chineseNum.value)
        assertEquals("0题", vm.englishNum.value)
        assertEquals(3, vm.subjectGroup.value!!.first { it.category == "全部" }.number)
        vm.loadAllData()
        await("preview") { vm.previewWrong().value != null }
        assertEquals(listOf("/q/b.jpg", "/q/c.jpg", "/q/a.jpg"), vm.previewWrong().value!!.map { it.questionPath })
    }

    @Test
    fun collectionsAreGroupedByDayAndCardsWithoutIdSkipped() {
        // Calendar months count from 0, so month 2 is March and the labels read 3月. Seconds and
        // milliseconds keep the current clock's values, which does not move the day.
        fun at(day: Int, hour: Int) = Calendar.getInstance().apply { set(2024, 2, day, hour, 0) }.timeInMillis
        fun card(id: Int?, time: Long, title: String) =
            CollectionCardEntity(id, 2, time, null, title, null, null, "语文", "笔记", null, null, null, null, null)
        // Worked: a (5th, 09:00) and c (5th, 18:00) form 3月5日, b (4th, 20:00) forms 3月4日, and d,
        // dated the 6th but with a null id, yields no group at all.
        val days = AllPresenter().beViewData(listOf(
            card(1, at(5, 9), "a"), card(2, at(4, 20), "b"), card(3, at(5, 18), "c"), card(null, at(6, 8), "d")))
        assertEquals(listOf("3月5日", "3月4日"), days.map { it.time })
        assertEquals(listOf("a", "c"), days[0].previewCollectionList.map { it.title })
        assertEquals(listOf("b"), days[1].previewCollectionList.map { it.title })
    }

    @Test
    fun collectionsOfOneDayInDifferentYearsAreNotMerged() {
        fun at(year: Int) = Calendar.getInstance().apply { set(year, 2, 5, 9, 0) }.timeInMillis
        fun card(id: Int, time: Long, title: String) =
            CollectionCardEntity(id, 2, time, null, title, null, null, "语文", "笔记", null, null, null, null, null)
        // Both cards fall on 5 March at 09:00, one in 2024 and one in 2023. Grouping must key on
        // the year too, giving two groups with the same label in the order given.
        val days = AllPresenter().beViewData(listOf(card(1, at(2024), "a"), card(2, at(2023), "b")))
        assertEquals(listOf("3月5日", "3月5日"), days.map { it.time })
        assertEquals(listOf(listOf("a"), listOf("b")), days.map { day -> day.previewCollectionList.map { it.title } })
    }
}
