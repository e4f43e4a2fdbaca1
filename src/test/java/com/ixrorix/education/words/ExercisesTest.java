/*
 * Drives one day's word session under Robolectric. cardsThenQuiz opens the plan, builds the
 * exercises activity from the start button's recorded intent, pages through the 8 cards and waits
 * for the quiz pager. answer feeds one result through the current quiz fragment's listener. The
 * first test misses one question and checks the repeated round, the finish screen, the server's
 * learned-word and date lists, and local progress rows. The second seeds "monkey" at two right
 * answers so a third offers it as mastered, then ignores it twice. Work runs off the main thread,
 * so steps alternate sleeps, main-looper idles and await polls.
 */
package com.ixrorix.education.words;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.EnglishWordFunActivity;
import com.ixrorix.education.activity.NewExercisesActivity;
import com.ixrorix.education.database.WordProgress;
import com.ixrorix.education.fragment.WordExercisesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Today's exercises (cards, then a quiz whose missed words come again), and mastered at 3 / ignore. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest extends WordsTestBase {
    /**
     * Book name used both for the local DAO lookups and in the server queries.
     */
    private static final String BOOK = "JYKX_JK_ENG_3_A_0";

    /** Opens today's exercises from the plan's start button and goes through the 8 cards into the quiz. */
    private NewExercisesActivity cardsThenQuiz() throws Exception {
        EnglishWordFunActivity plan = openPlan();
        plan.findViewById(R.id.action_start).performClick();
        // The click only records the intent under Robolectric, so the session activity is built
        // from it by hand.
        Intent start = shadowOf(plan).getNextStartedActivity();
        NewExercisesActivity session = Robolectric.buildActivity(NewExercisesActivity.class, start).setup().get();
        TextView page = session.findViewById(R.id.page), next = session.findViewById(R.id.next);
        assertEquals("1/8", page.getText().toString());
        // The session reads the book record, so it must exist before the cards are paged.
        await("the book record", () -> io(() -> db().daoEnglishWordBook().getDataByName(BOOK)) != null);
        Thread.sleep(300);                                   // the session's own reads of the book and plan
        // Idling before each click lets the previous card's posted updates run; 8 clicks pass the
        // last card, and the page then reads "1/8" again because the quiz counts its own
        // questions.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next.performClick();
        }
        // Advancing the clock one second runs the delayed post that sets the quiz pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the quiz pager is set a second later
        assertEquals(View.VISIBLE, session.findViewById(R.id.exercisesView).getVisibility());
        assertEquals("1/8", page.getText().toString());
        return session;
    }

    /** Answers the current quiz question (the fragment's own callback, as a tapped option gives it). */
    private void answer(NewExercisesActivity session, boolean correct) throws InterruptedException {
        ViewPager quiz = session.findViewById(R.id.exercisesView);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment the adapter gives for the current position; calling its listener stands in
        // for tapping an option.
        WordExercisesFragment q = (WordExercisesFragment) ((FragmentPagerAdapter) quiz.getAdapter()).getItem(quiz.getCurrentItem());
        q.listener.onClick(correct);
        Thread.sleep(150);                                   // the progress write runs on its own thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysCardsThenQuizRepeatMissedWordsAndRecordTheDay() throws Exception {
        NewExercisesActivity session = cardsThenQuiz();
        // every card seen counts as learned on the server; today's date is recorded
        await("learned words", () -> {
            // The server may not answer yet, so a failed request counts as not done and the poll
            // goes on.
            try { return serverGet("v1/engword/learned-word-list&book_id=" + BOOK).contains("panda"); } catch (Exception e) { return false; }
        });
        // Today's progress equals the 8 cards seen.
        assertEquals(8, io(() -> db().daoEnglishWordBook().getDataByName(BOOK)).getTodaywordprogress());

        answer(session, false);                              // the first question missed
        for (int i = 1; i < 8; i++) answer(session, true);
        TextView page = session.findViewById(R.id.page);
        // After one miss and seven right answers the page reads "1/1": a round holding only the
        // missed word.
        assertEquals("1/1", page.getText().toString());     // the missed word comes again
        answer(session, true);

        assertEquals(View.VISIBLE, session.findViewById(R.id.finish_layout).getVisibility());
        // The count is 8 words learned, although 9 answers were given.
        assertEquals("8", ((TextView) session.findViewById(R.id.finish_learn_count)).getText().toString());
        TextView days = session.findViewById(R.id.learn_day_count);
        await("the study days", () -> "1".equals(days.getText().toString()));
        assertTrue(serverGet("v1/engword-book/date-list&book_id=" + BOOK)
                .contains(new SimpleDateFormat("yyyy.MM.dd").format(new Date())));
        // Each of the 8 words answered right at least once has a local progress row.
        for (String w : new String[]{"cat", "dog", "bird", "fish", "duck", "bear", "monkey", "panda"})
            await("one right answer of " + w, () -> io(() -> db().daoWordProgress().getDataByName(w)) != null);
    }

    @Test
    public void aThirdCorrectAnswerOffersTheWordAsMasteredAndTappingItIgnoresIt() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads would not fail the test, so the default handler
        // collects them for the check below and is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            WordProgress twice = new WordProgress();
            twice.setWord("monkey");
            // Two earlier right answers, so one more in this quiz reaches the mastered count of 3.
            twice.setCount(2);
            io(() -> { db().daoWordProgress().insertData(twice); return null; });
            NewExercisesActivity session = cardsThenQuiz();
            // all right but one that is not "monkey", so the round is repeated once
            boolean missed = false;
            for (int i = 0; i < 8; i++) {
                ViewPager quiz = session.findViewById(R.id.exercisesView);
                WordExercisesFragment q = (WordExercisesFragment) ((FragmentPagerAdapter) quiz.getAdapter()).getItem(quiz.getCurrentItem());
                // A fragment with no view yet counts as not "monkey"; otherwise its suggestion
                // text shows which word is asked.
                boolean isMonkey = q.getView() != null
                        && ((TextView) q.getView().findViewById(R.id.suggestion)).getText().toString().startsWith("monkey");
                // Only the first question that is not "monkey" is missed, so exactly one word is
                // repeated, and the answer after the loop clears that one-question round.
                boolean wrong = !missed && !isMonkey;
                missed |= wrong;
                answer(session, !wrong);
            }
            answer(session, true);

            assertEquals(View.VISIBLE, session.findViewById(R.id.autoIgnoreLayout).getVisibility());
            RecyclerView mastered = laidOut(session.findViewById(R.id.ignoreList));
            assertEquals(1, mastered.getAdapter().getItemCount());
            View row = mastered.getChildAt(0);
            assertEquals("monkey", ((TextView) row.findViewById(R.id.word)).getText().toString());
            row.findViewById(R.id.add).performClick();
            await("the ignored word", () -> io(() -> db().daoWordProgress().getDataByName("monkey")) == null);
            // The regex finds "monkey" inside the server JSON's "ignore" array.
            assertTrue(serverGet("v1/engword/learned-word-list&book_id=" + BOOK).matches(".*\"ignore\":\\[[^]]*\"monkey\".*"));
            // Any crash from tapping a word with no progress row lands in crashes, which must stay
            // empty.
            row.findViewById(R.id.add).performClick();       // tapped again: the word has no progress row any more
            for (int i = 0; i < 3; i++) {                   // the answer, then the work it starts on its own thread
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertNull(io(() -> db().daoWordProgress().getDataByName("monkey")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
