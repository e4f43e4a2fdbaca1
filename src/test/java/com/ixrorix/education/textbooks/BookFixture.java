package com.ixrorix.education.textbooks;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** What the textbook tests share: a book as a download leaves it, a list row, waiting for the main looper. */
public final class BookFixture {
    public static final String EN = "英语三年级上册-三年级起点-人教版";
    static final String CN = "语文三年级上册-部编版";

    private BookFixture() {
    }

    /** Copies the stubs server's book folder to filesDir/res/<fullname>, as the shelf's download leaves it; the book folder. */
    public static File install(Context context, String fullname) throws Exception {
        File from = new File(dataDir(), "books/" + fullname);
        File to = new File(context.getFilesDir(), "res/" + fullname);
        try (Stream<java.nio.file.Path> all = Files.walk(from.toPath())) {
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) all::iterator) {
                java.nio.file.Path t = to.toPath().resolve(from.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to.listFiles(File::isDirectory)[0];
    }

    static File dataDir() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File d = new File(dir, "stubs/server/data");
            if (d.isDirectory()) return d;
        }
        throw new IllegalStateException("stubs/server/data not found");
    }

    /** The row view at [position] of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** [work]'s answer, run off the main thread (Room refuses the main thread). */
    static <T> T off(java.util.concurrent.Callable<T> work) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Runs the main looper, its clock 50 ms on each round, until [done] holds (answers and file work come on other threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
