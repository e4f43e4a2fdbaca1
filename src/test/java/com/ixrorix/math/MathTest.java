/*
 * Robolectric tests of the math screens against the class-rule server: grade tabs, favourites, the
 * story list, the video player with fullscreen, speed and casting, oral arithmetic and the
 * olympiad detail with its pages and practice. Test videos point at the server's sample clip, told
 * apart by an id query. Player screens opened through open keep their controllers, and
 * closePlayers pauses, stops and destroys each after the test; one test checks that this ends the
 * player's background thread. Where Robolectric's MediaPlayer lacks data or behaviour, the tests
 * register media info or use the SpeedMediaPlayer shadow.
 */
package com.ixrorix.math;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.databinding.ActivityMathListBinding;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.math.activity.CollectActivity;
import com.ixrorix.math.activity.MathExpandDetailActivity;
import com.ixrorix.math.activity.MathListActivity;
import com.ixrorix.math.activity.MathPracticeActivity;
import com.ixrorix.math.activity.MathStoryListActivity;
import com.ixrorix.math.activity.OralActivity;
import com.ixrorix.math.activity.OralPlayActivity;
import com.ixrorix.math.activity.ScreencastActivity;
import com.ixrorix.math.activity.SearchActivity;
import com.ixrorix.math.activity.VideoPlayActivity;
import com.ixrorix.math.activity.WebViewActivity;
import com.ixrorix.math.data.VideoInfoBean;
import com.ixrorix.math.data.oral.OralInfoBean;
import com.ixrorix.math.player.MyJzvdStd;
import com.ixrorix.math.utils.SharedPreferencesUtils;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** The math part against the stubs server: grade videos, other lists, player and casting, oral arithmetic, olympiad. */
@RunWith(RobolectricTestRunner.class)
public class MathTest {
    /**
     * One server for the whole class, started and stopped by the rule around all tests.
     */
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Controllers of each player opened through open in the current test; JUnit creates a new
     * instance per test, so the list starts empty each time.
     */
    private final List<ActivityController<VideoPlayActivity>> players = new ArrayList<>();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    @After
    public void closePlayers() {
        // Runs pause, stop and destroy in that order so each player goes through its normal
        // shutdown; a player already removed from the list is not torn down twice.
        for (ActivityController<VideoPlayActivity> player : players) player.pause().stop().destroy();
    }

    private VideoInfoBean video(int tid) {
        // The id query gives each video a distinct URL, which matters because likes are stored per
        // URL; the title is v plus the id, such as v1, which the player tests read back.
        String url = "http://127.0.0.1:" + server.port() + "/videos/sample.mp4?id=" + tid;
        return new VideoInfoBean(tid, "v" + tid, url, "", "", 60, 1);
    }

    @Test
    public void gradeVideosShowServerGradesAsTabsAndOpenAtStoredGrade() throws Exception {
        // Grade 2 is stored, so the pager is expected to open on item 2, the second-grade tab,
        // with the all-grades tab at index 0.
        PrefUtils.setGrade(context, 2);
        MathListActivity activity = Robolectric.buildActivity(MathListActivity.class).setup().get();
        ActivityMathListBinding binding = activity.getBinding();
        TabLayout tabs = binding.tabLayout;
        await(() -> tabs.getTabCount() == 4);
        assertEquals("全部年级", tabs.getTabAt(0).getText().toString());
        assertEquals("二年级", tabs.getTabAt(2).getText().toString());
        assertEquals(2, binding.vpVideoList.getCurrentItem());
    }

    @Test
    public void favouritesListOnlyLikedVideos() throws Exception {
        // Only video 2's URL is marked liked, so the favourites list is expected to hold exactly
        // one video, matched by the name it is listed under.
        SharedPreferencesUtils.setLike(context, video(2).getUrl(), true);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = activity.getBinding().rcvCollectVideo;
        await(() -> list.getAdapter().getItemCount() == 1
                && ((com.ixrorix.math.adapter.VideoRecycleViewMultiAdapter) list.getAdapter()).getData() != null
                && !((com.ixrorix.math.adapter.VideoRecycleViewMultiAdapter) list.getAdapter()).getData().isEmpty());
        VideoInfoBean liked = (VideoInfoBean) ((com.ixrorix.math.adapter.VideoRecycleViewMultiAdapter) list.getAdapter()).getData().get(0);
        assertEquals("乘法口诀", liked.getName());
    }

