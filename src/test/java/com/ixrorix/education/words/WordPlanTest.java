/*
 * Tests the daily word plan and its settings screen against the stub server and the Room database.
 * The first test opens the plan as a new user and checks the default book, its 8 plan rows, the
 * STS credentials stored in preferences and the extras of the settings intent. The second seeds a
 * book row dated yesterday and checks that opening the plan shifts day one's words into day two,
 * clears today's progress and picks today's words again. The third goes from settings through the
 * book list to another book at 5 words a day, then checks the preferences, the plan rows and a
 * word row from the downloaded zip, and reopens the plan. Database reads go through io so Room
 * work stays off the main thread.
 */
package com.ixrorix.education.words;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.EnglishBookListActivity;
import com.ixrorix.education.activity.EnglishWordFunActivity;
import com.ixrorix.education.activity.WordPlanSettingActivity;
import com.ixrorix.education.database.EnglishWordBook;
import com.ixrorix.education.database.Word;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.view.PickerScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The daily word plan, and choosing a plan and book (word zip from OSS into the database). */
@RunWith(RobolectricTestRunner.class)
public class WordPlanTest extends WordsTestBase {
    /**
     * The book a user with no chosen book gets, as the first test asserts through
     * WORD_COUNT_BOOK_ID.
     */
    private static final String DEFAULT_BOOK = "JYKX_JK_ENG_3_A_0";

    @Test
    public void dailyPlanOfANewUserShowsTheDefaultBooksWordsAndFetchesOssCredentials() throws Exception {
        EnglishWordFunActivity plan = openPlan();
        // The book holds 8 words in total.
        assertEquals("共8词", ((TextView) plan.findViewById(R.id.word_count)).getText().toString());
        // 10 a day by default, capped at the 8 unlearned words of the book
        assertEquals("/8", ((TextView) plan.findViewById(R.id.new_word_count)).getText().toString());
        // The plan stores its book under WORD_COUNT_BOOK_ID; the other two tests set this key
        // themselves to act as a returning user.
        assertEquals(DEFAULT_BOOK, SharedPreferencesUtils.getString(context, "WORD_COUNT_BOOK_ID"));
        // One daily-plan row for each of the book's 8 words.
        assertEquals(8, io(() -> db().daoDailyPlan().getAllData()).size());
        // The credentials come from the stub server asynchronously, so the test waits for the
        // access key in preferences instead of asserting it once.
        await("STS credentials", () -> "stub-ak".equals(SharedPreferencesUtils.getString(context, "ak")));
        // The cover is also loaded asynchronously, so only a non-null drawable is awaited.
        await("the book's cover", () -> ((ImageView) plan.findViewById(R.id.book_img)).getDrawable() != null);

        // The settings button starts WordPlanSettingActivity with the current book id and its word
        // count of 8 as extras.
        plan.findViewById(R.id.plan_setting).performClick();
        Intent settings = shadowOf(plan).getNextStartedActivity();
        assertEquals(WordPlanSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(DEFAULT_BOOK, settings.getStringExtra("id"));
        assertEquals(8, settings.getIntExtra("count", 0));
    }

    @Test
    public void aNewDayShiftsTheWordHistoryAndClearsTodaysProgress() throws Exception {
        // Yesterday in the same yyyy年MM月dd日 form the book row keeps its day fields in, found by
        // subtracting 86,400,000 ms, one day, from now.
        String yesterday = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() - 86_400_000L));
        // Makes the seeded book the current one, as though chosen earlier.
        SharedPreferencesUtils.setString(context, "WORD_COUNT_BOOK_ID", DEFAULT_BOOK);
        // A book row as if last used yesterday: 3 words a day, day one dated yesterday with two
        // words, three words for today, and progress 3 on them.
        EnglishWordBook book = new EnglishWordBook();
        book.setBook_id(DEFAULT_BOOK);
        book.setName("(教科)英语三年级上册");
        book.setWordDayMission(3);
        book.setDayone(yesterday);
        book.setDayOneWord("cat/dog/");
        book.setTodayWord("cat/dog/bird/");
        book.setTodaywordprogress(3);
        // io needs a result, so the insert lambda returns null.
        io(() -> { db().daoEnglishWordBook().insertData(book); return null; });

