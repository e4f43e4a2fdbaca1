/*
 * Exercises the subject screens the shelf opens: dictation and hanzi lists in WordsActivity,
 * HanziActivity's web pages, and recording, scoring, page picking and server failure in
 * LanguageSpokenActivity, each started with the extras the shelf sends. Playback is observed
 * through ShadowMediaPlayer. fresh() makes every clip 300 ms long, and plays() waits until a given
 * file is playing, then advances the main looper by 300 ms so the clip completes and the next one
 * can begin. Private players, lists and the current page are read by reflection. Server answers
 * are also fetched directly with get() so their contents can be checked.
 */
package com.ixrorix.education.textbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.HanziActivity;
import com.ixrorix.education.activity.LanguageSpokenActivity;
import com.ixrorix.education.activity.WordsActivity;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.education.fragment.PronuncFragment;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.math.api.Api;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;


/** Dictation and word lists, the hanzi pages and spoken English, each from the shelf's extras. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    /**
     * The server is shared by every test in this class; failingWhile on it makes requests fail for
     * the length of a block.
     */
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
        // Every media source reports a 300 ms duration with no preparation delay; the hanzi test
        // lengthens this for its own clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Reads the activity's private mediaPlayer field so its shadow can report the data source and
     * state.
     */
    private static ShadowMediaPlayer player(WordsActivity words) throws Exception {
        java.lang.reflect.Field f = WordsActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return shadowOf((MediaPlayer) f.get(words));
    }

    /**
     * A clip counts as played when the player's source equals the file's DataSource and its state
     * is STARTED. Idling the main looper for 300 ms, the length set in fresh(), then lets it
     * complete.
     */
    private static void plays(ShadowMediaPlayer player, File file) throws Exception {
        DataSource want = DataSource.toDataSource(file.getPath());
        BookFixture.await(() -> want.equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void dictationReadsTheUnitsWordsInTurn() throws Exception {
        File book = BookFixture.install(context, BookFixture.EN);
        Intent fromShelf = new Intent(context, WordsActivity.class).putExtra("path", book.getPath()).putExtra("subject", "英语");
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, fromShelf).setup().get();
        // The pause between words is stored right after the activity is built, before dictation
        // starts.
        SharedPreferencesUtils.setInt(context, "duration", 1);                  // one second between words
        RecyclerView units = words.findViewById(R.id.wordslist);
        assertEquals(2, units.getAdapter().getItemCount());                   // Unit 1 Hello, Unit 2 Colours

        BookFixture.row(units, 0).findViewById(R.id.listenandwrite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();  // the notice before dictation
        assertEquals("Unit 1 Hello", ((TextView) words.findViewById(R.id.listenwrite_unit_text)).getText().toString());
        ShadowMediaPlayer player = player(words);
        // Unit 1's three words must play in this order; each plays() call ends the current clip so
        // the next word can start.
        plays(player, new File(book, "Words/hello.mp3"));
        plays(player, new File(book, "Words/pen.mp3"));
        plays(player, new File(book, "Words/book.mp3"));
        // The play panel hides once the last word is done.
        BookFixture.await(() -> words.findViewById(R.id.layout_playwordslist).getVisibility() == View.GONE);
    }

    @Test
    public void dictationEndsOnAUnitWithoutWordsAndSkipsAWordWithoutRecording() throws Exception {
        File book = BookFixture.install(context, BookFixture.EN);
        // Rewrites Words.txt so unit 1 has no word lines and unit 2 starts with rainbow, which has
        // no mp3 under Words.
        Files.write(new File(book, "Words.txt").toPath(),
                "Unit 1 Hello\nUnit 2 Colours\nrainbow/ˈreɪnbəʊ/彩虹\nred/red/红色\n".getBytes(StandardCharsets.UTF_8));
        Intent fromShelf = new Intent(context, WordsActivity.class).putExtra("path", book.getPath()).putExtra("subject", "英语");
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, fromShelf).setup().get();
        SharedPreferencesUtils.setInt(context, "duration", 1);
        // With no_listen_inform set, the notice dialog is skipped and dictation starts on the tap.
        SharedPreferencesUtils.setBoolean(context, "no_listen_inform", true);
        RecyclerView units = words.findViewById(R.id.wordslist);
        View panel = words.findViewById(R.id.layout_playwordslist);

        BookFixture.row(units, 0).findViewById(R.id.listenandwrite).performClick();   // Unit 1 has no words
        BookFixture.await(() -> panel.getVisibility() == View.GONE);

        BookFixture.row(units, 1).findViewById(R.id.listenandwrite).performClick();   // rainbow has no recording
        // rainbow is passed over, so the first clip to play is red.
        plays(player(words), new File(book, "Words/red.mp3"));
        BookFixture.await(() -> panel.getVisibility() == View.GONE);
    }

    @Test
    public void hanziListPlaysTheTappedCharacter() throws Exception {
        File book = BookFixture.install(context, BookFixture.CN);
        Intent fromShelf = new Intent(context, WordsActivity.class).putExtra("path", book.getPath()).putExtra("subject", "语文")
                .putExtra("function", 1).putExtra("id", "2001");
        WordsActivity words = Robolectric.buildActivity(WordsActivity.class, fromShelf).setup().get();
        RecyclerView units = words.findViewById(R.id.wordslist);
        assertEquals(2, units.getAdapter().getItemCount());                   // 《第一单元》, 《第二单元》
        RecyclerView first = BookFixture.row(units, 0).findViewById(R.id.childitem_word);
        assertEquals(2, first.getAdapter().getItemCount());
        // a long clip: the shared test clock may jump while other tests' threads sleep, and a short one could end unseen
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Row 1 of the first unit's inner list is the character tapped.
        BookFixture.row(first, 1).performClick();                             // 风
        plays(player(words), new File(book, "hanzi/风.mp3"));
    }

    /**
     * toASCIIString percent-encodes non-ASCII characters such as 花 so that URL can open the
     * address.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(URI.create(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void hanziPagesComeFromTheServerAndSearchOneCharacter() throws Exception {
        // For this screen the path extra holds the book id; it must come back as the v parameter
        // of the loaded page.
        Intent fromShelf = new Intent(context, HanziActivity.class).putExtra("path", "2001");
        HanziActivity hanzi = Robolectric.buildActivity(HanziActivity.class, fromShelf).setup().get();
        WebView page = hanzi.findViewById(R.id.hanziview);
        String book = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.port() + "/hanzi/hanzi.php?v=2001", book);
        String characters = get(book);                                        // the book's characters, each leading to its page
        // The page text is passed as the assertion message, so a failure prints the page.
        for (String z : new String[]{"春", "风", "花"}) assertTrue(characters, characters.contains("hanzi_search.php?z=" + z + "\">" + z + "<"));
        ((EditText) hanzi.findViewById(R.id.etSearch)).setText("花");
        String search = shadowOf(page).getLastLoadedUrl();
        assertTrue(search, search.endsWith("/hanzi/hanzi_search.php?z=花"));
        String flower = get(search);
        assertTrue(flower, flower.contains("<h1>花</h1>") && flower.contains("huā · 花朵"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void spokenSentenceIsRecordedAndScoredAndItsWeakWordsGetTheirPronunciation() throws Exception {
        File book = BookFixture.install(context, BookFixture.EN);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // The bytes hold 16-bit samples written low byte first. The sign flips every 40
                // bytes, that is every 20 samples, between +8000 and -8000. The loop stops one
                // byte short when size is odd.
                for (int i = offset; i + 1 < offset + size; i += 2) {             // a loud square wave: clear voice
                    short s = (short) ((i / 40) % 2 == 0 ? 8000 : -8000);
                    buf[i] = (byte) s;
                    buf[i + 1] = (byte) (s >> 8);
                }
                // Reports the full size as read, so the recorder never sees a short read.
                return size;
            }
        });
        Intent fromShelf = new Intent(context, LanguageSpokenActivity.class).putExtra("book", "1001").putExtra("path", book.getPath());
        LanguageSpokenActivity spoken = Robolectric.buildActivity(LanguageSpokenActivity.class, fromShelf).setup().get();
        ViewPager cards = spoken.findViewById(R.id.showCard);
        // The adapter is set once page 1's sentences have loaded, and it holds two cards.
        BookFixture.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);   // page 1's sentences
        assertEquals("Unit 1 Hello", ((TextView) spoken.findViewById(R.id.title)).getText().toString());

        BookFixture.await(() -> cards.getChildCount() > 0);
        View card = cards.getChildAt(0);
        assertEquals("Hello, I'm Sarah.", ((TextView) card.findViewById(R.id.content_exercises)).getText().toString());
        card.findViewById(R.id.recordControl).performClick();                 // start recording
        // The recorder runs for 300 ms so audio is read before the stop click.
        Thread.sleep(300);
        card.findViewById(R.id.recordControl).performClick();                 // stop: the stand-in scores it
        View shown = card;
        BookFixture.await(() -> shown.findViewById(R.id.total_score).getVisibility() == View.VISIBLE
                && ((TextView) shown.findViewById(R.id.total_score)).getText().length() > 0);
        // The loud wave must score 100 with the comment 太棒了！.
        assertEquals("100", ((TextView) card.findViewById(R.id.total_score)).getText().toString());
        assertEquals("太棒了！", ((TextView) card.findViewById(R.id.score_comment)).getText().toString());

        // read again in silence: every word is weak and listed with its score, each looked up in the dictionary;
        // hello's pronunciation is its recording among the book's words, sarah has no entry
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // Every byte is zero, so this read is pure silence.
                java.util.Arrays.fill(buf, offset, offset + size, (byte) 0);
                return size;
            }
        });
        card.findViewById(R.id.recordControl).performClick();
        Thread.sleep(300);
        card.findViewById(R.id.recordControl).performClick();
        // The fragment that owns this card is found by comparing root views, and then its private
        // wordsBeans list is read by reflection.
        Fragment page = spoken.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() == shown).findFirst().get();
        java.lang.reflect.Field listed = PronuncFragment.class.getDeclaredField("wordsBeans");
        listed.setAccessible(true);
        List<WordsBean> words = (List<WordsBean>) listed.get(page);
        String pron = "http://127.0.0.1:" + server.port() + "/dict/pron/hello.mp3";
        // The silent read lists three words; the first word's location must be the server's pron
        // address for hello.
        BookFixture.await(() -> words.size() == 3 && pron.equals(words.get(0).getLocation()));
        // That address must serve the same bytes as the book's own hello.mp3.
        try (InputStream in = new URL(pron).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(book, "Words/hello.mp3").toPath()), in.readAllBytes());
        }
        // The dictionary answer for sarah has no <pron> element.
        assertFalse(get("http://127.0.0.1:" + server.port() + "/api/dictionary.php?w=sarah").contains("<pron>"));
        // a score row plays the other dictionary's voice of its word: the server answers it with the same recording
        BookFixture.row(card.findViewById(R.id.wordList), 0).performClick();
        java.lang.reflect.Field mp = PronuncFragment.class.getDeclaredField("mp");
        mp.setAccessible(true);
        String voice = "http://dict.youdao.com/dictvoice?audio=Hello&le=eng";
        // Tapping a score row points the fragment's private mp player at the voice address for its
        // word.
        assertEquals(DataSource.toDataSource(voice), shadowOf((MediaPlayer) mp.get(page)).getDataSource());
        // Requested through Api.url, that voice address must also return the bytes of hello.mp3.
        try (InputStream in = new URL(Api.url(voice)).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(book, "Words/hello.mp3").toPath()), in.readAllBytes());
        }
        // Clears the custom audio source so later tests do not read this silence.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void spokenPagePickerOpensThePageOfTheTappedPicture() throws Exception {
        File book = BookFixture.install(context, BookFixture.EN);
        // With page 1's picture deleted, the picker lists only page 2.
        assertTrue(new File(book, "1/pic.jpg").delete());                     // page 1 has no picture: the picker shows page 2
        Intent fromShelf = new Intent(context, LanguageSpokenActivity.class).putExtra("book", "1001").putExtra("path", book.getPath());
        LanguageSpokenActivity spoken = Robolectric.buildActivity(LanguageSpokenActivity.class, fromShelf).setup().get();
        RecyclerView pages = spoken.findViewById(R.id.page_jump);
        BookFixture.await(() -> pages.getAdapter().getItemCount() == 1);
        BookFixture.row(pages, 0).performClick();
        // currentPage is private, so reflection shows that tapping the only picture moved the
        // screen to page 2.
        java.lang.reflect.Field page = LanguageSpokenActivity.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        assertEquals(2, page.get(spoken));
    }

    @Test
    public void spokenPageTheServerFailsKeepsTheShownSentences() throws Exception {
        File book = BookFixture.install(context, BookFixture.EN);
        Intent fromShelf = new Intent(context, LanguageSpokenActivity.class).putExtra("book", "1001").putExtra("path", book.getPath());
        LanguageSpokenActivity spoken = Robolectric.buildActivity(LanguageSpokenActivity.class, fromShelf).setup().get();
        ViewPager cards = spoken.findViewById(R.id.showCard);
        BookFixture.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        // The block runs while the server answers with an error; asked turns true once the page 2
        // request has been received.
        server.failingWhile(asked -> {                                       // a server error, no body
            BookFixture.row(spoken.findViewById(R.id.page_jump), 1).performClick();   // page 2
            BookFixture.await(asked::get);
            // The sleep and the main-looper idle let any failure handling posted to the main
            // thread run before the assertions.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // After the failure, page 1's title and its two cards must still be shown.
        assertEquals("Unit 1 Hello", ((TextView) spoken.findViewById(R.id.title)).getText().toString());
        assertEquals(2, cards.getAdapter().getCount());
    }
}
