/*
 * Installs a fixture English book and drives the word screens. A unit header opens that unit's
 * word cards; paging back from the first card opens the previous unit; a synonym chip opens a
 * WordBubbleDialog that plays a recording from the stub server. The exercises entry runs ten
 * questions, answered from the meanings in the book's Words.txt with one deliberate miss, for a
 * 90% score. The helpers work together: later advances the main looper inside await polls, page
 * finds pager fragments by tag, and rightOption picks the correct answer. A second test hosts one
 * spelling question fragment on its own.
 */
package com.ixrorix.education.words;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.WordGameActivity;
import com.ixrorix.education.activity.WordsActivity;
import com.ixrorix.education.bean.WordSExercisesBean;
import com.ixrorix.education.textbooks.BookFixture;
import com.ixrorix.education.view.WordBubbleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Word games: a downloaded textbook's unit word cards (the server's words of that unit) and the book's ten-question quiz. */
@RunWith(RobolectricTestRunner.class)
public class WordGameTest extends WordsTestBase {
    /**
     * Word to meaning, filled by the first test from Words.txt and read by rightOption; being
     * static, it stays between tests in one run.
     */
    private static final Map<String, String> MEANING = new HashMap<>();

    /** The main looper run 50 ms of clock on (frames, animations), then [done]. */
    private static BooleanSupplier later(BooleanSupplier done) {
        return () -> {
            // Each poll advances the clock 50 ms so frames, animations and delayed posts progress;
            // without it the polled views would never change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        };
    }

    /** The page fragment at [position] of a FragmentPagerAdapter pager. */
    private static Fragment page(FragmentActivity screen, ViewPager pager, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<item id>", and the
        // item id defaults to the position; the result is null until that page has been created.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    /** The option a pupil who knows the book's words taps, from what the question shows and plays. */
    private static int rightOption(WordSExercisesBean q) {
        List<String> options = q.getOption();
        switch (q.getFunction()) {
            case 1:                                              // does the word match the meaning? 是/否
                // Title "word|meaning": option 0 when the book's meaning of the word equals the
                // shown one, otherwise 1.
                String[] pair = q.getTitle().split("\\|");
                return MEANING.get(pair[0]).equals(pair[1]) ? 0 : 1;
            case 2:                                              // is the word heard (the book's recording) the one shown? 是/否
                // Option 0 when the audio path ends in "/<title>.mp3", so the recording is the
                // shown word.
                return q.getAudio().endsWith("/" + q.getTitle() + ".mp3") ? 0 : 1;
            case 3:                                              // the word's meaning
                // -1 if no option is the book's meaning, which the caller's assertion reports.
                return options.indexOf(MEANING.get(q.getTitle()));
            default:                                             // the picture captioned with the word
                // Options are "x|caption"; the right one is the option whose caption equals the
                // title.
                for (int i = 0; i < options.size(); i++) if (options.get(i).split("\\|")[1].equals(q.getTitle())) return i;
                return -1;
        }
    }

    @Test
    public void unitCardsThenTheBooksQuizScoresOneMissedAnswer() throws Exception {
        File book = BookFixture.install(context, BookFixture.EN);          // book 1001 as the shelf's download leaves it
        for (String line : Files.readAllLines(new File(book, "Words.txt").toPath()))
            if (line.contains("/")) MEANING.put(line.split("/")[0], line.split("/")[2]);
        Intent fromShelf = new Intent(context, WordsActivity.class).putExtra("path", book.getPath())
                .putExtra("subject", "英语").putExtra("function", 1).putExtra("id", "1001");
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, fromShelf).setup().get();

        // a unit's header opens its word cards: the server's words of that unit
        RecyclerView units = words.findViewById(R.id.wordslist);
        units.scrollToPosition(1);                           // below Unit 1 and its 11 words
        // findViewHolderForAdapterPosition returns null unless the row is laid out, hence the
        // scroll and laidOut first.
        laidOut(units).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.unit_parentitem).performClick();
        WordGameActivity cards = Robolectric.buildActivity(WordGameActivity.class, shadowOf(words).getNextStartedActivity()).setup().get();
        TextView at = cards.findViewById(R.id.page);
        ViewPager cardPager = cards.findViewById(R.id.showCard);
        // Unit 2 has 11 words, so the page reads "1/11" once they arrive.
        await("the unit's words", later(() -> "1/11".equals(at.getText().toString())));
        assertEquals("Unit 2 Colours", ((TextView) cards.findViewById(R.id.title)).getText().toString());
        await("the first card", later(() -> page(cards, cardPager, 0) != null && page(cards, cardPager, 0).getView() != null
                && "red".equals(((TextView) page(cards, cardPager, 0).getView().findViewById(R.id.word)).getText().toString())));
        cards.findViewById(R.id.next).performClick();
        // Next moves to 2/11; the first last click below goes back to card 1.
        assertEquals("2/11", at.getText().toString());
        cards.findViewById(R.id.last).performClick();
        cards.findViewById(R.id.last).performClick();        // on the first card: the previous unit's cards
        Intent previous = shadowOf(cards).getNextStartedActivity();
        assertEquals("Unit 1 Hello", previous.getStringExtra("title"));
        // The previous unit gets its title and the comma-joined unit titles.
        assertEquals("Unit 1 Hello,Unit 2 Colours", previous.getStringExtra("unitList"));
        // the previous unit's first card, hello: its synonym's chip hi opens hi's dictionary entry, whose 发音 plays hi's recording
        WordGameActivity first = Robolectric.buildActivity(WordGameActivity.class, previous).setup().get();
        ViewPager firstPager = first.findViewById(R.id.showCard);
        await("hello's chips", later(() -> page(first, firstPager, 0) != null && page(first, firstPager, 0).getView() != null
                && ((ViewGroup) page(first, firstPager, 0).getView().findViewById(R.id.synonymlayout)).getChildCount() == 1));
        ((ViewGroup) page(first, firstPager, 0).getView().findViewById(R.id.synonymlayout)).getChildAt(0).performClick();
        // The bubble shows only after the word lookup finishes, so it is polled for.
        await("the bubble", later(() -> ShadowDialog.getLatestDialog() instanceof WordBubbleDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertEquals("[haɪ]", ((TextView) bubble.findViewById(R.id.phonetic)).getText().toString());
        assertEquals("int.  嗨", ((TextView) bubble.findViewById(R.id.translation)).getText().toString());
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.play).getVisibility());
        bubble.findViewById(R.id.play).performClick();
        Field player = WordBubbleDialog.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // The recording comes from the local stub server at the port it listens on.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/dict/pron/hi.mp3"),
                shadowOf((MediaPlayer) player.get(bubble)).getDataSource());

