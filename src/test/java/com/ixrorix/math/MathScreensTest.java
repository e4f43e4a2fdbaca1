/*
 * Robolectric tests of menu-reached math screens against the shared class-rule server: the English
 * extras menu and its phonetics course, the oral category chooser with its grade dialog, and the
 * olympiad list with its grade tabs and text search. Each test resets app statics and builds the
 * screen under test. It then reads the intent that screen started from the shadow activity and,
 * where the flow goes on, builds the next screen from that same intent. Lists load asynchronously,
 * so row, title and page poll with await until the holder or fragment exists before anything reads
 * it.
 */
package com.ixrorix.math;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.databinding.MathDialogListItemBinding;
import com.ixrorix.education.activity.article.ArticleListActivity;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.math.activity.EnglishOtherActivity;
import com.ixrorix.math.activity.MathExpandDetailActivity;
import com.ixrorix.math.activity.MathExpandListActivity;
import com.ixrorix.math.activity.MathSearchActivity;
import com.ixrorix.math.activity.OralActivity;
import com.ixrorix.math.activity.OralChooseActivity;
import com.ixrorix.math.activity.PhonogramActivity;
import com.ixrorix.math.activity.VideoPlayActivity;
import com.ixrorix.math.data.VideoInfoBean;
import com.ixrorix.math.data.oral.OralCatalogueBean;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Math screens reached from menus: English extras and phonetics, the oral category chooser, the olympiad list and its search. */
@RunWith(RobolectricTestRunner.class)
public class MathScreensTest {
    /**
     * A class rule, so one server serves every test in the class; the screens are expected to load
     * their data from it.
     */
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    /**
     * findViewHolderForAdapterPosition returns null while the position is not yet bound, so this
     * polls until RecyclerView has a holder there and then returns it.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the row's tvTitle text; a row without that view, such as an empty-state row, would
     * fail here with a null pointer.
     */
    private static String title(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    private Activity englishOther() {
        return Robolectric.buildActivity(EnglishOtherActivity.class, new Intent(context, EnglishOtherActivity.class)).setup().get();
    }

    @Test
    public void englishOtherArticleTileOpensTheEnglishArticles() throws Exception {
        Activity menu = englishOther();
        row(menu.findViewById(R.id.recyclerView), 0).itemView.performClick();
        // getNextStartedActivity pops the intent the click started without launching the screen,
        // so the target class and extras can be checked directly.
        Intent articles = shadowOf(menu).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("英语", articles.getStringExtra("subject"));
    }

    @Test
    public void phoneticsCardPlaysItsCourseFromTheFirstVideo() throws Exception {
        Activity menu = englishOther();
        row(menu.findViewById(R.id.recyclerView), 1).itemView.performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhonogramActivity.class.getName(), open.getComponent().getClassName());

        // The phonetics screen is built from the exact intent the menu started, so any extras the
        // menu set reach it.
        Activity phonogram = Robolectric.buildActivity(PhonogramActivity.class, open).setup().get();
        phonogram.findViewById(R.id.uc1).performClick();
        // The start is awaited rather than read at once, since the player may be started only
        // after the course data arrives.
        Intent play = TestSupport.awaitStarted(phonogram);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the course's single video as both the current video and the whole list;
        // passing true as the default for isShowLike makes the false result prove the extra was
        // set.
        assertEquals("辅音", ((VideoInfoBean) play.getParcelableExtra("videobean")).getName());
        ArrayList<VideoInfoBean> list = play.getParcelableArrayListExtra("videolistbean");
        assertEquals(1, list.size());
        assertFalse(play.getBooleanExtra("isShowLike", true));
    }

