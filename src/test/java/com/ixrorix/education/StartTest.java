/*
 * Tests where the launcher activity routes and what the first screens show, checking each step
 * through the start intents Robolectric records rather than by real navigation. Activities are
 * built directly from those intents. The register flow talks to the stubs server shared by the
 * class, then the test waits for the display activity to start and polls the login preference. The
 * other tests set preferences through PrefUtils before building the launcher to select a route.
 */
package com.ixrorix.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.activity.KidGuideActivity;
import com.ixrorix.education.activity.LoginActivity;
import com.ixrorix.education.activity.SelectUserActivity;
import com.ixrorix.education.databinding.TopImageLayoutBinding;
import com.ixrorix.education.fragment.MineFragment;
import com.ixrorix.education.fragment.RegisterFragment;
import com.ixrorix.education.lock.PinLockDialog;
import com.ixrorix.education.utils.PrefUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The app's start: the launcher's routes, the guide, register and login against the stubs server, the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        TestSupport.resetAppStatics();
    }

    private static String started(Intent intent) {
        // Throws NullPointerException when nothing was started, which fails the test at that
        // point.
        return intent.getComponent().getClassName();
    }

    private Intent launch() {
        // Builds a fresh launcher and returns the intent it started, or null if it started none.
        return shadowOf(Robolectric.buildActivity(SelectUserActivity.class).setup().get()).getNextStartedActivity();
    }

    @Test
    public void firstInstallShowsGuideThenRegisterAndLoginLeadHome() throws Exception {
        assertEquals(KidGuideActivity.class.getName(), started(launch()));
        KidGuideActivity guide = Robolectric.buildActivity(KidGuideActivity.class).setup().get();
        guide.findViewById(R.id.kid_guide_first_bt).performClick();
        assertEquals(LoginActivity.class.getName(), started(shadowOf(guide).getNextStartedActivity()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling lets the login screen attach its fragments before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment register = null;
        // Keeps the last RegisterFragment found; if none is attached, the requireView call below
        // throws.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterFragment) {
                register = f;
            }
        }
        View page = register.requireView();
        ((TextView) page.findViewById(R.id.etName)).setText("13800000000");
        ((TextView) page.findViewById(R.id.etPassword)).setText("secret1");
        ((TextView) page.findViewById(R.id.etEnsurePassword)).setText("secret1");
        page.findViewById(R.id.tvRegister).performClick();
        Intent home = TestSupport.awaitStarted(login);
        assertEquals(KidDisplayActivity.class.getName(), started(home));
        // Polls up to 120 times at 50 ms, so for about six seconds, for the login flag.
        for (int i = 0; i < 120 && !PrefUtils.isLogin(context); i++) {
            Thread.sleep(50); // the app's preferences are written on their own thread
        }
        assertTrue(PrefUtils.isLogin(context));

        FragmentActivity display = Robolectric.buildActivity(KidDisplayActivity.class, home).setup().get();
        TabLayout tabs = display.findViewById(R.id.kid_displace_tab);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(1).select();                                     // 兴趣: its page scrolls to the last entry
        RecyclerView discovery = display.findViewById(R.id.articlelist);
        TestSupport.await(() -> discovery.getAdapter() != null && discovery.getAdapter().getItemCount() == 5);
        // Position 4 is the fifth and last of the five items awaited above.
        View last = discovery.getLayoutManager().findViewByPosition(4);
        assertEquals("育儿教育", ((TextView) last.findViewById(R.id.name_text)).getText().toString());
        View scroller = discovery;
        while (!(scroller instanceof ScrollView)) scroller = (View) scroller.getParent();
        // Scrolling by the child's full height goes past the end, and ScrollView clamps it to the
        // furthest position.
        scroller.scrollTo(0, ((ScrollView) scroller).getChildAt(0).getHeight());   // to the page's end
        Rect shown = new Rect();
        // The last row counts as fully shown only if its visible rectangle is as tall as the row
        // itself.
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        ViewPager banner = display.findViewById(R.id.home_top_recom);         // its banner pages are cards
        assertEquals(3, banner.getAdapter().getCount());
        View bannerPage = banner.getChildAt(0);
        assertTrue(bannerPage instanceof CardView);
        // Binding the page with the banner layout's binding class requires an ivBanner view, and
        // its image must already be set.
        assertNotNull(TopImageLayoutBinding.bind(bannerPage).ivBanner.getDrawable());
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : display.getSupportFragmentManager().getFragments()) {
            // After tab 3 is selected, every fragment must be visible exactly when it is the
            // MineFragment.
            assertEquals(f instanceof MineFragment, f.isVisible());
        }
    }

    @Test
    public void routesByLoginState() {
        // With this preference set, the guide is skipped and login is expected; setting the login
        // flag then routes to the display activity.
        PrefUtils.setPrefFirstInstall(context);
        assertEquals(LoginActivity.class.getName(), started(launch()));
        PrefUtils.setLogin(context, true);
        assertEquals(KidDisplayActivity.class.getName(), started(launch()));
    }

    @Test
    public void kidModeAsksForThePinFirst() {
        PrefUtils.setPrefFirstInstall(context);
        PrefUtils.setLogin(context, true);
        // With a lock key set and kid mode on, the launcher must show the PIN dialog and start no
        // activity.
        PrefUtils.setLockKey(context, "1234");
        PrefUtils.setKidMode(context, true);
        Activity activity = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PinLockDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