    @Test
    public void deletingAFavouriteNumbersTheRowsLeftAfresh() throws Exception {
        SharedPreferencesUtils.setLike(context, video(1).getUrl(), true);
        SharedPreferencesUtils.setLike(context, video(2).getUrl(), true);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = activity.getBinding().rcvCollectVideo;
        // Both rows must be bound before the first can be long-pressed.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // A long press on the first row followed by the app bar's right icon is expected to delete
        // that favourite.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        activity.getBinding().appBarLayout.findViewById(R.id.ivRight).performClick();
        // The wait needs one child view as well as one item, so the deleted row's view has left
        // the list after its animation and not just the adapter.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // the row's removal animation
            return list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1;
        });
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        // The former second favourite now sits at position 0, and its full title, numbering prefix
        // included, is checked.
        assertEquals("0-2.乘法口诀", title.getText().toString());
    }

    @Test
    public void stickFigureListOpensThePlayerWhichPlaysTheServedClip() throws Exception {
        // The TYPE extra makes the story list show its stick-figure videos.
        Intent intent = new Intent(context, MathStoryListActivity.class).putExtra("TYPE", MathStoryListActivity.TYPE_STICK_FIGURE);
        MathStoryListActivity activity = Robolectric.buildActivity(MathStoryListActivity.class, intent).setup().get();
        RecyclerView list = activity.getBinding().rcvVideoList;
        // The tag check waits until the row is bound to its VideoInfoBean, since the click reads
        // the bean the row carries.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0).itemView.getTag() instanceof VideoInfoBean);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoInfoBean bean = play.getParcelableExtra("videobean");
        assertEquals("画一只小猫", bean.getName());

        // the server's clip is a real MP4: the player gets its length from its movie header (MediaPlayer decodes nothing here)
        byte[] mp4;
        try (InputStream in = new URL(bean.getUrl()).openStream()) {
            mp4 = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to one char, so the index of mvhd in the string equals its
        // byte offset in the file.
        int mvhd = new String(mp4, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        assertTrue("an MP4 with its movie header", mvhd > 0);
        ByteBuffer header = ByteBuffer.wrap(mp4);
        // From the mvhd type tag, a version-0 header holds version and flags, creation and
        // modification times, then the 32-bit timescale at +16 and duration at +20, read
        // big-endian by ByteBuffer's default; duration times 1000 over timescale gives
        // milliseconds, for example 30000 units at a timescale of 1000 give 30000 ms, and the long
        // literal keeps the product from overflowing int.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getUrl()),
                new ShadowMediaPlayer.MediaInfo((int) (header.getInt(mvhd + 20) * 1000L / header.getInt(mvhd + 16)), 0));
        VideoPlayActivity player = open(play);
        MyJzvdStd jzvd = player.findViewById(R.id.jzvdPlayer);
        jzvd.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 120);   // what the screen reports when drawn
        // Waits until the JiaoZi engine has created its MediaPlayer and the shadow reports it
        // started; the shadow can prepare the data source only because its media info was
        // registered above.
        await("the clip playing", () -> ((JZMediaSystem) jzvd.mediaInterface).mediaPlayer != null
                && shadowOf(((JZMediaSystem) jzvd.mediaInterface).mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void castingHandsTheVideoToTheRendererAndShowsItsProgress() throws Exception {
        // Creates the Cling UPnP service under Robolectric and makes any bindService to that
        // component receive its binder, so the casting code reaches a live service.
        AndroidUpnpServiceImpl upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, AndroidUpnpServiceImpl.class), upnp.onBind(null));
        ArrayList<VideoInfoBean> videos = new ArrayList<>();
        videos.add(video(1));
        videos.add(video(2));
        Intent intent = new Intent(context, VideoPlayActivity.class)
                .putExtra("videobean", videos.get(0)).putParcelableArrayListExtra("videolistbean", videos);
        VideoPlayActivity player = open(intent);

        ArrayList<String> info = new ArrayList<>();
        info.add("v1");
        info.add(videos.get(0).getUrl());
        // The cast screen receives video 1's title and then its URL in the videoInfo list.
        Intent cast = new Intent(context, ScreencastActivity.class).putStringArrayListExtra("videoInfo", info);
        ScreencastActivity screencast = Robolectric.buildActivity(ScreencastActivity.class, cast).setup().get();
        RecyclerView devices = screencast.getBinding().rcvScreenCast;
        // Waits until a renderer appears in the device list, then picks it.
        await(() -> devices.findViewHolderForAdapterPosition(0) != null);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();

        MyJzvdStd jzvd = player.findViewById(R.id.jzvdPlayer);
        // Casting counts as under way once the player's title starts with the casting prefix and
        // its time label shows a position with a colon.
        await(() -> jzvd.titleTextView.getText().toString().startsWith("正在投屏")
                && jzvd.currentTimeTextView.getText().toString().contains(":"));
        // Choosing a renderer also closes the cast screen.
        assertTrue(screencast.isFinishing());

        // the hint's return stops the renderer; seeing it stopped, the screen plays the lesson on the phone
        View hint = jzvd.findViewById(R.id.llScreencastHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        jzvd.findViewById(R.id.tvReturnToLocal).performClick();
        // idleFor advances the main looper's clock by 200 ms each poll, so the once-a-second
        // status check runs within a few polls.
        await("the lesson back on the phone", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // the renderer is asked every second
            return hint.getVisibility() == View.GONE;
        });
        // Back on the phone the title returns to v1 and playback restarts in the preparing state.
        assertEquals("v1", jzvd.titleTextView.getText().toString());
        assertEquals(Jzvd.STATE_PREPARING, jzvd.state);
    }

    @Test
    public void playerListsTheLessonsPlaysTheChosenOneInFullscreenAndGoesBack() throws Exception {
        VideoPlayActivity player = playerOf(video(1), video(2));
        MyJzvdStd jzvd = player.findViewById(R.id.jzvdPlayer);
        jzvd.fullscreenButton.performClick();
        Thread.sleep(250); // JiaoZi's setUp ignores a lesson chosen within 200 ms (wall clock) of entering fullscreen
        jzvd.findViewById(R.id.selections).performClick();
        // The lessons list is the latest PopupWindow the app opened; idling lets it bind its rows
        // before position 1 is clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView lessons = popup.getContentView().findViewById(R.id.rcvPlayerChooseSelection);
        shadowOf(Looper.getMainLooper()).idle();
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing the second lesson closes the popup and starts v2 while staying in fullscreen.
        assertFalse(popup.isShowing());
        assertEquals("v2", jzvd.titleTextView.getText().toString());
        assertEquals(Jzvd.SCREEN_FULLSCREEN, jzvd.screen);
        assertEquals(Jzvd.STATE_PREPARING, jzvd.state);
        // back leaves fullscreen, then the screen
        jzvd.backButton.performClick();
        assertEquals(Jzvd.SCREEN_NORMAL, jzvd.screen);
        jzvd.backButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    @Config(shadows = SpeedMediaPlayer.class)
    public void playerAppliesTheChosenSpeedAndOffersTheNextLessonWhenOneEnds() throws Exception {
        // Registers a 2000 ms clip for video 1's URL so the shadow MediaPlayer can prepare and
        // start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video(1).getUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        VideoPlayActivity player = playerOf(video(1), video(2));
        MyJzvdStd jzvd = player.findViewById(R.id.jzvdPlayer);
        jzvd.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 120);
        await("the clip started", () -> ((JZMediaSystem) jzvd.mediaInterface).mediaPlayer != null
                && shadowOf(((JZMediaSystem) jzvd.mediaInterface).mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        MediaPlayer media = ((JZMediaSystem) jzvd.mediaInterface).mediaPlayer;
        // The rendering-start info event is sent by hand, and the player is expected to reach
        // STATE_PLAYING only after it.
        shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        await("the clip playing", () -> jzvd.state == Jzvd.STATE_PLAYING);
        jzvd.findViewById(R.id.playSpeed).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv1_5X).performClick();
        // SpeedMediaPlayer stores what the speed button passes, so the MediaPlayer's params must
        // hold exactly 1.5.
        assertEquals(1.5f, media.getPlaybackParams().getSpeed(), 0f);

        // The next-lesson button is hidden during playback; a completion callback is expected to
        // show it, and clicking it switches to v2.
        View next = jzvd.findViewById(R.id.btn_finish);
        assertFalse(next.isShown());
        shadowOf(media).invokeCompletionListener();
        await("the clip ended", next::isShown);
        next.performClick();
        assertEquals("v2", jzvd.titleTextView.getText().toString());
    }

    @Test
    public void closingThePlayerEndsItsBackgroundThread() throws Exception {
        // Counts live threads named dmcThread; comparing against the count taken before the player
        // opens allows for such threads already running.
        java.util.function.LongSupplier threads = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> "dmcThread".equals(t.getName())).count();
        long before = threads.getAsLong();
        playerOf(video(1));
        assertEquals(before + 1, threads.getAsLong());
        // The player is removed from players, so closePlayers does not destroy it a second time.
        players.remove(0).pause().stop().destroy();
        // The thread may end after destroy returns, so the count is polled rather than checked
        // once.
        await("the player's thread ended", () -> threads.getAsLong() == before);
    }

    /** The media player's speed, which Robolectric's MediaPlayer leaves out. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1 so a read before any set gives normal speed; the setter keeps the
         * given object as is and the getter returns it.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * Opens the player on the first lesson with all the given lessons as its list; at least one
     * lesson is required, since videos.get(0) throws on an empty list.
     */
    private VideoPlayActivity playerOf(VideoInfoBean... lessons) {
        ArrayList<VideoInfoBean> videos = new ArrayList<>(java.util.Arrays.asList(lessons));
        Intent intent = new Intent(context, VideoPlayActivity.class)
                .putExtra("videobean", videos.get(0)).putParcelableArrayListExtra("videolistbean", videos);
        return open(intent);
    }

    /** The player screen, closed after the test: a player left open keeps its lesson-event subscription. */
    private VideoPlayActivity open(Intent intent) {
        // setup runs create, start, resume and visible, so the returned player is fully on screen.
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        players.add(player);
        return player.get();
    }

    @Test
    public void oralStartsTheChosenCategoryQuestions() throws Exception {
        PrefUtils.setGrade(context, 1);
        OralActivity activity = Robolectric.buildActivity(OralActivity.class).setup().get();
        await(() -> "10以内加法".contentEquals(activity.getBinding().tvTitle.getText()));
        // Progress 0 is the slider's lowest value, yet the intent still carries all three of the
        // category's questions; only the play screen cuts them to one.
        activity.getBinding().ssbCount.setProgress(0);
        activity.getBinding().tvStart.performClick();
        Intent play = TestSupport.awaitStarted(activity);
        assertEquals(OralPlayActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<OralInfoBean> questions = play.getParcelableArrayListExtra("oral");
        assertEquals(3, questions.size());
        assertEquals("3+4=", questions.get(0).getQuestion());
        // a slider left at 0 still plays one question
        OralPlayActivity oral = Robolectric.buildActivity(OralPlayActivity.class, play).setup().get();
        assertEquals(1, oral.getQuestions().size());
    }

    @Test
    public void olympiadDetailOpensItsSummaryAndLinkPagesAndPracticeJudgesTheTypedAnswer() throws Exception {
        Intent detail = new Intent(context, MathExpandDetailActivity.class).putExtra("name", "数图形").putExtra("cid", 1);
        MathExpandDetailActivity activity = Robolectric.buildActivity(MathExpandDetailActivity.class, detail).setup().get();
        TextView practiceTitle = activity.findViewById(R.id.name_text);
        // The practice title filling in shows the detail's data has arrived.
        await(() -> practiceTitle.getText().length() > 0);
        RecyclerView summary = activity.findViewById(R.id.summary_list), links = activity.findViewById(R.id.link_list);
        for (RecyclerView list : new RecyclerView[]{summary, links}) {
            // measure(0, 0) passes UNSPECIFIED specs and layout gives each list a 1000 by 1000
            // area, so rows get holders without a real screen.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
        }
        // the summary opens the web screen on its page, served by the server
        summary.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        String summaryPage = open.getStringExtra("url");
        assertEquals("http://127.0.0.1:" + server.port() + "/articles/aoshu-summary-1.html", summaryPage);
        // Fetching the page confirms the server really serves the expected summary text at that
        // URL.
        try (InputStream in = new URL(summaryPage).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("按顺序数，不重复、不遗漏。"));
        }
        // the recommended link opens its page
        links.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        // hanziview is the web screen's WebView, whose shadow records the last URL it was asked to
        // load.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.hanziview)).getLastLoadedUrl();
        assertEquals(link.getStringExtra("url"), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>数图形的窍门</h1>"));
        }
        activity.findViewById(R.id.practice_entrance).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(MathPracticeActivity.class.getName(), practice.getComponent().getClassName());

        MathPracticeActivity page = Robolectric.buildActivity(MathPracticeActivity.class, practice).setup().get();
        // Idling lets the practice screen bind its question before the answer is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) page.findViewById(R.id.answer_one)).setText("3");
        page.findViewById(R.id.practice_submit).performClick();
        android.widget.ImageView check = page.findViewById(R.id.ivCheck);
        assertEquals(R.drawable.ic_right, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void olympiadDetailTakesAnErrorStatusAsAFailedRequest() throws Exception {
        // While the block runs the server answers with errors, and the screen is expected to log
        // HTTP 500 under request_failure.
        server.failingWhile(asked -> {
            MathExpandDetailActivity activity = Robolectric.buildActivity(MathExpandDetailActivity.class, new Intent(context, MathExpandDetailActivity.class).putExtra("cid", 1)).setup().get();
            await(() -> !ShadowLog.getLogsForTag("request_failure").isEmpty());
            assertEquals("HTTP 500", ShadowLog.getLogsForTag("request_failure").get(0).msg);
            // with nothing loaded, the practice card opens no practice screen
            activity.findViewById(R.id.practice_entrance).performClick();
            // Null means the click started no screen at all.
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
    }

    @Test
    public void olympiadDetailLeftBeforeItsAnswerCancelsTheRequest() throws Exception {
        // The screen is created and destroyed at once, so its detail request is still in flight
        // when it goes.
        Robolectric.buildActivity(MathExpandDetailActivity.class, new Intent(context, MathExpandDetailActivity.class).putExtra("cid", 1)).create().destroy();
        // the cancelled request ends in the failure callback, not in the destroyed screen
        await(() -> !ShadowLog.getLogsForTag("request_failure").isEmpty());
    }

    @Test
    public void searchTypedBeforeTheVideosLoadFiltersThemWhenTheyArrive() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The text is set right after setup, before the video list has arrived, so filtering must
        // apply to the list when it loads.
        activity.getBinding().etSearch.setText("乘法");
        RecyclerView list = activity.getBinding().rcvSearch;
        // only the filtered state shows the grade-2 video alone
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.getTag() instanceof VideoInfoBean
                && "乘法口诀".equals(((VideoInfoBean) list.findViewHolderForAdapterPosition(0).itemView.getTag()).getName()));
    }

}
