/*
 * Drives the word-list and word-card screens of one book against the stub server, checking both
 * what the screens show and what the server stores as ignored. The test first opens the plan so
 * the book's words exist, then ignores dog through the server route, not through the UI. It opens
 * the three-tab list screen and checks each tab's total, un-ignores dog from the mastered tab,
 * then opens a card from the full list and toggles its except button twice. The ignored helper
 * reads the server's learned-word list after each step, so every change is confirmed on the server
 * as well as on screen.
 */
package com.ixrorix.education.words;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.WordListActivity;
import com.ixrorix.education.activity.WordSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The word lists (all / to master / mastered), a single word's card, ignore and un-ignore. */
@RunWith(RobolectricTestRunner.class)
public class WordListTest extends WordsTestBase {
    /**
     * The book id used in every server route here and passed to the list screen as its "id" extra;
     * it is the same book the plan picks by default in WordPlanTest.
     */
    private static final String BOOK = "JYKX_JK_ENG_3_A_0";

    /**
     * The regex needs `"ignore":[`, then only non-] characters, then the quoted word, so the word
     * counts only inside the ignore array; matches() anchors the whole string, hence the leading
     * and trailing .*. For example `"ignore":["dog"]` matches for dog, while `"ignore":[]` matches
     * no word.
     */
    private static boolean ignored(String word) {
        try {
            return serverGet("v1/engword/learned-word-list&book_id=" + BOOK).matches(".*\"ignore\":\\[[^]]*\"" + word + "\".*");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theThreeListsSplitTheBookByIgnoredWordsAndUnIgnoreTakesOneBack() throws Exception {
        // The plan is opened only for its side effect of setting up the book's words, and is
        // finished at once.
        openPlan().finish();
        // Ignored straight on the server, so the mastered tab starts with exactly this one word.
        serverGet("v1/engword/ignore&book_id=" + BOOK + "&word=dog");
        // setup() takes the activity through create, start and resume, so its tab fragments are
        // attached before they are read.
        WordListActivity lists = Robolectric.buildActivity(WordListActivity.class,
                new Intent(context, WordListActivity.class).putExtra("id", BOOK).putExtra("sign", 2)).setup().get();
        // Copied into a new list so it can be sorted.
        List<Fragment> tabs = new ArrayList<>(lists.getSupportFragmentManager().getFragments());
        assertEquals(3, tabs.size());
        // The fragment manager's order is not relied on; after sorting by each fragment's sign
        // argument, index 0 is the full list, 1 the words to master and 2 the mastered ones, which
        // is the order the totals below expect.
        tabs.sort(Comparator.comparingInt(f -> f.getArguments().getInt("sign")));
        // 8 words in the book, 7 left to master once dog is ignored, and 1 mastered.
        String[] totals = {"共8个单词", "共7个单词", "共1个单词"};
        for (int i = 0; i < 3; i++) {
            TextView total = tabs.get(i).getView().findViewById(R.id.total);
            String want = totals[i];
            // Each total fills in when its tab's data arrives, so it is polled; want is a separate
            // local because the lambda cannot capture the changing loop index.
            await("tab " + i, () -> want.equals(total.getText().toString()));
        }

        // Without the forced layout the list would have no child rows and getChildAt(0) would be
        // null.
        RecyclerView mastered = laidOut(tabs.get(2).getView().findViewById(R.id.listUnit));
        assertEquals("dog", ((TextView) mastered.getChildAt(0).findViewById(R.id.word)).getText().toString());
        // The long press opens an item dialog; its first entry is taken.
        mastered.getChildAt(0).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);     // 移除
        // The mastered list empties only once the app has handled the removal; the server's own
        // record is checked right after.
        await("un-ignored", () -> mastered.getAdapter().getItemCount() == 0);
        assertFalse(ignored("dog"));

        // a word's details from the full list: its card, and ignoring it there
        RecyclerView all = laidOut(tabs.get(0).getView().findViewById(R.id.listUnit));
        // Robolectric records the started activity instead of launching it, so the test builds the
        // card screen itself from the recorded intent.
        all.getChildAt(0).findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(lists).getNextStartedActivity();
        assertEquals(WordSingleActivity.class.getName(), detail.getComponent().getClassName());
        WordSingleActivity single = Robolectric.buildActivity(WordSingleActivity.class, detail).setup().get();
        TextView page = single.findViewById(R.id.page);
        // The page counter shows the first of the book's 8 cards.
        await("the first of 8 word cards", () -> "1/8".equals(page.getText().toString()));
        // Cards are fragments, and only those whose views exist are inspected; one of them must
        // show cat.
        await("the card of cat", () -> single.getSupportFragmentManager().getFragments().stream().anyMatch(card -> card.getView() != null
                && "cat".equals(((TextView) card.getView().findViewById(R.id.word)).getText().toString())));
        // the card's picture: the word's object fetched from the server's OSS bucket
        View cat = single.getSupportFragmentManager().getFragments().stream().filter(card -> card.getView() != null
                && "cat".equals(((TextView) card.getView().findViewById(R.id.word)).getText().toString())).findFirst().get().getView();
        ImageView picture = cat.findViewById(R.id.picture);
        // Waits for a decoded bitmap of width 240, not merely a non-null drawable, so the check
        // passes only once the image has loaded.
        await("the picture of cat", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 240);
        ImageView except = single.findViewById(R.id.except);
        // Robolectric's shadow tells which resource the drawable was created from, so the button's
        // unmarked state is checked by resource id.
        assertEquals(R.drawable.bg_except_word, shadowOf(except.getDrawable()).getCreatedFromResId());   // not yet marked
        // The first click marks cat as ignored and shows the toast; the second click below takes
        // it back, and both results are read from the server.
        except.performClick();
        await("ignored", () -> ignored("cat") && "已添加到已掌握列表".equals(ShadowToast.getTextOfLatestToast()));
        except.performClick();
        await("un-ignored", () -> !ignored("cat"));
        // Dog and cat have both been taken back, so the server's ignore array is empty.
        assertTrue(serverGet("v1/engword/learned-word-list&book_id=" + BOOK).contains("\"ignore\":[]"));
    }
}