        // Opening the plan is what triggers the roll-over, since the stored day one is not today.
        openPlan();
        // The roll-over is detected by day one's words becoming empty; the row is then read once
        // for the rest of the checks.
        await("day roll-over", () -> "".equals(io(() -> db().daoEnglishWordBook().getDataByName(DEFAULT_BOOK)).getDayOneWord()));
        EnglishWordBook after = io(() -> db().daoEnglishWordBook().getDataByName(DEFAULT_BOOK));
        // Yesterday's day one moves into day two with its words, day one becomes today, and
        // today's progress drops to 0.
        assertEquals(yesterday, after.getDaytwo());
        assertEquals("cat/dog/", after.getDayTwoWord());
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), after.getDayone());
        assertEquals(0, after.getTodaywordprogress());
        // today's words are picked anew: the first 3 of the book
        await("today's new words", () -> "cat/dog/bird/".equals(io(() -> db().daoEnglishWordBook().getDataByName(DEFAULT_BOOK)).getTodayWord()));
    }

    @Test
    public void choosingAnotherBookAt5ADayDownloadsItsWordZipIntoTheDatabase() throws Exception {
        // The book list is awaited below as grade 3's books, so the grade is set first.
        PrefUtils.setGrade(context, 3);
        SharedPreferencesUtils.setString(context, "WORD_COUNT_BOOK_ID", DEFAULT_BOOK);
        // the STS credentials the plan screen fetched
        for (String[] kv : new String[][]{{"ak", "stub-ak"}, {"sk", "stub-sk"}, {"token", "stub-token"}, {"expiration", "2099-12-31T00:00:00Z"}})
            SharedPreferencesUtils.setString(context, kv[0], kv[1]);
        // Built by hand with the extras the plan's settings button passes, for the default book
        // and its 8 words.
        Intent start = new Intent(context, WordPlanSettingActivity.class).putExtra("id", DEFAULT_BOOK)
                .putExtra("bookName", "(教科)英语三年级上册").putExtra("img", "").putExtra("count", 8);
        WordPlanSettingActivity settings = Robolectric.buildActivity(WordPlanSettingActivity.class, start).setup().get();

        // Change-book starts EnglishBookListActivity, built below from the recorded intent.
        settings.findViewById(R.id.changebook).performClick();
        Intent list = shadowOf(settings).getNextStartedActivity();
        assertEquals(EnglishBookListActivity.class.getName(), list.getComponent().getClassName());
        EnglishBookListActivity books = Robolectric.buildActivity(EnglishBookListActivity.class, list).setup().get();
        RecyclerView shelf = books.findViewById(R.id.select_list);
        // The stub server offers 2 word books for grade 3, loaded asynchronously.
        await("the word books of grade 3", () -> shelf.getAdapter().getItemCount() == 2);
        laidOut(shelf).getChildAt(0).performClick();                       // book 1001, posted back by EventBus
        // Choosing a book finishes the list screen.
        assertTrue(books.isFinishing());
        // Asserted without waiting: the chosen book's 22 words already show on the settings
        // screen.
        assertEquals("共22词", ((TextView) settings.findViewById(R.id.word_count)).getText().toString());

        PickerScrollView picker = settings.findViewById(R.id.selector);
        // Down and up share one time and point, so the picker receives a single tap near its
        // top-left corner rather than a drag.
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));   // 5 a day
        // Starting saves the plan and fetches the new book's word zip; the screen finishes only
        // when that work is done, so the test waits on isFinishing.
        settings.findViewById(R.id.action_start).performClick();
        await("the new book's plan", settings::isFinishing);

        // Book 1001 is now current, at 5 words a day.
        assertEquals("1001", SharedPreferencesUtils.getString(context, "WORD_COUNT_BOOK_ID"));
        assertEquals(5, io(() -> db().daoEnglishWordBook().getDataByName("1001")).getWordDayMission());
        // 22 plan rows, one per word of the new book, with hello first.
        assertEquals(22, io(() -> db().daoDailyPlan().getAllData()).size());   // a plan row for each of the book's words
        assertEquals("hello", io(() -> db().daoDailyPlan().getAllData()).get(0).getWords());
        Word pen = io(() -> db().daoWord().getDataByName(2));              // by the server's word id (ids)
        assertNotNull(pen);
        assertTrue(pen.getData().contains("\"word\":\"pen\""));   // the decoded JSON of word.db's row
        EnglishWordFunActivity plan = openPlan();                         // back on the plan: the new book's day
        // The reopened plan shows the new book: 22 words, at most 5 new words a day.
        assertEquals("共22词", ((TextView) plan.findViewById(R.id.word_count)).getText().toString());
        assertEquals("/5", ((TextView) plan.findViewById(R.id.new_word_count)).getText().toString());
    }
}
