/*
 * Drives the point-reading screen and the maths unit list on books that BookFixture copies from
 * the stubs data before each test, with a player shadow that also keeps playback params. Every
 * media source is reported as 2000 ms long, so letting 2000 ms of looper time pass after a start
 * plays a sentence to its end. read opens the reader in two stages, first until the page count is
 * known and then until the static page width is set; tap turns a sentence box into screen
 * coordinates on that page. Two private reader fields are read by reflection: the player and the
 * translation view.
 */
package com.ixrorix.education.textbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.ExtendActivity;
import com.ixrorix.education.activity.MathDirListActivity;
import com.ixrorix.education.activity.ReadActivity;
import com.ixrorix.education.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;


/** Point-reading from the shelf's extras: the guide, tap-to-read with translation, sequence play, A-B repeat, settings, units, extend links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadTest.SpeedPlayer.class)
public class ReadTest {
    /** Robolectric's player with the playback speed the reader sets (its own shadow has none). */
    @Implements(MediaPlayer.class)
    public static class SpeedPlayer extends ShadowMediaPlayer {
        /**
         * Kept on the shadow itself, so a test can read the last speed the reader set straight
         * from this field.
         */
        PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) {
            // Stores the object as given, so getPlaybackParams returns exactly what the reader
            // last set.
            params = p;
        }
    }

    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    private final Context context = RuntimeEnvironment.getApplication();
    private File book;

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
        // The page width is static, so it is cleared here; read's wait for a positive width then
        // holds only after this test's reader has measured its page.
        ReadActivity.rewidth = 0;
        // Every source lasts 2000 ms and is ready with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        book = BookFixture.install(context, BookFixture.EN);
        // Marks the guide as seen so most tests start without it; the guide test sets the flag
        // back to true.
        SharedPreferencesUtils.setBoolean(context, "isFirstEntry", false);
    }

    /** Opens the reader once its page pictures are read and the page size is known. */
    private ReadActivity read(Intent intent) throws Exception {
        // Only create runs at first; the page count leaves /0 once the page pictures are read, and
        // the rest of the lifecycle follows after that.
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, intent).create();
        TextView pages = c.get().findViewById(R.id.pageall);
        BookFixture.await(() -> !pages.getText().toString().equals("/0"));
        c.start().postCreate(null).resume().visible();
        // A width above 0 means the page size is known, which tap needs.
        BookFixture.await(() -> ReadActivity.rewidth > 0);
        return c.get();
    }

    private ReadActivity read(File bookDir, String id) throws Exception {
        return read(new Intent(context, ReadActivity.class).putExtra("path", bookDir.getPath()).putExtra("id", id));
    }

    /** Taps the middle of sentence box [line] of XY.txt ("l,t,r,b" fractions) of the shown page. */
    private static void tap(ReadActivity reader, String box) {
        View image = reader.findViewById(R.id.image);
        String[] f = box.split(",");
        // The page is centred in the view, so the left margin is half the spare width, plus the
        // box's middle fraction times the page width; for example, box 0.1 to 0.9 on a 600 px page
        // in a 720 px view gives 60 + 0.5 * 600 = 360.
        float x = (image.getWidth() - ReadActivity.rewidth) / 2f + (Float.parseFloat(f[0]) + Float.parseFloat(f[2])) / 2 * ReadActivity.rewidth;
        float y = (image.getHeight() - ReadActivity.reheight) / 2f + (Float.parseFloat(f[1]) + Float.parseFloat(f[3])) / 2 * ReadActivity.reheight;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at one point make a single tap.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));    // the tap is confirmed after the double-tap time
    }

    private static SpeedPlayer player(ReadActivity reader) throws Exception {
        // The player is private, and the Config shadows make its shadow a SpeedPlayer.
        java.lang.reflect.Field f = ReadActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (SpeedPlayer) shadowOf((MediaPlayer) f.get(reader));
    }

    /** Waits for the player to start [file] (relative to the book), then lets it finish. */
    private void plays(ShadowMediaPlayer player, String file) throws Exception {
        // Compared as a DataSource and paired with STARTED, so a source that is set but not yet
        // started does not count.
        DataSource want = DataSource.toDataSource(new File(book, file).getPath());
        BookFixture.await(() -> want.equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED);
        // 2000 ms equals the reported length, so the sentence finishes and any next step the
        // reader posts can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    private static String shownText(ReadActivity reader) throws Exception {
        java.lang.reflect.Field f = ReadActivity.class.getDeclaredField("drawTextView");
        f.setAccessible(true);
        Object view = f.get(reader);
        // Null when no translation view exists or it is not attached, meaning no translation is
        // shown.
        if (view == null || ((View) view).getParent() == null) return null;
        // The view keeps its text in a private field named text.
        java.lang.reflect.Field text = view.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(view);
    }

    @Test
    public void guideThenTapReadsSentenceWithTranslation() throws Exception {
        // Turns the first-entry guide back on for this test only.
        SharedPreferencesUtils.setBoolean(context, "isFirstEntry", true);
        ReadActivity reader = read(book, "1001");
        assertEquals(View.VISIBLE, reader.findViewById(R.id.guidelayout).getVisibility());
        // /2 means the book that opened has two pages.
        assertEquals("/2", ((TextView) reader.findViewById(R.id.pageall)).getText().toString());

        tap(reader, "0.1,0.1,0.9,0.3");                                       // the guide's sentence
        plays(player(reader), "1/1.mp3");
        assertEquals("你好，我是萨拉。", shownText(reader));
        assertEquals(View.GONE, reader.findViewById(R.id.guidelayout).getVisibility());
        // Tapping the guide's sentence hides the guide and stores that it was seen.
        assertFalse(SharedPreferencesUtils.getBoolean(context, "isFirstEntry", true));

        tap(reader, "0.1,0.5,0.9,0.7");
        plays(player(reader), "1/2.mp3");
        assertEquals("嗨，我是迈克。", shownText(reader));
    }

    @Test
    public void sequencePlaysEverySentenceOnIntoTheNextPage() throws Exception {
        ReadActivity reader = read(book, "1001");
        ShadowMediaPlayer player = player(reader);
        // Sequence play runs page 1's two sentences and then turns to page 2 for its first one.
        reader.findViewById(R.id.sequence).performClick();
        plays(player, "1/1.mp3");
        plays(player, "1/2.mp3");
        plays(player, "2/1.mp3");
        assertEquals("2", ((TextView) reader.findViewById(R.id.pagenow)).getText().toString());
    }

    @Test
    public void repeatLoopsBetweenTwoChosenSentences() throws Exception {
        ReadActivity reader = read(book, "1001");
        ShadowMediaPlayer player = player(reader);
        reader.findViewById(R.id.replay).performClick();
        tap(reader, "0.1,0.5,0.9,0.7");                                       // B first: the ends are put in order
        tap(reader, "0.1,0.1,0.9,0.3");
        plays(player, "1/1.mp3");
        plays(player, "1/2.mp3");
        // 1/1 after 1/2 shows that playback loops back to the first end.
        plays(player, "1/1.mp3");
    }

    @Test
    public void settingsBubbleTurnsTranslationOff() throws Exception {
        ReadActivity reader = read(book, "1001");
        reader.findViewById(R.id.setting).performClick();
        android.app.Dialog bubble = ShadowDialog.getLatestDialog();
        ((CompoundButton) bubble.findViewById(R.id.show_cn)).setChecked(false);
        android.widget.SeekBar speed = bubble.findViewById(R.id.speed);
        speed.setProgress(70);                                                // let go near 75: 1.25 times
        // setProgress alone does not count as letting go, so the listener's stop-tracking call is
        // made by hand; the speed is applied at that point.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertFalse(SharedPreferencesUtils.getBoolean(context, "show_cn", true));
        tap(reader, "0.1,0.1,0.9,0.3");
        SpeedPlayer player = player(reader);
        plays(player, "1/1.mp3");
        // With translation off, no translation view is attached.
        assertEquals(null, shownText(reader));
        assertEquals(1.25f, player.params.getSpeed(), 0.001f);
    }

    @Test
    public void mathUnitListOpensALastSubUnitOnItsParentsPage() throws Exception {
        File math = BookFixture.install(context, "数学三年级上册-人教版");
        // Replaces the unit list with three rows, the last of them a sub-unit line with an empty
        // middle field.
        java.nio.file.Files.write(new File(math, "DirList.txt").toPath(),
                "1/第一单元\n4/第二单元\n4//口算加法\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Intent list = new Intent(context, MathDirListActivity.class).putExtra("path", math.getPath()).putExtra("id", "3001");
        MathDirListActivity dir = Robolectric.buildActivity(MathDirListActivity.class, list).setup().get();
        BookFixture.row(dir.findViewById(R.id.dirList), 2).performClick();    // 口算加法, on 第二单元's page
        // The same page extra, 1, as the 第二单元 row gets in the next test.
        assertEquals(1, shadowOf(dir).getNextStartedActivity().getIntExtra("page", -1));
    }

    @Test
    public void mathUnitListOpensUnitAndExtendLinksOpenExtend() throws Exception {
        File math = BookFixture.install(context, "数学三年级上册-人教版");
        Intent list = new Intent(context, MathDirListActivity.class).putExtra("path", math.getPath()).putExtra("id", "3001");
        MathDirListActivity dir = Robolectric.buildActivity(MathDirListActivity.class, list).setup().get();
        BookFixture.row(dir.findViewById(R.id.dirList), 1).performClick();    // 第二单元
        Intent unit = shadowOf(dir).getNextStartedActivity();
        // Page extra 1 shows as page 2 below: the extra counts from 0 and the label from 1.
        assertEquals(1, unit.getIntExtra("page", -1));

        ReadActivity reader = read(unit);
        assertEquals("2", ((TextView) reader.findViewById(R.id.pagenow)).getText().toString());
        reader.findViewById(R.id.menu_without_page).performClick();
        // The unit drawer's first row jumps back to page 1.
        BookFixture.row(reader.findViewById(R.id.unitlist), 0).performClick(); // back to 第一单元 in the drawer
        assertEquals("1", ((TextView) reader.findViewById(R.id.pagenow)).getText().toString());

        reader.findViewById(R.id.replay).performClick();                      // 思维导图 of the unit
        Intent map = shadowOf(reader).getNextStartedActivity();
        assertEquals(ExtendActivity.class.getName(), map.getComponent().getClassName());
        // Book id 3001 from the list intent travels on to the mind-map screen, together with rank
        // 1.
        assertEquals("3001", map.getStringExtra("bookId"));
        assertEquals(1, map.getIntExtra("rank", 0));

        // The follow links load in the background, so the button is tapped again, up to 300 times,
        // until a start is recorded; await with an always-true check just runs the looper 50 ms
        // per round.
        for (int i = 0; i < 300 && shadowOf(reader).peekNextStartedActivity() == null; i++) {
            reader.findViewById(R.id.follow).performClick();                  // 同步视频, once the links arrived
            BookFixture.await(() -> true);
        }
        Intent video = shadowOf(reader).getNextStartedActivity();
        // The video link opens with function 2 and the stubs server's sample.mp4 address.
        assertEquals(2, video.getIntExtra("function", 0));
        assertTrue(video.getStringExtra("url").contains("sample.mp4"));
    }
}
