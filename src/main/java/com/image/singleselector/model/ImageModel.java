/*
 * Builds the gallery's folder list off the main thread. loadImageForSDCard runs loadFolders on a
 * new thread and calls onSuccess on that same thread, so a caller that touches views must switch
 * to the main thread itself. loadFolders reads pictures and videos into two lists, merges them,
 * sorts both newest first and groups the merged list by parent directory. The favourites folder
 * wraps the shared favourites list itself, so later edits to that list show in the folder.
 */
package com.image.singleselector.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import com.image.singleselector.R;
import com.image.singleselector.database.DataBaseHelper;
import com.image.singleselector.entry.Folder;
import com.image.singleselector.entry.Image;
import com.image.singleselector.utils.ImageSingleSelectorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scans MediaStore for pictures and videos on a worker thread. The folders handed back are:
 * 0 the favourites (read from the favourites table when the list is still empty), 1 the whole
 * album (newest first), 2 all videos, then one folder per directory.
 */
public class ImageModel {

    public interface DataCallback {
        void onSuccess(ArrayList<Folder> folders);
    }

    public static void loadImageForSDCard(final Context context, final DataCallback callback) {
        // The application context is used so the worker thread does not hold an activity.
        new Thread(() -> callback.onSuccess(loadFolders(context.getApplicationContext()))).start();
    }

    static ArrayList<Folder> loadFolders(Context context) {
        // Favourites are read from the database only while the in-memory list is empty, so after
        // that, reloads reuse the list.
        if (ImageSingleSelectorUtils.favorites.isEmpty()) {
            ImageSingleSelectorUtils.favorites.addAll(readFavorites(context));
        }
        ArrayList<Image> all = new ArrayList<>();
        ArrayList<Image> videos = new ArrayList<>();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videos);
        all.addAll(videos);
        // Both sorts are descending by date added, so an item with time 200 precedes one with 100.
        // The sort is stable, so equal times keep their query order.
        Collections.sort(all, (a, b) -> Long.compare(b.time, a.time));
        Collections.sort(videos, (a, b) -> Long.compare(b.time, a.time));

        // A LinkedHashMap keeps directories in first-met order over the sorted list, so the
        // directory holding the newest item comes first.
        Map<String, ArrayList<Image>> byDir = new LinkedHashMap<>();
        for (Image image : all) {
            File parent = new File(image.path).getParentFile();
            String dir = parent == null ? "" : parent.getPath();
            ArrayList<Image> list = byDir.get(dir);
            if (list == null) byDir.put(dir, list = new ArrayList<>());
            list.add(image);
        }
        ArrayList<Folder> folders = new ArrayList<>();
        folders.add(new Folder(context.getString(R.string.my_favorite), ImageSingleSelectorUtils.favorites));
        folders.add(new Folder(context.getString(R.string.system_album), all));
        folders.add(new Folder(context.getString(R.string.all_videos), videos));
        for (Map.Entry<String, ArrayList<Image>> e : byDir.entrySet()) {
            // A folder is named by the last path element, so /sdcard/DCIM/Camera gives Camera. Two
            // directories with the same last name give two folders with equal names.
            folders.add(new Folder(new File(e.getKey()).getName(), e.getValue()));
        }
        return folders;
    }

    private static void query(Context context, android.net.Uri uri, boolean video, ArrayList<Image> out) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DISPLAY_NAME};
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A null cursor ends the loop at once. Rows with a null path, or whose file is gone
            // from disk, are skipped.
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path == null || !new File(path).exists()) continue;
                Image image = new Image();
                image.setPath(path);
                image.setTime(c.getLong(1));
                image.setName(c.getString(2));
                // Only the video projection has a fourth column, so pictures keep the default
                // duration of 0.
                if (video) image.setDuration(c.getLong(3));
                out.add(image);
            }
        } catch (RuntimeException ignored) {
            // no media provider or no permission: nothing to list
        }
    }

    private static ArrayList<Image> readFavorites(Context context) {
        ArrayList<Image> list = new ArrayList<>();
        SQLiteDatabase db = DataBaseHelper.getInstance(context).getReadableDatabase();
        try (Cursor c = db.query(DataBaseHelper.TABLE_NAME, new String[]{DataBaseHelper.FAVORITE_PATH,
                DataBaseHelper.FAVORITE_TIME, DataBaseHelper.FAVORITE_DURATION}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                // Favourites whose file no longer exists are left out of the list, but only reads
                // are done, so their rows stay in the table.
                if (!new File(c.getString(0)).exists()) continue;
                Image image = new Image();
                image.setPath(c.getString(0));
                image.setTime(c.getLong(1));
                image.setDuration(c.getLong(2));
                list.add(image);
            }
        }
        return list;
    }
}