        // the exercises entry: ten questions on the book's words; the second one missed
        words.findViewById(R.id.exercisesEntry).performClick();
        WordGameActivity quiz = Robolectric.buildActivity(WordGameActivity.class, shadowOf(words).getNextStartedActivity()).setup().get();
        ViewPager questions = quiz.findViewById(R.id.exercisesView);
        await("the questions", later(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 10));
        for (int i = 0; i < 10; i++) {
            // An effectively final copy of the index for the lambda.
            int n = i;
            await("question " + (n + 1), later(() -> questions.getCurrentItem() == n
                    && page(quiz, questions, n) != null && page(quiz, questions, n).getView() != null));
            Fragment q = page(quiz, questions, n);
            WordSExercisesBean shown = (WordSExercisesBean) q.requireArguments().getSerializable("bean");
            int right = rightOption(shown);
            assertTrue(shown.getTitle() + " " + shown.getOption(), right >= 0);
            View v = q.getView();
            // For the second question, (right + 1) % size picks another option: with 2 options and
            // right 1 it taps 0; every other question taps the right one.
            laidOut(v.findViewById(R.id.options)).findViewHolderForAdapterPosition(n == 1 ? (right + 1) % shown.getOption().size() : right).itemView.performClick();
            v.findViewById(R.id.checkanswer).performClick();  // 提交
            ImageView mark = v.findViewById(R.id.ivCheck);
            // The mark's drawable resource shows the verdict; the title is the failure message.
            assertEquals(shown.getTitle(), n == 1 ? R.drawable.ic_word_exercises_wrong : R.drawable.ic_word_exercises_corrent,
                    shadowOf(mark.getDrawable()).getCreatedFromResId());
            // The same button, pressed again after checking, moves to the next question.
            v.findViewById(R.id.checkanswer).performClick();  // 继续
        }
        AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜你", shadowOf(score).getTitle().toString());
        // Nine right of ten gives the 90% in the message.
        assertEquals("本次答题正确率90%，继续保持", shadowOf(score).getMessage().toString());
        score.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the score dialog ends the quiz activity.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aSpellingQuestionSpelledRightMovesOnWithItsButton() {
        WordSExercisesBean spell = new WordSExercisesBean();
        spell.setFunction(6);                                // 听音频拼写单词: "c" given, "a" and "t" to place
        spell.setTitle("cat");
        // No options are given; the tiles are built from the word itself.
        spell.setOption(new java.util.ArrayList<>());
        com.ixrorix.education.fragment.WordExercisesFragment q = com.ixrorix.education.fragment.WordExercisesFragment.newInstance(spell, 0);
        // A one-element array so the listener can hand its result back to the test.
        boolean[] next = new boolean[1];
        q.setOnNextPageListener(new com.ixrorix.education.fragment.WordExercisesFragment.onNextPageListener() {
            @Override public void onClick(boolean result) { next[0] = result; }   // as the book's quiz pages on
            @Override public void onPlay() { }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view at once, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, q).commitNow();
        ViewGroup tiles = q.requireView().findViewById(R.id.optionlayout);
        for (String letter : new String[]{"a", "t"}) {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                TextView tile = (TextView) tiles.getChildAt(i);
                // Only clickable tiles count, so given or placed letters are skipped; break taps
                // one tile per letter.
                if (tile.isClickable() && letter.contentEquals(tile.getText())) {
                    tile.performClick();
                    break;
                }
            }
        }
        q.requireView().findViewById(R.id.checkanswer).performClick();
        // The listener got true: the spelling was judged right and the question moved on.
        assertTrue(next[0]);
    }
}
