/*
 * Opens the motto, idiom and composition screens and checks that their lists and pages are filled
 * from the local test server. The tile function opens a home tile the way the home screen does.
 * The page function reaches a list inside a ViewPager2 page by its fragment tag, and texts reads
 * the row labels. The screen size is fixed so every row of these short lists is laid out, which
 * the awaits that count childCount depend on.
 */
package com.ixrorix.chinese

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixrorix.chinese.activity.DetailFourWordActivity
import com.ixrorix.chinese.activity.FourListActivity
import com.ixrorix.chinese.activity.SMottoActivity
import com.ixrorix.chinese.activity.SearchActivity
import com.ixrorix.chinese.activity.StudyArticleActivity
import com.ixrorix.chinese.activity.TagMottoActivity
import com.ixrorix.chinese.fragment.MottoFragment
import com.ixrorix.education.R
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.KidDisplayActivity
import com.ixrorix.education.database.DatabaseSingleton
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/** The motto and idiom home tiles, the motto tag page and today's composition. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // the phone size the screens are laid out for: every row of these short lists shows
class ChineseScreensTest {

    /**
     * This is a class-level server rule shared by every test. Its port is also used directly to
     * build request and expected URLs.
     */
    companion object {
        @get:ClassRule @JvmStatic
        val server = TestSupport.Server()
    }

    /**
     * Runs before each test, so every test starts from reset statics.
     */
    @Before
    fun freshStart() = TestSupport.resetAppStatics()

    /** Opens a home tile as the home screen does and builds the screen it starts. */
    private fun <T : Activity> tile(key: String, screen: Class<T>): T {
        // A bare Activity stands in for the home screen, because startApp only needs a context to
        // start the tile's screen from.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        KidDisplayActivity.startApp(home, key, null)
        // The tile's screen is built from the intent that startApp recorded on the home activity.
        return Robolectric.buildActivity(screen, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The list [id] on the pager's page [position] (FragmentStateAdapter tags its pages "f<position>"). */
    private fun page(activity: FragmentActivity, position: Int, id: Int): RecyclerView? =
        activity.supportFragmentManager.findFragmentByTag("f$position")?.view?.findViewById(id)

    /**
     * mapNotNull skips rows that have no view with that id. Only rows that are currently laid out
     * are read.
     */
    private fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun mottoTileOpensOnAllMottosAndItsFirstTabListsTheLearnedOnes() {
        // Motto 3 is marked as learned through the server before the screen opens, so the 已学 tab
        // should list exactly that motto.
        URL("http://127.0.0.1:${server.port()}/index.php?r=v1/chi-mingyan/add-learned&id=3").readText()
        val mottos = tile("function_chinese_quotes", SMottoActivity::class.java)
        assertEquals("名言", mottos.findViewById<TextView>(R.id.whereText).text.toString())
        // The screen opens on page 1, 全部, which shows four mottos.
        await("全部 page") { page(mottos, 1, R.id.listAbout)?.childCount == 4 }
        mottos.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        // Page 0 is created only after its tab is selected, so the test polls until that page's
        // list appears.
        await("已学 page") { page(mottos, 0, R.id.learnedMottoRecycle)?.childCount == 1 }
        assertEquals(listOf("时间就像海绵里的水，只要愿挤，总还是有的。"), page(mottos, 0, R.id.learnedMottoRecycle)!!.texts(R.id.sentenceT))
    }

    @Test
    fun mottoSearchFromTheMottoPageListsTheMatchingMottos() {
        val mottos = tile("function_chinese_quotes", SMottoActivity::class.java)
        mottos.findViewById<View>(R.id.mottoSearch).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(mottos).nextStartedActivity).setup().get()
        // Passing true submits the query, which starts the search.
        search.findViewById<SearchView>(R.id.searchFour).setQuery("时间", true)
        val found = search.findViewById<RecyclerView>(R.id.searchRecycle)
        await("mottos with 时间") { found.childCount == 1 }
        assertEquals(listOf("时间就像海绵里的水，只要愿挤，总还是有的。"), found.texts(R.id.sentence))
    }

    @Test
    fun mottoTagListsItsMottosWhichAreCollectedAndUncollected() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MottoFragment.newInstance("全部")).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.listAbout)
        await("mottos") { list.childCount == 4 }
        val tags = list.getChildAt(2).findViewById<ViewGroup>(R.id.flexBox) // 时间就像海绵里的水: 时间, 学习
        (0 until tags.childCount).map { tags.getChildAt(it) as TextView }.first { it.text == "学习" }.performClick()
        val tagPage = Robolectric.buildActivity(TagMottoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("学习", tagPage.findViewById<TextView>(R.id.textView22).text.toString())
        val tagged = tagPage.findViewById<RecyclerView>(R.id.recyclerView)
        // Three mottos carry the 学习 tag, and their sources appear in the order checked below.
        await("mottos tagged 学习") { tagged.childCount == 3 }
        assertEquals(listOf("孔子", "鲁迅", "颜真卿"), tagged.texts(R.id.source))

        val kept = DatabaseSingleton.getInstance(RuntimeEnvironment.getApplication()).daoMotto()
        // The second row is the 鲁迅 motto. Collecting it stores myId 3.
        val row = tagged.getChildAt(1)
        row.findViewById<View>(R.id.collectImage).performClick()
        await("collected") { kept.getCollection().blockingFirst().map { it.myId } == listOf(3) }
        // The count shown on the row goes from 0 to 1.
        assertEquals("1", row.findViewById<TextView>(R.id.collectNumber).text.toString())
        assertEquals(0, ArrayList<View>().also { row.findViewsWithText(it, "收藏", View.FIND_VIEWS_WITH_TEXT) }.size) // the picture reads 已收藏: no word beside it says 收藏
        // A second tap on the same row undoes the collection, and the count goes back to 0.
        row.findViewById<View>(R.id.collectImage).performClick()
        await("uncollected") { kept.getCollection().blockingFirst().isEmpty() }
        assertEquals("0", row.findViewById<TextView>(R.id.collectNumber).text.toString())
    }

    @Test
    fun idiomTileBrowsesByInitialAndOpensAnIdiom() {
        val idioms = tile("function_chinese_word", FourListActivity::class.java)
        // Page 0 opens with the idioms under A. The list loads asynchronously, so the test polls
        // it.
        await("idioms under A") { page(idioms, 0, R.id.fourList)?.texts(R.id.fourWordText) == listOf("爱不释手") }
        val initials = page(idioms, 0, R.id.fourNav)!!
        await("initials") { initials.childCount == 5 }
        (0 until initials.childCount).map { initials.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.menuText).text == "S" }.performClick()
        val list = page(idioms, 0, R.id.fourList)!!
        await("idioms under S") { list.texts(R.id.fourWordText) == listOf("守株待兔") }
        list.getChildAt(0).performClick()
        val next = shadowOf(idioms).nextStartedActivity
        assertEquals(DetailFourWordActivity::class.java.name, next.component!!.className)
        // A tap on 守株待兔 is expected to start the detail screen with id 2.
        assertEquals(2, next.getIntExtra("id", 0))
    }

    @Test
    fun todaysCompositionIsLoadedIntoTheReader() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StudyArticleActivity::class.java)
        val activity = Robolectric.buildActivity(StudyArticleActivity::class.java, intent).setup().get()
        val reader = shadowOf(activity.findViewById<WebView>(R.id.article_webview))
        // The WebView's URL is set asynchronously, so the test waits until the shadow has recorded
        // a loaded URL.
        await("article") { reader.lastLoadedUrl != null }
        // Today's composition is loaded from the local server at the path articles/zuowen-1.html.
        assertEquals("http://127.0.0.1:${server.port()}/articles/zuowen-1.html", reader.lastLoadedUrl)
    }
}
