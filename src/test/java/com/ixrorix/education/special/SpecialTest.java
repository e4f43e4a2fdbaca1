/*
 * Drives the study-plan home screen, its view model, the knowledge-card screen, the exercises
 * screen and both article lists under Robolectric, against a stubs server that the class rule runs
 * for every test in the class. Screens are opened the way the app opens them: a helper lets each
 * screen's own start method fire from a plain host activity, and the captured intent then builds
 * the real activity. Loads land asynchronously, so each step polls with await until the view model
 * or a view shows the expected value. Tests share on-disk state through the cache folder
 * special_cache/<id>, scores stored by exam id and the review_wrong table, and each test begins by
 * resetting app statics.
 */
package com.ixrorix.education.special;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.google.android.material.tabs.TabLayout;
import com.ixrorix.chinese.TestPdfActivity;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.ArticleActivity;
import com.ixrorix.education.activity.ArticleMainActivity;
import com.ixrorix.education.activity.ExercisesActivity;
import com.ixrorix.education.activity.article.ArticleListActivity;
import com.ixrorix.education.activity.article.ArticleListFragment;
import com.ixrorix.education.activity.article.ArticleVM;
import com.ixrorix.education.activity.special.EbbinghausUtils;
import com.ixrorix.education.activity.special.SpecialHomeActivity;
import com.ixrorix.education.activity.special.SpecialVM;
import com.ixrorix.education.activity.special.box.PlanTableFragment;
import com.ixrorix.education.activity.special.detail.SpecialDetailActivity;
import com.ixrorix.education.activity.special.detail.SpecialDetailItemFragment;
import com.ixrorix.education.activity.special.table.EbbinghausForm;
import com.ixrorix.education.bean.Catalogue;
import com.ixrorix.education.bean.SpecialItem;
import com.ixrorix.education.bean.exam.Completion;
import com.ixrorix.education.bean.exam.Exam;
import com.ixrorix.education.bean.exam.MultipleChoice;
import com.ixrorix.education.bean.exam.PoemChoice;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.SpecialPlan;
import com.ixrorix.education.fragment.exam.ExamFragment;
import com.ixrorix.education.fragment.exam.view.PoemItem;
import com.ixrorix.education.fragment.exam.view.PoemSelectLayout;
import com.ixrorix.education.utils.PrefUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** Memory plan, exercises and articles, through the app's own screens and the stubs server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
    /**
     * A static class rule, so one server instance serves every test in this class instead of being
     * restarted per test.
     */
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        // Calls TestSupport's reset of app statics before every test, so a test does not start
        // from whatever an earlier test left in them.
        TestSupport.resetAppStatics();
    }

    /** The intent a screen's own start method sends, from a plain host activity. */
    private static Intent started(java.util.function.Consumer<Activity> start) {
        // The host goes through setup (create, start, resume), so the start method has a live
        // activity to launch from.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        start.accept(host);
        // Robolectric records the intent instead of launching it; this takes the first one
        // recorded, or null if the start method started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Starts the search from the activity's top-level fragments.
        return fragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    /** Pages sit in their host fragment's child manager, so the search goes down every level. */
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // Depth-first: a fragment is checked before its children, and the first match in that
        // order wins.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T child = fragment(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        // Null when no fragment at any level has the type, which the await loops treat as not
        // ready yet.
        return null;
    }

    /**
     * Opens the home screen for one item with the given number of catalogue entries, and returns
     * only once the view model reports its load as done.
     */
    private SpecialHomeActivity openPlan(int items) throws InterruptedException {
        ArrayList<Catalogue> catalogues = new ArrayList<>();
        // Catalogue i gets the name 知识点i and index i, so openPlan(10) yields entries 0 to 9, which
        // later show up as card ids.
        for (int i = 0; i < items; i++) catalogues.add(new Catalogue("知识点" + i, i));
        // Item id 1 with map path uploads/mind/topic-1.km on the stubs server; the card tests
        // later find that map cached as special_cache/1.
        SpecialItem item = new SpecialItem(1, "静夜思", 1, "uploads/mind/topic-1.km", "t1", 1L, catalogues);
        Intent intent = started(host -> SpecialHomeActivity.Companion.startUp(host, item, "语文"));
        SpecialHomeActivity activity = Robolectric.buildActivity(SpecialHomeActivity.class, intent).setup().get();
        SpecialVM vm = activity.getViewModel();
        // Boolean.TRUE.equals copes with the live data still being null before the first load
        // finishes.
        await(() -> Boolean.TRUE.equals(vm.getLoadResult().getValue()));
        return activity;
    }

    /**
     * Scans every plan row and keeps those of one day that are either new cards (review false) or
     * reviews (review true).
     */
    private static List<SpecialPlan> day(SpecialVM vm, long day, boolean review) {
        List<SpecialPlan> out = new ArrayList<>();
        for (SpecialPlan p : vm.getSpecialPlans()) if (p.getDay() == day && p.isReview() == review) out.add(p);
        return out;
    }

    @Test
    public void memoryPlanSetLearnAndTable() throws Exception {
        SpecialHomeActivity activity = openPlan(10);
        SpecialVM vm = activity.getViewModel();
        assertFalse(vm.isPlanExist().getValue());

        // Three new cards a day over 10 catalogue entries gives 3 + 3 + 3 + 1, so four days, which
        // the asserts below check row by row.
        vm.setDayPlanLearn(3);
        // Existence and today's count are published separately, so the wait covers both before
        // anything is read.
        await(() -> Boolean.TRUE.equals(vm.isPlanExist().getValue()) && Integer.valueOf(3).equals(vm.getTodayNeedLearnCount().getValue()));
        // The finish day 4 follows from rounding 10 / 3 up.
        assertEquals(Integer.valueOf(4), vm.getFinishNeedDay().getValue());
        assertEquals(3, day(vm, 2, false).size());
        assertEquals(3, day(vm, 2, true).size());   // day 1 again after 1 day
        assertEquals(6, day(vm, 3, true).size());   // days 2 and 1
        assertEquals(1, day(vm, 4, false).size());  // 10 = 3 + 3 + 3 + 1

        // A one-element array, because a Java lambda cannot assign an enclosing local variable.
        int[][] shown = new int[1][];
        // Called with false here, the callback receives today's sample ids: the first three
        // catalogue indexes on day 1.
        vm.updateSample(false, ids -> { shown[0] = ids; return Unit.INSTANCE; });
        assertArrayEquals(new int[]{0, 1, 2}, shown[0]);

        vm.setTodayHadLearn(2);   // the card screen's learned_count
        // Reporting 2 still counts all three of day 1's cards as learned and moves progress to 2,
        // which gives 3 of 10 below.
        await(() -> vm.getSpecialPlanProgress().getProgress() == 2 && Integer.valueOf(3).equals(vm.getHadLearnedCount().getValue()));
        assertEquals("3/10", vm.getStudySituation().getValue());

        // the summary row opens the memory box; its first tab is the Ebbinghaus table
        activity.findViewById(R.id.llLearnDetail).performClick();
        // The fragment exists before its view is made, so both are awaited before requireView is
        // called.
        await(() -> fragment(activity, PlanTableFragment.class) != null && fragment(activity, PlanTableFragment.class).getView() != null);
        SmartTable<?> table = fragment(activity, PlanTableFragment.class).requireView().findViewById(R.id.smartTable);
        // Column 1 is a day's new list and later columns are review intervals; format takes the
        // day as its row and gives the list due in that column or '-', so list1 comes back in the
        // 1d column on day 2 and list2 in the 2d column on day 4.
        List<? extends Column<?>> columns = table.getTableData().getColumns();
        assertEquals(10, columns.size());
        assertEquals("list1", columns.get(1).format(1));   // day 1, now
        assertEquals("-", columns.get(2).format(1));       // day 1, 1d
        assertEquals("list1", columns.get(2).format(2));   // day 2, 1d
        assertEquals("list2", columns.get(3).format(4));   // day 4, 2d
        // Day 1's cell turns green once day 1 is learned, while day 2, not yet reached, keeps
        // background 0.
        assertEquals(Color.GREEN, ((EbbinghausForm) columns.get(1).getDatas().get(1)).getBackgroundColor());
        assertEquals(0, ((EbbinghausForm) columns.get(1).getDatas().get(2)).getBackgroundColor());
    }

    @Test
    public void planProgressMovesOncePerDay() throws Exception {
        SpecialVM vm = openPlan(5).getViewModel();
        // Five entries at two a day, so the first report moves progress from day 1 to day 2.
        vm.setDayPlanLearn(2);
        await(() -> Boolean.TRUE.equals(vm.isPlanExist().getValue()));
        vm.setTodayHadLearn(1);
        await(() -> vm.getSpecialPlanProgress().getProgress() == 2);
        // A second report on the same day only stamps the update time; progress must stay at 2.
        vm.setTodayHadLearn(1);
        await(() -> vm.getSpecialPlanProgress().getUpdateTime() != 0);
        // Sleeping and then idling lets any late background write and its posted update run before
        // the asserts, so a second move would show up.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, vm.getSpecialPlanProgress().getProgress());
        assertEquals(Integer.valueOf(1), vm.getNowDay().getValue());   // progress already points at tomorrow
    }

    @Test
    public void ebbinghausReviewDays() {
        // getReviewContent(n) lists the earlier days reviewed on day n, newest first, at gaps of
        // 1, 2, 4, 7, 15 and 30 days; for example 31 minus 7 gives day 24, and day 1 has no
        // earlier day.
        assertEquals(Arrays.asList(), EbbinghausUtils.INSTANCE.getReviewContent(1));
        assertEquals(Arrays.asList(4, 3, 1), EbbinghausUtils.INSTANCE.getReviewContent(5));
        assertEquals(Arrays.asList(30, 29, 27, 24, 16, 1), EbbinghausUtils.INSTANCE.getReviewContent(31));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exercisesScoreSavedAndReturned() throws Exception {
        // One exam of each kind: a choice question, a fill-in question and a poem-ordering
        // question.
        MultipleChoice choice = new MultipleChoice();
        choice.setTitle("床前明月光的下一句");
        choice.setOptions(new ArrayList<>(Arrays.asList("疑是地上霜", "低头思故乡")));
        choice.setAnswer(new int[]{0});
        Completion completion = new Completion();
        completion.setContent(Arrays.asList("举头望", ""));
        completion.setAnswers(Arrays.asList("明月"));
        PoemChoice poem = new PoemChoice("静夜思", new ArrayList<>(Arrays.asList("床前明月光", "疑是地上霜")));
        ArrayList<Exam> exams = new ArrayList<>(Arrays.asList(choice, completion, poem));

        // Exam id exam-1 is the key the score is stored under.
        Intent intent = ExercisesActivity.getStartUpIntent(context, "exam-1", "静夜思", "语文", exams);
        ExercisesActivity activity = Robolectric.buildActivity(ExercisesActivity.class, intent).setup().get();
        // Idling lets the pager create its adapter and pages before the private list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.exercisesView);
        // The adapter keeps its pages in a private field named fragments, so reflection is used to
        // read it.
        Field f = pager.getAdapter().getClass().getDeclaredField("fragments");
        f.setAccessible(true);
        List<ExamFragment<?>> fragments = (List<ExamFragment<?>>) f.get(pager.getAdapter());
        assertEquals(3, fragments.size());
        // Page 1 is the fill-in question; the subject passed in the intent reaches the pages,
        // checked here on that page.
        assertEquals("语文", fragments.get(1).getSubject());

        // Each page reports right or wrong through its onNextPage callback, here right, wrong,
        // right.
        fragments.get(0).getOnNextPage().invoke(true);
        fragments.get(1).getOnNextPage().invoke(false);
        fragments.get(2).getOnNextPage().invoke(true);
        // Idling runs whatever the last report posted before the score is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(66, PrefUtils.getScore(context, "exam-1"));   // 2 of 3, truncated
        assertEquals(66, shadowOf(activity).getResultIntent().getIntExtra("score", -1));
    }

    @Test
    public void poemChoiceScoring() {
        // Builds the poem layout by hand: one given line (false) and two lines the learner must
        // place (true), added in that order.
        PoemSelectLayout layout = new PoemSelectLayout(context);
        PoemItem given = new PoemItem(context, false);
        PoemItem answer1 = new PoemItem(context, true);
        PoemItem answer2 = new PoemItem(context, true);
        layout.addPoem(given);
        layout.addPoem(answer1);
        layout.addPoem(answer2);
        assertFalse(layout.checkAnswer());   // answers still in the option slots

        answer1.bindContainer(layout.getContainers().get(2));   // swapped
        answer2.bindContainer(layout.getContainers().get(1));
        // Both lines are placed but in the wrong order, and the check still fails, so order
        // counts, not only placement.
        assertFalse(layout.checkAnswer());

        answer1.reset();   // back to the option slots, as a tap on a placed line does
        answer2.reset();
        answer1.bindContainer(layout.getContainers().get(1));
        answer2.bindContainer(layout.getContainers().get(2));
        assertTrue(layout.checkAnswer());
    }

    @Test
    public void articleListTabsOpenArticle() throws Exception {
        // Opens the English list; 1 is the state value the list reaches after a load, waited for
        // both before and after changing the book.
        Intent intent = started(host -> ArticleListActivity.Companion.startUp(host, "英语"));
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        ArticleVM vm = new ViewModelProvider(activity).get(ArticleVM.class);
        await(() -> Integer.valueOf(1).equals(vm.getShowState().getValue()));
        // Kept by reference, so the later wait can tell a new unit list from the first one.
        Object shown = vm.getArticleUnits().getValue();
        activity.findViewById(R.id.llChapter).performClick();                // 选择教材: 三年级, 确定
        // The latest dialog is the book chooser that the chapter row just opened.
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((ViewGroup) choose.findViewById(R.id.flGrade)).getChildAt(0).performClick();
        choose.findViewById(R.id.tvOk).performClick();
        // A different list object and state 1 mean the third-grade units have loaded.
        await(() -> vm.getArticleUnits().getValue() != shown && Integer.valueOf(1).equals(vm.getShowState().getValue()));
        assertEquals("三年级", ((android.widget.TextView) activity.findViewById(R.id.tvChapter)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout2);
        // The chosen book has one unit, so there is one tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Unit 1", tabs.getTabAt(0).getText().toString());

        // The click is made inside the wait, so it happens once and only when the page, its view
        // and the first row all exist; returning true ends the wait.
        await(() -> {
            ArticleListFragment page = fragment(activity, ArticleListFragment.class);
            if (page == null || page.getView() == null) return false;
            RecyclerView list = page.requireView().findViewById(R.id.rcvArticle);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            if (row == null) return false;
            row.itemView.performClick();
            return true;
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        // The article address is built from the stubs server's local address, not from a fixed
        // host.
        assertTrue(next.getStringExtra("article").endsWith("/articles/english-1.html"));
        assertNotEquals(-1, next.getStringExtra("article").indexOf("127.0.0.1"));
    }

    @Test
    public void parentArticlesOpenArticle() throws Exception {
        // Built without an intent; the screen loads its two parent articles itself.
        ArticleMainActivity activity = Robolectric.buildActivity(ArticleMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.article_view);
        // Waiting for count 2 and at least one laid-out child ensures that the first row's holder
        // exists to click.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The start is awaited through TestSupport instead of being read at once.
        Intent next = TestSupport.awaitStarted(activity);
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("article");
        assertNotNull(url);
        assertTrue(url.endsWith("/articles/parent-1.html"));

        // Opening the article with that intent loads the same address into its web view.
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void knowledgeCardsLearnThenPractise() throws Exception {
        // Two entries at two a day, so every card falls on day 1.
        SpecialHomeActivity home = openPlan(2);
        SpecialVM vm = home.getViewModel();
        vm.setDayPlanLearn(2);
        await(() -> Boolean.TRUE.equals(vm.isPlanExist().getValue()));
        // The start button launches the card screen for a result, in mode 0 for learning.
        home.findViewById(R.id.action_start).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult learn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(0, learn.intent.getIntExtra("mode", -1));

        SpecialDetailActivity cards = Robolectric.buildActivity(SpecialDetailActivity.class, learn.intent).setup().get();
        TextView progress = cards.findViewById(R.id.tvProgress);
        // Waits until the first of two cards is counted and its single card view is made.
        await(() -> "1/2".equals(progress.getText().toString()) && fragment(cards, SpecialDetailItemFragment.class) != null
                && ((RecyclerView) fragment(cards, SpecialDetailItemFragment.class).requireView().findViewById(R.id.rcvCard)).getChildCount() == 1);
        ViewGroup slide = fragment(cards, SpecialDetailItemFragment.class).requireView().findViewById(R.id.llSlideParent);
        // The first slide row holds the first branch text of the map, here 作者.
        assertEquals("作者", ((TextView) slide.getChildAt(0)).getText().toString());
        assertTrue(new File(context.getCacheDir(), "special_cache/1").length() > 0);   // the map, cached under its id

        // The PDF button passes the position of the card on screen, 0 on the first card.
        cards.findViewById(R.id.ivPdf).performClick();
        Intent pdf = shadowOf(cards).getNextStartedActivity();
        assertEquals(TestPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertArrayEquals(new int[]{0}, pdf.getIntArrayExtra("positions"));

        TextView next = cards.findViewById(R.id.toNext);
        next.performClick();
        // After the last card, the next button turns into the practice button.
        assertEquals("2/2", progress.getText().toString());
        assertEquals("去练习", next.getText().toString());
        next.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult exam = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(ExercisesActivity.class.getName(), exam.intent.getComponent().getClassName());
        assertEquals("语文", exam.intent.getStringExtra("subject"));
        // The practice list holds the samples of the learned cards: here one choice question whose
        // right option is index 0.
        ArrayList<Exam> exams = exam.intent.getParcelableArrayListExtra("list");
        assertEquals(1, exams.size());
        assertEquals(0, ((MultipleChoice) exams.get(0)).getAnswer()[0]);

        // Hands back score 100 under result code 0; the asserts show that the screen then finishes
        // and reports learned_count 1.
        shadowOf(cards).receiveResult(exam.intent, 0, new Intent().putExtra("score", 100));
        assertTrue(cards.isFinishing());
        Intent learned = shadowOf(cards).getResultIntent();
        assertEquals(1, learned.getIntExtra("learned_count", -1));
        // The home screen takes that result as RESULT_OK, which marks day 1's cards as learned.
        shadowOf(home).receiveResult(learn.intent, Activity.RESULT_OK, learned);
        await(() -> "2/2".equals(vm.getStudySituation().getValue()));   // cards 0 and 1 learned

        // review of card 1 from the cache (the map's address is gone, its version older than the cache)
        Intent review = started(host -> SpecialDetailActivity.Companion.startUp(host, 2, new int[]{1}, "uploads/mind/gone.km", 1L, 1));
        SpecialDetailActivity again = Robolectric.buildActivity(SpecialDetailActivity.class, review).setup().get();
        TextView reviewNext = again.findViewById(R.id.toNext);
        await(() -> "1/1".equals(((TextView) again.findViewById(R.id.tvProgress)).getText().toString()));
        // In review, the last card offers 下一个 instead of practice, and tapping it finishes with no
        // result intent.
        assertEquals("下一个", reviewNext.getText().toString());
        reviewNext.performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getResultIntent());
    }

    @Test
    public void corruptCachedMapIsDownloadedAgain() throws Exception {
        // The same cache file in which the map of item 1 is stored.
        File cache = new File(context.getCacheDir(), "special_cache/1");
        cache.getParentFile().mkdirs();
        java.nio.file.Files.write(cache.toPath(), new byte[]{1, 2, 3});   // a write cut short, newer than the map
        // A review of card 0 with the real map path and version 1, older than the broken file.
        Intent review = started(host -> SpecialDetailActivity.Companion.startUp(host, 2, new int[]{0}, "uploads/mind/topic-1.km", 1L, 1));
        SpecialDetailActivity cards = Robolectric.buildActivity(SpecialDetailActivity.class, review).setup().get();
        await(() -> "1/1".equals(((TextView) cards.findViewById(R.id.tvProgress)).getText().toString()));
        // The file has grown past 3 bytes once loading ends, so the broken copy was not used as it
        // was.
        assertTrue(cache.length() > 3);   // the downloaded map replaced it
    }

    @Test
    public void cardWithDeeperNotesKeepsItsSample() throws Exception {
        // a card whose note has a note of its own, followed by the card's sample
        String km = "{'root':{'data':{'text':'静夜思'},'children':[{'data':{'text':'知识点'},'children':[{'data':{'text':'作者'},'children':["
                + "{'data':{'text':'李白'},'children':[{'data':{'text':'唐代诗人'}}]},"
                + "{'data':{'text':'例题xzt'},'children':[{'data':{'text':'1'},'children':[{'data':{'text':'题目'},'children':[{'data':{'text':'静夜思的作者是'}}]},"
                + "{'data':{'text':'选项'},'children':[{'data':{'text':'李白'}},{'data':{'text':'杜甫'}}]},{'data':{'text':'答案'},'children':[{'data':{'text':'A'}}]}]}]}]}]}]}}";
        // Written under id 7, so no other test's cache file is involved.
        File cache = new File(context.getCacheDir(), "special_cache/7");
        cache.getParentFile().mkdirs();
        // Serialized with Java object streams as the tree the map helper builds from the JSON; the
        // asserts on the card show that the card screen reads this file back.
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(cache))) {
            out.writeObject(com.draneto.mindereditor.utils.NodeHelper.INSTANCE.toTreeModel(context, null,
                    new com.google.gson.Gson().fromJson(km, com.draneto.mindereditor.bean.NodeBean.class)));
        }
        // Learn mode 0 for card 0 of the map cached under id 7.
        Intent learn = started(host -> SpecialDetailActivity.Companion.startUp(host, 0, new int[]{0}, "uploads/mind/gone.km", 1L, 7));
        SpecialDetailActivity cards = Robolectric.buildActivity(SpecialDetailActivity.class, learn).setup().get();
        await(() -> fragment(cards, SpecialDetailItemFragment.class) != null
                && ((RecyclerView) fragment(cards, SpecialDetailItemFragment.class).requireView().findViewById(R.id.rcvCard)).getChildCount() == 1);
        View sample = fragment(cards, SpecialDetailItemFragment.class).requireView().findViewById(R.id.tvSample);
        // The sample stays shown even though 作者's note 李白 has its own child note 唐代诗人.
        assertEquals(View.VISIBLE, sample.getVisibility());
        sample.performClick();
        ArrayList<Exam> exams = shadowOf(cards).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("list");
        // The question title is the sample's number, a dot and its 题目 text.
        assertEquals("1.静夜思的作者是", ((MultipleChoice) exams.get(0)).getTitle());
    }

    /**
     * Builds a fill-in question from its text pieces and answers; in the tests below, the string
     * 'null' marks where a blank goes.
     */
    private static Completion completion(List<String> content, String... answers) {
        Completion c = new Completion();
        c.setContent(content);
        c.setAnswers(Arrays.asList(answers));
        return c;
    }

    private static View page(FragmentActivity activity, ViewPager2 pager, int i) throws InterruptedException {
        // FragmentStateAdapter tags page fragments with f plus the item id; the lookup relies on
        // the ids matching positions, so f0 is the first page.
        await(() -> pager.getCurrentItem() == i && activity.getSupportFragmentManager().findFragmentByTag("f" + i).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("f" + i).requireView();
    }

    /** Taps the question (its picture for the review book), then fills each blank through its input popup. */
    private static void fill(View page, String... inputs) {
        // The question is tapped once first, before any blank is opened.
        TextView content = page.findViewById(R.id.tvContent);
        content.performClick();
        for (int i = 0; i < inputs.length; i++) {
            // The spans are fetched again each round, from the text as it stands after the
            // previous blank was filled; the i-th span is the i-th blank.
            Spanned text = (Spanned) content.getText();
            text.getSpans(0, text.length(), ClickableSpan.class)[i].onClick(content);
            // The latest popup is the input popup that the span click just opened.
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) popup.findViewById(R.id.et_answer)).setText(inputs[i]);
            popup.findViewById(R.id.btn_fill_blank).performClick();
        }
    }

    @Test
    public void exercisesAnsweredOnTheirScreensWrongOnesCollected() throws Exception {
        MultipleChoice choice = new MultipleChoice();
        // The right option is 0; the test picks option 1.
        choice.setTitle("1.床前明月光的下一句");
        choice.setOptions(new ArrayList<>(Arrays.asList("疑是地上霜", "低头思故乡")));
        choice.setAnswer(new int[]{0});
        // One blank, filled with 明月, which is right.
        Completion right = completion(Arrays.asList("举头望", "null", "，低头思故乡"), "明月");
        // Two blanks wanting 床 and 上; they are filled with 床 and 下, so the question is wrong.
        Completion wrong = completion(Arrays.asList("null", "前明月光，疑是地", "null", "霜"), "床", "上");
        Intent intent = ExercisesActivity.getStartUpIntent(context, "exam-2", "静夜思", "语文",
                new ArrayList<>(Arrays.asList(choice, right, wrong)));
        ExercisesActivity activity = Robolectric.buildActivity(ExercisesActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.exercisesView);

        View page = page(activity, pager, 0);
        RecyclerView options = page.findViewById(R.id.options);
        // Both option rows must be laid out before one of them can be clicked.
        await(() -> options.getChildCount() == 2);
        options.getChildAt(1).performClick();                        // the wrong line
        page.findViewById(R.id.next).performClick();                 // check
        page.findViewById(R.id.collectExerise).performClick();       // into the review book
        page.findViewById(R.id.next).performClick();                 // on

        page = page(activity, pager, 1);
        fill(page, "明月");
        // The first tap checks the blank and the second moves on.
        page.findViewById(R.id.btnContinue).performClick();
        page.findViewById(R.id.btnContinue).performClick();

        page = page(activity, pager, 2);
        fill(page, "床", "下");
        page.findViewById(R.id.btnContinue).performClick();
        TextView collect = page.findViewById(R.id.collectWrong);
        assertEquals(View.VISIBLE, collect.getVisibility());
        collect.performClick();
        collect.performClick();                                      // a second tap adds no second row
        await(() -> "已添加到错题本".contentEquals(collect.getText()));
        // Sleeping and then idling lets the review-book write finish and its update run before
        // moving on.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btnContinue).performClick();

        // One right out of three: 100 / 3 truncated is 33.
        assertEquals(33, PrefUtils.getScore(context, "exam-2"));
        assertEquals(33, shadowOf(activity).getResultIntent().getIntExtra("score", -1));
        Cursor rows = DatabaseSingleton.Companion.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT typeRadio, `explain`, subject, knowledge FROM review_wrong ORDER BY typeRadio");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("填空题", rows.getString(0));
        // A fill-in row's explanation is its answers joined by '，'.
        assertEquals("床，上", rows.getString(1));
        rows.moveToNext();
        assertEquals("选择题", rows.getString(0));
        assertEquals("疑是地上霜", rows.getString(1));   // no explanation given: the right option
        assertEquals("语文", rows.getString(2));
        assertTrue(rows.getString(3).contains("静夜思"));
        rows.close();
    }

}
