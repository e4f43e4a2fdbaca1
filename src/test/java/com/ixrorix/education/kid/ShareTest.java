/*
 * Sends an ACTION_SEND text holding a link to the stubs server into ShareInfoActivity and checks
 * the whole collect path. The link is copied to the clipboard, and a CollectionShowDialog offers
 * to collect it. Confirming stores a row in the app database. The row's title is filled only after
 * the page is fetched, so the test polls the database until a title appears.
 */
package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixrorix.chinese.dataBase.entity.CollectionEntity;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.popup.CollectionShowDialog;
import com.ixrorix.education.share.ShareInfoActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;


/** A link shared as text lands on the clipboard and is collected. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * One stubs server for the whole class serves the article page whose title ends up on the row.
     */
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    @Test
    public void sharedLinkIsCollectedWithThePageTitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.port() + "/articles/discover-1.html";
        // The link follows other words in the shared text, so the activity has to find it inside
        // the text; the clipboard check only requires the text to contain it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "看看这个 " + url);
        Robolectric.buildActivity(ShareInfoActivity.class, share).setup();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(url));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CollectionShowDialog);
        dialog.findViewById(R.id.collect_ok).performClick();

        CollectionEntity row = null;
        // Up to 600 rounds of 50 ms. Each round idles the main looper and runs the query on a new
        // single-thread executor, stopping once a row for the URL has a non-empty title.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<CollectionEntity> rows = Executors.newSingleThreadExecutor().submit(() ->
                    DatabaseSingleton.Companion.getInstance(context).daoCollection().queryCollectionByUrl(url)).get();
            row = rows.isEmpty() ? null : rows.get(0);
            if (row != null && row.getTitle() != null && !row.getTitle().isEmpty()) break;
            Thread.sleep(50);
        }
        assertTrue(row != null);
        assertEquals(url, row.getUrl());
        // The collected row carries type 2, and its title matches the one the stubs server's page
        // returns.
        assertEquals(2, (int) row.getType());
        assertEquals("认识星空", row.getTitle()); // fetched from the page after the insert
    }
}
