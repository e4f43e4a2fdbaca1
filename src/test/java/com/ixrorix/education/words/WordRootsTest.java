/*
 * Tests the word-roots tab of LeLearnActivity, the affix-word screen and word search against the
 * stub server. Helpers read a row's word after forcing layout, find the AdvanceFragment and wait
 * for its first list of one root, and check that the next started intent opens WordSingleActivity
 * with a given function extra and a card showing a given word and meaning. The first test switches
 * the volume dialog to prefixes, opens un- and then its word unkind, and finally searches help as
 * a word. The second types a search before the roots of every volume arrive and checks that the
 * filter still applies once they do.
 */
package com.ixrorix.education.words;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.AdvanceInfoActivity;
import com.ixrorix.education.activity.LeLearnActivity;
import com.ixrorix.education.activity.WordSingleActivity;
import com.ixrorix.education.fragment.AdvanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Word roots (LeLearnActivity's first tab): the affix list, a volume/type, an affix's words, a word's card, word search. */
@RunWith(RobolectricTestRunner.class)
public class WordRootsTest extends WordsTestBase {

    /**
     * Rows exist as children only after layout; an index beyond the laid-out rows gives a null
     * child and fails.
     */
    private static String row(RecyclerView list, int i) {
        return ((TextView) laidOut(list).getChildAt(i).findViewById(R.id.word)).getText().toString();
    }

    /** Opens a started screen and waits until its word card shows the word and meaning the server gave. */
    private void cardShows(FragmentActivity from, int function, String word, String meaning) throws Exception {
        // Takes the next intent Robolectric recorded from the given activity, which was never
        // actually launched.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WordSingleActivity.class.getName(), started.getComponent().getClassName());
        // -1 marks an absent extra, which never equals the 3 or 4 the tests expect.
        assertEquals(function, started.getIntExtra("function", -1));
        // Both the word and the meaning must match on the same card fragment; fragments without a
        // view yet are skipped.
        WordSingleActivity single = Robolectric.buildActivity(WordSingleActivity.class, started).setup().get();
        await("the card of " + word, () -> single.getSupportFragmentManager().getFragments().stream().anyMatch(card -> card.getView() != null
                && word.equals(((TextView) card.getView().findViewById(R.id.word)).getText().toString())
                && meaning.equals(((TextView) card.getView().findViewById(R.id.meaning)).getText().toString())));
    }

    /** The first tab of LeLearnActivity (the home tile function_happy_word), once the roots of 小学 are listed. */
    private static View rootsTab(LeLearnActivity le) throws Exception {
        // get() fails the test outright if no AdvanceFragment is attached.
        Fragment roots = le.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AdvanceFragment).findFirst().get();
        RecyclerView list = roots.getView().findViewById(R.id.advancelist);
        // The adapter may be set later than the view, so it is checked for null first; by default
        // the tab shows one root, port.
        await("the roots of 小学", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("port", row(list, 0));
        // The fragment's root view is returned so tests can reach its dialog button, search bar
        // and list.
        return roots.getView();
    }

    @Test
    public void aPrefixOfTheVolumeListsItsWordsAndAWordOpensItsCard() throws Exception {
        LeLearnActivity le = Robolectric.buildActivity(LeLearnActivity.class).setup().get();
        View tab = rootsTab(le);
        RecyclerView list = tab.findViewById(R.id.advancelist);

        // the volume dialog: 小学 stays, 前缀 instead of 词根
        tab.findViewById(R.id.range_select).performClick();
        // Each lookup takes the latest dialog, so both clicks land in the volume dialog the range
        // button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.prefix).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Switching to prefixes lists 2 of them, un- then re-.
        await("the prefixes of 小学", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("un-", row(list, 0));
        assertEquals("re-", row(list, 1));

        // Tapping un- starts the affix screen with range 前缀 and wordlevel PS taken from the
        // dialog's choice.
        laidOut(list).getChildAt(0).performClick();
        Intent affix = shadowOf(le).getNextStartedActivity();
        assertEquals("前缀", affix.getStringExtra("range"));
        assertEquals("PS", affix.getStringExtra("wordlevel"));
        AdvanceInfoActivity info = Robolectric.buildActivity(AdvanceInfoActivity.class, affix).setup().get();
        RecyclerView words = info.findViewById(R.id.advancewordList);
        // The affix screen loads un-'s two words asynchronously.
        await("the words of un-", () -> words.getAdapter() != null && words.getAdapter().getItemCount() == 2);
        assertEquals("unhappy", row(words, 0));
        assertEquals("unkind", row(words, 1));
        // The second row is unkind, whose card is opened with function 4.
        laidOut(words).getChildAt(1).performClick();
        cardShows(info, 4, "unkind", "adj. 不友善的");

        // word search: the search bar, a typed word, the 单词 type, its card (typed first, so one search request
        // answers: the app shows whichever of two searches answers last)
        tab.findViewById(R.id.search).performClick();
        ((EditText) tab.findViewById(R.id.etSearch)).setText("help");
        // After the text is typed, this button runs the search as the 单词 type.
        tab.findViewById(R.id.word).performClick();
        // A search for help returns the single word helpful.
        await("the words found", () -> list.getAdapter().getItemCount() == 1 && "helpful".equals(row(list, 0)));
        laidOut(list).getChildAt(0).performClick();
        // A card opened from the search results comes from LeLearnActivity itself, with function 3
        // rather than the affix screen's 4.
        cardShows(le, 3, "helpful", "adj. 有帮助的");
    }

    @Test
    public void searchingRootsSpansAllVolumesAndFiltersByTheTextTypedBeforeTheyArrive() throws Exception {
        LeLearnActivity le = Robolectric.buildActivity(LeLearnActivity.class).setup().get();
        View tab = rootsTab(le);
        RecyclerView list = tab.findViewById(R.id.advancelist);
        tab.findViewById(R.id.search).performClick();
        ((EditText) tab.findViewById(R.id.etSearch)).setText("spe");   // before the roots of every volume come
        // The text typed early still filters the roots when they arrive, leaving spect alone from
        // all volumes.
        await("the roots with spe", () -> list.getAdapter().getItemCount() == 1 && "spect".equals(row(list, 0)));
        laidOut(list).getChildAt(0).performClick();
        // The affix intent carries the root as advance and 词根 as its range, unlike the prefix in
        // the other test.
        Intent affix = shadowOf(le).getNextStartedActivity();
        assertEquals("spect", affix.getStringExtra("advance"));
        assertEquals("词根", affix.getStringExtra("range"));
    }
}
