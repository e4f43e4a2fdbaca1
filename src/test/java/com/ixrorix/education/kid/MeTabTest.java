package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.activity.LoginActivity;
import com.ixrorix.education.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The Me tab checks the session on the server: without one it sends the user to login. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private static StubServer server;
    private final Application context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("kid.server", "127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    @Test
    public void expiredSessionLeadsToLogin() throws Exception {
        PrefUtils.setLogin(context, true);
        PrefUtils.setUserNickName(context, "小明");
        FragmentActivity display = Robolectric.buildActivity(KidDisplayActivity.class).setup().get();
        ((TabLayout) display.findViewById(R.id.kid_displace_tab)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = TestSupport.awaitStarted(display);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("点击登录", ((TextView) display.findViewById(R.id.tvUserName)).getText().toString());
    }
}
