package com.ixrorix.education.words;

import static com.ixrorix.education.TestSupport.await;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.EnglishWordFunActivity;
import com.ixrorix.education.database.DatabaseSingleton;

import org.junit.Before;
import org.junit.ClassRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;


/** The English-word tests' shared start: the stubs server, fresh app statics and database, waiting for answers. */
public abstract class WordsTestBase {
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        TestSupport.resetAppStatics();
        // the words' audio (a dictionary's voice URL) plays as one second of silence
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected DatabaseSingleton db() {
        return DatabaseSingleton.Companion.getInstance(context);
    }

    /** Runs database work off the main thread (Room refuses it there) and returns its result. */
    protected static <T> T io(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the daily plan and waits for today's words. */
    protected EnglishWordFunActivity openPlan() throws InterruptedException {
        EnglishWordFunActivity plan = Robolectric.buildActivity(EnglishWordFunActivity.class).setup().get();
        TextView count = plan.findViewById(R.id.word_count);
        await("today's words", () -> count.getText().toString().startsWith("共"));
        return plan;
    }

    /** What the server answers on a route (as the app's user, who is not logged in), e.g. what it stored. */
    protected static String serverGet(String routeAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/index.php?r=" + routeAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Lays a list out so its rows exist as child views. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }
}
