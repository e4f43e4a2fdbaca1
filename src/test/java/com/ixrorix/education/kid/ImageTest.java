/*
 * This covers the single-image selector from both sides. The matrix and crop-frame maths is
 * checked directly. The camera, crop, doodle and favourites screens are run by Robolectric on a
 * real JPEG written to the app's external files directory. `runUntil` steps the main looper's
 * clock and also sleeps, so that work on other threads can finish. It gives up quietly after its
 * rounds, leaving the assertion that follows to report the failure.
 */
package com.ixrorix.education.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.provider.MediaStore;

import com.image.singleselector.GalleryX;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.DataHolder;
import com.image.singleselector.entry.Folder;
import com.image.singleselector.entry.Image;
import com.image.singleselector.model.ImageModel;
import com.image.singleselector.utils.ImageSingleSelectorUtils;
import com.image.singleselector.R;
import com.image.singleselector.camera.CropActivity;
import com.image.singleselector.camera.CropImageActivity;
import com.image.singleselector.camera.SimpleCameraActivity;
import com.image.singleselector.doodle.DoodleActivity;
import com.image.singleselector.utils.Matrix3;
import com.image.singleselector.view.CropImageView;
import com.ixrorix.education.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Photo -> crop -> doodle -> action_get_photo, and the crop rectangle maths it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        TestSupport.resetAppStatics();
    }

    @Test
    public void inverseViewMatrixMapsTheCropFrameBackToBitmapPixels() {
        // Worked example: the inverse takes off the move and then doubles. (110,60)-(210,110)
        // minus (100,50) is (10,10)-(110,60), and doubled that is (20,20)-(220,120).
        Matrix view = new Matrix(); // bitmap -> screen: half size, moved by (100, 50)
        view.setScale(0.5f, 0.5f);
        view.postTranslate(100, 50);
        float[] values = new float[9];
        view.getValues(values);
        Matrix inverse = new Matrix();
        // `Matrix3` is built from the nine values of the Android matrix, and its inverse's values
        // are loaded back into one.
        inverse.setValues(new Matrix3(values).inverseMatrix().getValues());
        RectF frame = new RectF(110, 60, 210, 110);
        inverse.mapRect(frame);
        assertEquals(new RectF(20, 20, 220, 120), frame);
    }

    @Test
    public void ratioFrameIsTheLargestCentredOneInsideThePicture() {
        CropImageView panel = new CropImageView(context);
        // Ratio 1 in a 400×200 picture: the largest square is 200×200, centred at left (400−200)/2
        // = 100.
        panel.setRatioCropRect(new RectF(0, 0, 400, 200), 1f);
        assertEquals(new RectF(100, 0, 300, 200), panel.getCropRect());
        // Ratio 4: the full width of 400 gives a height of 100, centred at top (200−100)/2 = 50.
        panel.setRatioCropRect(new RectF(0, 0, 400, 200), 4f);
        assertEquals(new RectF(0, 50, 400, 150), panel.getCropRect());
        // A negative ratio gives the whole picture, and that ratio is kept as it was given.
        panel.setRatioCropRect(new RectF(0, 0, 400, 200), -1);
        assertEquals(new RectF(0, 0, 400, 200), panel.getCropRect());
        assertEquals(-1f, panel.getRatio(), 0f);
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each advancing the looper clock by 100 ms and sleeping 20 ms of real
        // time. It stops as soon as `done` holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private File photo() throws Exception {
        File photo = new File(context.getExternalFilesDir(null), "shot.jpg");
        // A plain 300×200 blue picture saved as a JPEG at quality 90 is enough for the decoders to
        // read.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    public void cropAloneReturnsTheSavedCropWithResultOk() throws Exception {
        File photo = photo();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra(CropActivity.EXTRA_FILE_PATH, photo.getPath())).setup().get();
        CropImageView panel = crop.findViewById(R.id.crop_panel);
        // The crop frame stays empty until the picture has loaded into the panel, so committing
        // any earlier would have nothing to crop.
        runUntil(() -> !panel.getCropRect().isEmpty());
        crop.findViewById(R.id.btn_commit).performClick();
        runUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String cropped = shadowOf(crop).getResultIntent().getStringExtra(CropActivity.EXTRA_FILE_PATH);
        // The cropped file is written under a "crop" directory, and it must decode as an image.
        assertTrue(cropped.contains("/crop/"));
        assertNotNull(BitmapFactory.decodeFile(cropped));
    }

    @Test
    public void photoIsCroppedDoodledAndBroadcastWithItsRequestCode() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 77 given here is the request code that the broadcast at the end must carry.
        GalleryX.start(caller, 77);
        assertEquals(SimpleCameraActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        File photo = photo();
        // The crop screen is started here directly with the photo path, without going through the
        // camera.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().putExtra(CropImageActivity.EXTRA_FILE_PATH, photo.getPath())).setup().get();
        CropImageView panel = crop.findViewById(R.id.crop_panel);
        runUntil(() -> !panel.getCropRect().isEmpty());
        crop.findViewById(R.id.crop_done).performClick();
        Intent[] doodleIntent = new Intent[1];
        // Waits until the crop screen has started its next screen, and keeps that intent.
        runUntil(() -> (doodleIntent[0] = shadowOf(crop).getNextStartedActivity()) != null);
        assertNotNull(doodleIntent[0]);
        assertEquals(DoodleActivity.class.getName(), doodleIntent[0].getComponent().getClassName());
        String cropped = doodleIntent[0].getStringExtra(DoodleActivity.FILE_PATH);
        assertNotNull(BitmapFactory.decodeFile(cropped));

        DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class, doodleIntent[0]).setup().get();
        doodle.findViewById(R.id.btn_save).performClick();
        Intent sent = null;
        // The last broadcast with the get-photo action is the one checked.
        for (Intent i : shadowOf(context).getBroadcastIntents()) {
            if (DoodleActivity.ACTION_GET_PHOTO.equals(i.getAction())) sent = i;
        }
        assertNotNull(sent);
        // The broadcast carries 77, though the crop screen was started here with only a file path.
        assertEquals(77, sent.getIntExtra(DoodleActivity.REQUEST_CODE, -1));
        String saved = sent.getStringExtra(DoodleActivity.EXTRA_OUTPUT_PATH);
        assertTrue(new File(saved).exists());
        assertNotNull(BitmapFactory.decodeFile(saved));
    }

    @Test
    public void favouriteOutlivesTheScreenThroughTheFavouritesTable() throws Exception {
        String path = photo().getPath();
        // `DataHolder` holds the list the card screen shows, and position 0 picks this photo.
        DataHolder.setArrayListData(new ArrayList<>(Collections.singletonList(path)));
        // The in-memory favourites are emptied so that the toggle below starts from not-favourite.
        ImageSingleSelectorUtils.favorites.clear();
        ActivityController<ShowProductionImageActivity> card = Robolectric.buildActivity(ShowProductionImageActivity.class,
                new Intent().putExtra(ImageSingleSelectorUtils.SELECT_POSITION, 0)).setup();
        card.get().findViewById(R.id.favorite).performClick();
        card.pause().stop(); // writes the favourites table

        ImageSingleSelectorUtils.favorites.clear(); // as in a new process
        ArrayList<Folder> folders = new ArrayList<>();
        // Loading reports its folders through the callback, so the test waits until some arrive.
        ImageModel.loadImageForSDCard(context, folders::addAll);
        runUntil(() -> !folders.isEmpty());
        // The favourites folder comes first, and after the in-memory set was cleared it can only
        // have been filled from the table.
        assertEquals(path, folders.get(0).getImages().get(0).getPath());

        card = Robolectric.buildActivity(ShowProductionImageActivity.class,
                new Intent().putExtra(ImageSingleSelectorUtils.SELECT_POSITION, 0)).setup();
        card.get().findViewById(R.id.favorite).performClick(); // the last favourite taken back
        card.pause().stop();
        ImageSingleSelectorUtils.favorites.clear();
        folders.clear();
        ImageModel.loadImageForSDCard(context, folders::addAll);
        runUntil(() -> !folders.isEmpty());
        for (Image image : folders.get(0).getImages()) {
            // After the second toggle, the photo is no longer in the favourites folder.
            assertFalse(path.equals(image.getPath()));
        }
    }

    @Test
    public void likeNamedFoldersOnTwoVolumesStayApart() throws Exception {
        // A media provider from the screens test is registered under the MediaStore authority, and
        // the loader queries it. Each row is a file path and a number.
        ScreensTest.Media media = Robolectric.buildContentProvider(ScreensTest.Media.class).create(MediaStore.AUTHORITY).get();
        for (String volume : new String[]{"phone", "card"}) {
            // Two directories named "Camera" under different parents stand for the same folder
            // name on two volumes.
            File dir = new File(context.getExternalFilesDir(null), volume + "/Camera");
            dir.mkdirs();
            File picture = new File(dir, "a.jpg");
            assertTrue(picture.createNewFile());
            media.images.add(new Object[]{picture.getPath(), 1_700_000_000L});
        }
        ArrayList<Folder> folders = new ArrayList<>();
        ImageModel.loadImageForSDCard(context, folders::addAll);
        runUntil(() -> !folders.isEmpty());
        assertEquals(5, folders.size()); // favourites, album, videos, then one per directory
        // Both "Camera" folders are listed, at indexes 3 and 4, each with its one picture, so
        // folders with the same name are not merged.
        assertEquals("Camera", folders.get(3).getName());
        assertEquals(1, folders.get(3).getImages().size());
        assertEquals(1, folders.get(4).getImages().size());
    }
}
