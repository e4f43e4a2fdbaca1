/*
 * Checks the picture word maps. The learn screen's second tab lists the server's maps, and a
 * tapped map opens a pager whose page downloads its picture into a files/mindpicture cache named
 * after the map title. A tap inside a word's box sets that page's MediaPlayer to the word's audio.
 * The search screen lists a map and words for a typed word, and opening a result passes only that
 * map. The second test places a cached file first and checks that it is shown and left as it was.
 */
package com.ixrorix.education.words;

import static com.ixrorix.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.LeLearnActivity;
import com.ixrorix.education.activity.MindPicSearchActivity;
import com.ixrorix.education.activity.MindPictureActivity;
import com.ixrorix.education.bean.MindListBean;
import com.ixrorix.education.fragment.EnglishWordMindListFragment;
import com.ixrorix.education.view.TouchEventImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picture word maps (list tab, search, a map's picture from OSS, a tapped word plays). */
@RunWith(RobolectricTestRunner.class)
public class PictureMapsTest extends WordsTestBase {

    @Test
    public void aMapFromTheListShowsItsPictureAndATappedWordPlays() throws Exception {
        LeLearnActivity learn = Robolectric.buildActivity(LeLearnActivity.class).setup().get();
        ((TabLayout) learn.findViewById(R.id.tab)).getTabAt(1).select();
        // The list tab is reached by type among the activity's fragments, since the test holds no
        // handle to it.
        Fragment tab = learn.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EnglishWordMindListFragment).findFirst().get();
        RecyclerView maps = tab.getView().findViewById(R.id.mind_list);
        // The adapter is set only after the map list arrives.
        await("the maps", () -> maps.getAdapter() != null);
        assertEquals(2, maps.getAdapter().getItemCount());
        // Laying the list out creates its rows so getChildAt returns them.
        laidOut(maps);
        assertEquals("水果", ((TextView) maps.getChildAt(0).findViewById(R.id.title_mind)).getText().toString());
        maps.getChildAt(0).performClick();

        Intent open = shadowOf(learn).getNextStartedActivity();
        MindPictureActivity pictures = Robolectric.buildActivity(MindPictureActivity.class, open).setup().get();
        Fragment page = pictures.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("id") == 1).findFirst().get();
        TouchEventImageView picture = page.getView().findViewById(R.id.mind_picture);
        // Cached under the map's title with a .jpg name, whatever the downloaded bytes are.
        File cached = new File(context.getFilesDir(), "mindpicture/水果.jpg");
        await("the picture from OSS", () -> cached.isFile() && picture.getDrawable() != null);
        // Equal length with the stub server's file shows the whole picture was downloaded.
        assertEquals(new File("stubs/server/data/files/mindimage/map.png").length(), cached.length());

        // a tap inside the box of "apple" (0.1,0.2 - 0.4,0.4 of the picture) plays it
        float[] at = {0.25f * picture.getDrawable().getIntrinsicWidth(), 0.3f * picture.getDrawable().getIntrinsicHeight()};
        // Touch events use view coordinates, so the drawable point (0.25, 0.3), inside the box
        // 0.1–0.4 by 0.2–0.4, is mapped through the image matrix.
        picture.getImageMatrix().mapPoints(at);
        long now = SystemClock.uptimeMillis();
        // Down then up at the same point 50 ms apart makes a single tap.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Passing the double-tap timeout lets any handler that waits out the double-tap window
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        // The page's player is private, so reflection reads it to check the source the tap set.
        Field player = page.getClass().getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertEquals(DataSource.toDataSource("http://dict.youdao.com/dictvoice?audio=apple&le=eng"),
                shadowOf((MediaPlayer) player.get(page)).getDataSource());

        // the search finds a map by one of its words, and the word itself
        MindPicSearchActivity search = Robolectric.buildActivity(MindPicSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("red");
        search.findViewById(R.id.search).performClick();
        RecyclerView found = search.findViewById(R.id.resultList);
        await("the search results", () -> found.getAdapter() != null);
        laidOut(found);
        assertEquals("颜色", ((TextView) found.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The word "red" appears as its own row, at position 2 of the results.
        assertEquals("red", ((TextView) found.getChildAt(2).findViewById(R.id.word)).getText().toString());
        found.getChildAt(0).performClick();
        // The started screen gets a list holding only the tapped map, id 2.
        List<MindListBean.DataEntity> one = (List<MindListBean.DataEntity>) shadowOf(search).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(1, one.size());
        assertEquals(2, one.get(0).getId());
    }

    @Test
    public void aPictureAlreadyInTheCacheIsShownWithoutADownload() throws Exception {
        File cached = new File(context.getFilesDir(), "mindpicture/颜色.jpg");
        cached.getParentFile().mkdirs();
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/files/mindimage/map.png"));
        // The cached file is 7 bytes longer than the PNG, so an unchanged length afterwards shows
        // no download rewrote it.
        Files.write(cached.toPath(), Arrays.copyOf(png, png.length + 7));    // a decoder skips what follows the image's end
        // The entry's title matches the cached file name, so the page should find its picture in
        // the cache.
        ArrayList<MindListBean.DataEntity> one = new ArrayList<>(List.of(new MindListBean.DataEntity("", "颜色", 2)));
        MindPictureActivity pictures = Robolectric.buildActivity(MindPictureActivity.class,
                new Intent(context, MindPictureActivity.class).putExtra("position", 0).putExtra("data", one)).setup().get();
        TouchEventImageView picture = pictures.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mind_picture);
        await("the cached picture", () -> picture.getDrawable() != null);
        // Time for any download to start and finish before the length is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(png.length + 7, cached.length());
    }
}