    @Test
    public void oralChooserHandsBackACategoryOfAnotherGrade() throws Exception {
        // Grade 1 is stored first, so the oral screen opens on grade 1's first category, which the
        // await checks by its title.
        PrefUtils.setGrade(context, 1);
        OralActivity oral = Robolectric.buildActivity(OralActivity.class).setup().get();
        await(() -> "10以内加法".contentEquals(oral.getBinding().tvTitle.getText()));
        oral.getBinding().clChooseContent.performClick();
        // The chooser is started for a result; the shadow keeps its request intent so the reply
        // can be delivered later with it.
        ShadowActivity.IntentForResult choose = shadowOf(oral).getNextStartedActivityForResult();
        assertEquals(OralChooseActivity.class.getName(), choose.intent.getComponent().getClassName());

        OralChooseActivity chooser = Robolectric.buildActivity(OralChooseActivity.class, choose.intent).setup().get();
        RecyclerView list = chooser.getBinding().rcvOralChoose;
        assertEquals("10以内减法", title(list, 1));
        chooser.getBinding().chooseGrade.getRoot().performClick();
        RecyclerView grades = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerlist);
        // The grade dialog is expected to mark the stored grade: first row checked, second not.
        assertTrue(MathDialogListItemBinding.bind(row(grades, 0).itemView).selectBtn.isChecked()); // grade 1, the choice so far
        assertFalse(MathDialogListItemBinding.bind(row(grades, 1).itemView).selectBtn.isChecked());
        // Picking the second row switches the chooser to grade 2, whose list is expected to hold a
        // single category.
        row(grades, 1).itemView.performClick();
        // The wait needs a single row that has a title view and shows grade 2's category; the null
        // check keeps an empty-state row from passing.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle) != null // not the empty row
                && "表内乘法".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText()));
        row(list, 0).itemView.performClick();

        // Choosing the category finishes the chooser with result code 1 and the category, id 3,
        // under the extra oral.
        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(1, shadowOf(chooser).getResultCode());
        assertEquals(3, ((OralCatalogueBean) result.getParcelableExtra("oral")).getId());
        // receiveResult feeds the result back to the oral screen through onActivityResult with the
        // same request intent; the screen then takes the new title, grade 2 and cid 3.
        shadowOf(oral).receiveResult(choose.intent, 1, result);
        assertEquals("表内乘法", oral.getBinding().tvTitle.getText().toString());
        assertEquals(2, oral.getGrade());
        assertEquals(3, oral.getCid());
    }

    /**
     * Finds a page fragment by the tag f followed by its position and waits until it is attached
     * and has a view, then returns that view's video list.
     */
    private RecyclerView page(MathExpandListActivity activity, int position) throws InterruptedException {
        await(() -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
            return page != null && page.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).getView().findViewById(R.id.rcvVideoList);
    }

    @Test
    public void olympiadGradeTabListsThatGradesCategoriesAndOpensOne() throws Exception {
        MathExpandListActivity activity = Robolectric.buildActivity(MathExpandListActivity.class,
                new Intent(context, MathExpandListActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Four tabs are expected, the first being the knowledge-point tab, and its page lists all
        // three categories.
        await(() -> tabs.getTabCount() == 4);
        assertEquals("知识点", tabs.getTabAt(0).getText().toString());
        RecyclerView all = page(activity, 0);
        await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3);

        // Selecting the fourth tab creates its page, which is expected to list one category;
        // clicking it opens the detail with cid 3.
        tabs.getTabAt(3).select();
        RecyclerView third = page(activity, 3);
        await(() -> third.getAdapter() != null);
        assertEquals(1, third.getAdapter().getItemCount());
        assertEquals("鸡兔同笼", title(third, 0));
        row(third, 0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MathExpandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("cid", 0));
    }

    @Test
    public void olympiadSearchKeepsTheCategoriesNamingTheText() throws Exception {
        MathExpandListActivity list = Robolectric.buildActivity(MathExpandListActivity.class,
                new Intent(context, MathExpandListActivity.class)).setup().get();
        // The search box on the list screen is expected to open the separate search screen.
        list.findViewById(R.id.searchViewTop).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MathSearchActivity.class.getName(), open.getComponent().getClassName());

        MathSearchActivity search = Robolectric.buildActivity(MathSearchActivity.class, open).setup().get();
        RecyclerView found = search.findViewById(R.id.rcvSearch);
        // All three categories are listed before any text is typed, so the later count of one
        // shows filtering.
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.etSearch)).setText("规律");
        // Idling runs the filtering the text change triggers; only the category whose name
        // contains the typed text remains.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("找规律", title(found, 0));
    }

    @Test
    public void olympiadSearchTypedBeforeTheListLoadsFiltersItWhenItArrives() throws Exception {
        // create() alone builds the views without start or resume, so the text is typed before the
        // main thread handles the list's answer.
        ActivityController<MathSearchActivity> controller = Robolectric.buildActivity(MathSearchActivity.class).create();
        MathSearchActivity search = controller.get();
        // typed at once, before the main thread takes the list's answer
        ((EditText) search.findViewById(R.id.etSearch)).setText("规律");
        // The rest of the lifecycle runs only now; the list that then arrives must already be
        // filtered by the earlier text, shown by one row with the matching title.
        controller.start().resume().visible();
        RecyclerView found = search.findViewById(R.id.rcvSearch);
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1
                && found.findViewHolderForAdapterPosition(0) != null);
        assertEquals("找规律", title(found, 0));
    }
}
