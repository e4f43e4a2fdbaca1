package com.ixrorix.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.math.database.HabitDataBase;
import com.midelor.prefs.PrefHelper;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import stubs.server.StubServer;

/** What the tests share: a fresh start for the app's process-wide state, and waiting for network answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Robolectric gives each test a new application; the app's singletons still hold the previous one. */
    public static void resetAppStatics() throws Exception {
        clear(PrefHelper.class, "sHelper");
        clear(DatabaseSingleton.class, "INSTANCE");
        clear(HabitDataBase.class, "instance");
        KidDisplayActivity.activity = null;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until [activity] starts another screen (network answers come on other threads). */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started");
    }

    /** The stubs server for one test class (a class rule), with the app's server setting pointed at it. */
    public static class Server extends ExternalResource {
        private StubServer server;

        @Override
        protected void before() throws Exception {
            server = StubServer.start(0);
            System.setProperty("kid.server", "127.0.0.1:" + server.port());
        }

        @Override
        protected void after() {
            server.stop();
        }

        public int port() {
            return server.port();
        }
    }
}
