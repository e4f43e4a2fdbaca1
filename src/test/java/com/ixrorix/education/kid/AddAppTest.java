/*
 * This drives the app picker the way another screen would. It opens the picker through
 * `SelectAppsActivity.start`, runs the picker with the intent that call produced, taps one app's
 * tile and confirms. The components handed back are then saved through `PrefUtils`, and the test
 * checks the string they are stored as. App statics are reset before each test so prefs and
 * databases bind to this test's application.
 */
package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.midelor.ShortcutInfo;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.utils.PrefUtils;
import com.welrovan.select.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PagedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The add-app tile: picked apps come back as extra_selected and are what the watchdog allows. */
@RunWith(RobolectricTestRunner.class)
public class AddAppTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    private static ShortcutInfo app(String pkg) {
        // Each fake app's component is its package plus ".Main", which the saved string below must
        // show.
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        // An 8×8 bitmap serves as the icon, which is enough for the tile to be drawn.
        return new ShortcutInfo(pkg, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), pkg, null,
                new Intent().setComponent(cn), cn);
    }

    @Test
    public void pickedAppIsReturnedAndSaved() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ShortcutInfo> all = new ArrayList<>();
        all.add(app("org.example.paint"));
        all.add(app("org.example.game"));
        // Nothing is selected at the start, and 7 and false are passed as they stand. The call
        // only records an activity start on `home`.
        SelectAppsActivity.start(home, new ArrayList<>(), all, 7, false);
        // The picker was started for a result, so its intent is found among those started that
        // way.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;

        SelectAppsActivity select = Robolectric.buildActivity(SelectAppsActivity.class, open).setup().get();
        // Pending main-thread work runs here, so the tiles are in place before the pages are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // With only two apps, both tiles sit on the first page.
        ViewGroup page = (ViewGroup) ((PagedView) select.findViewById(R.id.select_app_pv)).getPageAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            // Each tile's tag is the `ShortcutInfo` it shows, which is how the paint app's tile is
            // found.
            if (((ShortcutInfo) page.getChildAt(i).getTag()).mPackageName.equals("org.example.paint")) {
                page.getChildAt(i).performClick();
            }
        }
        select.findViewById(R.id.app_select_ok).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ArrayList<ComponentName> picked = shadowOf(select).getResultIntent()
                .getParcelableArrayListExtra(SelectAppsActivity.EXTRA_SELECTED);
        // Only the clicked app comes back, so a tile that was not clicked stays unselected.
        assertEquals(1, picked.size());
        PrefUtils.setSelectedCNApps(context, picked);
        // Each app is stored as "package/class" followed by ";", with the separator after the last
        // app too.
        assertEquals("org.example.paint/org.example.paint.Main;", PrefUtils.getSelectedApps(context));
    }
}
