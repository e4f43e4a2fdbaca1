/*
 * Walks three flows of screens with Robolectric, each opened from the intent its calling screen
 * produced. A wrong-question photo opens full screen and closes on a tap. The camera's gallery
 * lists the child's works grouped by day and passes the tapped picture to cropping. The works card
 * offers a rating dialog and a video player whose snapshots join the works list. Pictures are real
 * JPEG files in the app's external files directory, which the gallery reads through Media, a
 * ContentProvider created under the MediaStore authority. Loading happens off the main thread, so
 * await polls while advancing the main looper, and row lays out a RecyclerView so its view holders
 * exist.
 */
package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.VideoActivity;
import com.image.singleselector.adapter.ProductionImageAdapter;
import com.image.singleselector.camera.CropImageActivity;
import com.image.singleselector.camera.SimpleCameraActivity;
import com.image.singleselector.entry.DataHolder;
import com.image.singleselector.entry.Image;
import com.image.singleselector.utils.ImageSingleSelectorUtils;
import com.ixrorix.chinese.activity.EditReviewWrongActivity;
import com.ixrorix.education.R;
import com.ixrorix.education.TestSupport;
import com.ixrorix.education.activity.PhotoViewActivity;
import com.ixrorix.education.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The picture viewer, the gallery of the child's works and the video player's snapshot, each reached from its caller. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        // Clears the app statics, DataHolder's list among what the card screens read, so that one
        // test's data cannot reach another.
        TestSupport.resetAppStatics();
    }

    /**
     * Up to 300 rounds, each advancing the main looper's clock by 100 ms and sleeping 20 ms for
     * background threads: about 30 s of looper time and 6 s of real time. The condition is checked
     * before the first idle, so one that already holds returns at once.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (done.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Writes a 300 by 200 JPEG filled with blue, at quality 90, into the external files directory
     * and returns the file. Reusing a name overwrites the earlier file.
     */
    private File jpeg(String name) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Measuring and laying out the list at exactly 1080 by 2000 binds view holders for the
     * positions that fit. A position outside that area has no holder, so
     * findViewHolderForAdapterPosition returns null and reading itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void wrongQuestionPhotoOpensFullScreenAndATapClosesIt() throws Exception {
        File photo = jpeg("question.jpg");
        // The photo path reaches the editor as the photoPath extra, and the intent the editor
        // starts is handed to the viewer unchanged.
        EditReviewWrongActivity edit = Robolectric.buildActivity(EditReviewWrongActivity.class,
                new Intent(context, EditReviewWrongActivity.class).putExtra("photoPath", photo.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.questionImage).performClick();
        Intent toViewer = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), toViewer.getComponent().getClassName());

        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, toViewer).setup().get();
        ViewGroup pager = viewer.findViewById(R.id.vpPhoto);
        // The viewer loads off the main thread: first one page has to appear, then its drawable
        // has to change from the default placeholder resource to a decoded bitmap.
        await("the page", () -> pager.getChildCount() == 1);
        ImageView page = (ImageView) pager.getChildAt(0);
        await("the photo, not the placeholder", () -> page.getDrawable() instanceof BitmapDrawable
                && shadowOf(page.getDrawable()).getCreatedFromResId() != R.drawable.ic_photoview_default_bg);
        // The sampled pixel shows the blue JPEG was decoded, not some other bitmap; JPEG
        // compression shifts colours a little, so ranges are checked instead of exact values.
        int pixel = ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(10, 10);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
        page.performClick();
        assertTrue(viewer.isFinishing());
    }

    /** MediaStore as the gallery reads it: the pictures set in [images] (path, date added in seconds); no videos. */
    public static class Media extends ContentProvider {
        /**
         * Rows of path and date added in seconds, filled by the test after the provider is
         * created. query reads them on each call, so rows added later are included.
         */
        final ArrayList<Object[]> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns come from the caller's projection, and each row supplies three
            // values (path, date, file name), so the projection has to name three columns in that
            // order. Any URI other than external images, videos included, gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (Object[] image : images) cursor.addRow(new Object[]{image[0], image[1], new File((String) image[0]).getName()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and all writes do nothing and report no result or zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryListsTheWorksNewestFirstUnderTheirDayAndSendsTheTappedOneToCrop() throws Exception {
        // Creating the provider under MediaStore.AUTHORITY routes the gallery's MediaStore queries
        // to Media.
        Media media = Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get();
        Calendar noon = Calendar.getInstance();   // both on one day even when the test runs just after midnight
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // MediaStore dates are in seconds, so the milliseconds are divided by 1000; the older
        // picture is 60 s before the newer one.
        long now = noon.getTimeInMillis() / 1000;
        String older = jpeg("older.jpg").getPath();
        String newer = jpeg("newer.jpg").getPath();
        media.images.add(new Object[]{older, now - 60});
        media.images.add(new Object[]{newer, now});
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefUtils.initWrongBookCamera(context);   // as the wrong-question book does before it opens the camera

        SimpleCameraActivity camera = Robolectric.buildActivity(SimpleCameraActivity.class).setup().get();
        // The camera's gallery button starts ImageProductionActivity, which is then built from
        // that same intent.
        camera.findViewById(R.id.gallery_choose_img).performClick();
        Intent toGallery = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageProductionActivity.class.getName(), toGallery.getComponent().getClassName());

        ImageProductionActivity gallery = Robolectric.buildActivity(ImageProductionActivity.class, toGallery).setup().get();
        ViewGroup pages = gallery.findViewById(R.id.viewPager);
        RecyclerView[] grid = new RecyclerView[1];
        // The grid is found among the pager's children by its ProductionImageAdapter. Three items
        // are expected: one date header for the shared day plus the two pictures.
        await("the image grid", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                View child = pages.getChildAt(i);
                if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof ProductionImageAdapter) {
                    grid[0] = (RecyclerView) child;
                }
            }
            return grid[0] != null && grid[0].getAdapter().getItemCount() == 3;
        });
        ProductionImageAdapter adapter = (ProductionImageAdapter) grid[0].getAdapter();
        // Position 0 is the date header and position 1 the newer picture, so the list runs newest
        // first, and getImages shares the adapter's positions, header included.
        assertEquals(ProductionImageAdapter.TIME_ITEM, adapter.getItemViewType(0));
        assertEquals(newer, adapter.getImages().get(1).getPath());

        // Tapping position 2, the older picture, starts CropImageActivity with that picture's path
        // in EXTRA_FILE_PATH.
        row(grid[0], 2).performClick();
        Intent toCrop = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(older, toCrop.getStringExtra(CropImageActivity.EXTRA_FILE_PATH));
    }

    @Test
    public void galleryListsTheWorksWhenNoEntryFlagIsSet() throws Exception {
        Image work = new Image();   // as the wrong-question editor opens the camera, without initWrongBookCamera
        work.setPath(jpeg("work.jpg").getPath());
        // The time is in seconds. Even with no entry flag set, the adapter adds a date header,
        // giving two items for one picture; refresh completes later, hence the wait.
        work.setTime(1_700_000_000L);
        ProductionImageAdapter adapter = new ProductionImageAdapter(context, 1, true);
        adapter.refresh(new ArrayList<>(Collections.singletonList(work)));
        await("the dated list", () -> adapter.getItemCount() == 2);
    }

    @Test
    public void rateButtonOpensTheRatingDialogAndLaterClosesIt() throws Exception {
        // The card reads its pictures from DataHolder's static list and opens at SELECT_POSITION
        // 0.
        DataHolder.setArrayListData(new ArrayList<>(Collections.singletonList(jpeg("work.jpg").getPath())));
        ShowProductionImageActivity card = Robolectric.buildActivity(ShowProductionImageActivity.class,
                new Intent().putExtra(ImageSingleSelectorUtils.SELECT_POSITION, 0)).setup().get();
        // The rate button opens a dialog, and its later button dismisses it.
        card.findViewById(R.id.rate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.later).performClick();
        assertFalse(rate.isShowing());
    }

    /** An MP4 with no tracks: enough for the player to open it. */
    private static final byte[] EMPTY_MP4 = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
            0, 0, 0, 8, 'm', 'o', 'o', 'v'};

    @Test
    public void snapshotOfAWorksVideoIsSavedAndJoinsTheWorks() throws Exception {
        // The file only has to open in the player; the frames the test relies on come from
        // ShadowMediaMetadataRetriever.
        File video = new File(context.getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(EMPTY_MP4);
        }
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);   // what getFrameAtTime() answers
        // The same red frame is registered at times 1 and 0, so a lookup at either time finds it.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame);
        // After the save, the test expects the first entry of this list to be the new .jpg file
        // and the card's adapter to hold two items.
        ArrayList<String> works = new ArrayList<>(Collections.singletonList(video.getPath()));
        DataHolder.setArrayListData(works);
        ShowProductionImageActivity card = Robolectric.buildActivity(ShowProductionImageActivity.class,
                new Intent().putExtra(ImageSingleSelectorUtils.SELECT_POSITION, 0)).setup().get();
        RecyclerView cards = card.findViewById(R.id.recyclerview);
        // The first card's video icon leads to the player, but the start is not immediate, so the
        // test waits for it.
        row(cards, 0).findViewById(R.id.video_icon).performClick();
        Intent[] toPlayer = new Intent[1];
        await("the player", () -> (toPlayer[0] = shadowOf(card).getNextStartedActivity()) != null);
        assertEquals(VideoActivity.class.getName(), toPlayer[0].getComponent().getClassName());

        ActivityController<VideoActivity> playing = Robolectric.buildActivity(VideoActivity.class, toPlayer[0]).setup();
        VideoActivity player = playing.get();
        // On this track-less file the player stays open rather than finishing.
        assertFalse(player.isFinishing());
        player.findViewById(R.id.speed_1).performClick();   // from the start at normal speed
        player.findViewById(R.id.btn_shoot).performClick();
        Dialog shot = ShadowDialog.getLatestDialog();
        assertNotNull(shot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // written 200 ms later
        shot.findViewById(R.id.shoot_save).performClick();
        // The snapshot is written off the main thread, so the test waits until the card list has
        // grown from one item to two.
        await("the snapshot among the works", () -> cards.getAdapter().getItemCount() == 2);
        File saved = new File(works.get(0));
        assertTrue(saved.getPath().endsWith(".jpg"));
        assertTrue(saved.exists());

        Thread.sleep(1100);   // snapshots are named to the second
        player.findViewById(R.id.btn_shoot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shoot_delete).performClick();   // within the 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(saved.exists());   // a snapshot dismissed before it is written leaves the kept one alone
        playing.pause().stop().destroy();   // lets the player's threads go
    }
}
