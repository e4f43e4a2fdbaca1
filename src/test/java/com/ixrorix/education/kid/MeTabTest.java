/*
 * Checks how the display's fourth tab reacts to the login session held by the local stubs server
 * from TestSupport.Server. With the login flag set but no session cookie, the tab starts
 * LoginActivity. With a real cookie, a logout in kid mode first asks for the PIN, then clears kid
 * mode, the key, the cookie and the login flag. The session comes from calling the server's
 * register and login routes directly and storing the cookie the way the app keeps it.
 */
package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.activity.LoginActivity;
import com.ixrorix.education.lock.PinLockDialog;
import com.ixrorix.education.utils.PrefUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;


/** The Me tab checks the session on the server: without one it sends the user to login. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * As a class rule, one server on one port serves both tests, while app statics are still reset
     * before each test.
     */
    @ClassRule
    public static final TestSupport.Server server = new TestSupport.Server();
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    @Test
    public void expiredSessionLeadsToLogin() throws Exception {
        // No cookie is stored, so the server's session check fails. The tab then starts login and
        // shows its placeholder text instead of the stored nickname.
        PrefUtils.setLogin(context, true);
        PrefUtils.setUserNickName(context, "小明");
        FragmentActivity display = Robolectric.buildActivity(KidDisplayActivity.class).setup().get();
        ((TabLayout) display.findViewById(R.id.kid_displace_tab)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab starts login only once the server has answered, so this waits for the start
        // instead of reading the queue once.
        Intent next = TestSupport.awaitStarted(display);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("点击登录", ((TextView) display.findViewById(R.id.tvUserName)).getText().toString());
    }

    /** A session from the stubs server (register, then login), kept as the app keeps it. */
    private void signIn(String name) throws Exception {
        // Register and login share the v1/user/ route and differ only in the action. Register's
        // response body is thrown away, and login is opened as a connection only to read its
        // Set-Cookie header.
        String base = "http://127.0.0.1:" + server.port() + "/index.php?r=v1/user/";
        new URL(base + "register&username=" + name + "&password=x").openStream().close();
        HttpURLConnection login = (HttpURLConnection) new URL(base + "login&username=" + name + "&password=x").openConnection();
        String cookie = login.getHeaderField("Set-Cookie");
        login.disconnect();
        // Only the text before the first semicolon, the cookie's name and value, is kept, stored
        // as a one-element set.
        PrefUtils.setLoginCookie(context, Collections.singleton(cookie.substring(0, cookie.indexOf(';'))));
    }

    @Test
    public void logoutInKidModeAsksThePinThenEndsKidModeAndSession() throws Exception {
        signIn("13900000000");
        PrefUtils.setLogin(context, true);
        PrefUtils.setLockKey(context, "1234");
        PrefUtils.setKidMode(context, true);
        FragmentActivity display = Robolectric.buildActivity(KidDisplayActivity.class).setup().get();
        ((TabLayout) display.findViewById(R.id.kid_displace_tab)).getTabAt(3).select();
        AlertDialog confirm = null;
        // Each pass idles, taps cvUser and looks for a confirm dialog, for up to 600 passes of 50
        // ms. Taps made before the check succeeds start login, which is why the started-activity
        // queue is cleared once the dialog appears.
        for (int i = 0; i < 600 && confirm == null; i++) { // until checklogin answered 200, a tap opens login
            shadowOf(Looper.getMainLooper()).idle();
            display.findViewById(R.id.cvUser).performClick();
            confirm = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(50);
        }
        shadowOf(display).clearNextStartedActivities();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin instanceof PinLockDialog);
        // Confirming does not log out yet: a PinLockDialog opens and the login flag still reads
        // true.
        assertTrue(PrefUtils.isLogin(context));

        ((TextView) pin.findViewById(R.id.etPin)).setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to about 6 s, idling each time so the callback posted with the server's
        // answer can run. After that, kid mode, the key and the cookie must all be cleared, login
        // started and the display finishing.
        for (int i = 0; i < 120 && PrefUtils.isLogin(context); i++) { // the server's answer to the logout comes first
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(PrefUtils.isLogin(context));
        assertFalse(PrefUtils.getIsKidMode(context));
        assertEquals("", PrefUtils.getLockKey(context));
        assertTrue(PrefUtils.getLoginCookie(context).isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
        assertTrue(display.isFinishing());
    }
}
