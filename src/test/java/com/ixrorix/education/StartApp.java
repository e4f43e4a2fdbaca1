/*
 * Runs as a single Robolectric test in which control passes from activity to activity through the
 * start intents the shadow records, ending at the first activity that starts nothing.
 */
package com.ixrorix.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixrorix.education.activity.SelectUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * The README's start command (not part of the test run): starts the stubs server, points the app's server
 * setting at it, opens the launcher activity, follows the screens it starts and writes the last one to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the kid.server property.
        StubServer server = StubServer.start(0);
        System.setProperty("kid.server", "127.0.0.1:" + server.port());
        try {
            Activity activity = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
            Intent next;
            // Stops at the first activity whose shadow records no start; each next class is loaded
            // by name and must be an Activity subclass.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // Pending main-thread work runs first, so posted updates are applied before the view
            // is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // At w360dp-h640dp and xxhdpi (3× density) the screen is 1080×1920 pixels; the bitmap
            // takes the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Shown: " + activity.getClass().getName() + ", screenshot: " + out.getAbsolutePath());
        } finally {
            // The server is stopped even when an activity fails to build.
            server.stop();
        }
    }
}
