package com.ixrorix.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.math.database.HabitDataBase;
import com.midelor.prefs.PrefHelper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until [done] holds (network answers and database work come on other threads). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await("the condition", done);
    }

    /** Runs the main looper until [activity] starts another screen, and returns its intent. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await("another screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A rule: the default time zone is one where it is now noon (in whole minutes: TimeZone reads no seconds in an
     * offset), so times later today stay ahead whenever a test runs; the zone is restored after each test.
     */
    public static class Noon extends ExternalResource {
        private final TimeZone zone = TimeZone.getDefault();

        @Override
        protected void before() {
            long day = 24 * 3600_000L;
            int minutes = Math.round((day / 2 - System.currentTimeMillis() % day) / 60_000f);
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)));
        }

        @Override
        protected void after() {
            TimeZone.setDefault(zone);
        }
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

        /**
         * Runs {@code during} with the app's server setting pointed at a server that answers every request with
         * status 500 and no body, then points it back here. {@code asked} turns true once that server is asked.
         */
        public void failingWhile(Failing during) throws Exception {
            AtomicBoolean asked = new AtomicBoolean();
            HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            failing.createContext("/", exchange -> { asked.set(true); exchange.sendResponseHeaders(500, -1); exchange.close(); });
            failing.start();
            System.setProperty("kid.server", "127.0.0.1:" + failing.getAddress().getPort());
            try {
                during.run(asked);
            } finally {
                System.setProperty("kid.server", "127.0.0.1:" + port());
                failing.stop(0);
            }
        }
    }

    public interface Failing {
        void run(AtomicBoolean asked) throws Exception;
    }
}
