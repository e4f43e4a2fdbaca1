// Stand-in for Matisse's picker screen (zhihu Matisse fork, not served): a grid of the device's
// MediaStore images/videos of the requested MIME types, newest first; taps toggle a pick (up to
// the maximum), the button returns the picked content Uris and file paths. No camera capture.
// The app's manifest declares it: <activity android:name="com.zhihu.matisse.ui.MatisseActivity"/>.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX = "extra_max";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static final String EXTRA_THEME = "extra_theme";
    /** Set by SelectionCreator.imageEngine; null shows thumbnails with setImageURI. */
    public static ImageEngine engine;

    private final List<Uri> uris = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<Integer> picked = new ArrayList<>();
    private int max;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, -1);
        if (orientation != -1) setRequestedOrientation(orientation);
        max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        // The MediaStore query runs on the main thread before the grid is built, whereas Matisse
        // loads its media through loaders off the main thread.
        load(getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return uris.size(); }

            public Object getItem(int p) { return uris.get(p); }

            public long getItemId(int p) { return p; }

            public View getView(int p, View convert, ViewGroup parent) {
                ImageView v = convert instanceof ImageView ? (ImageView) convert : new ImageView(MatisseActivity.this);
                v.setLayoutParams(new GridView.LayoutParams(size, size));
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (engine != null) engine.loadThumbnail(MatisseActivity.this, size, null, v, uris.get(p));
                else v.setImageURI(uris.get(p));
                v.setColorFilter(picked.contains(p) ? 0x802196F3 : Color.TRANSPARENT);
                return v;
            }
        });
        grid.setOnItemClickListener((parent, view, p, id) -> {
            // A tap past the maximum is silently ignored here, whereas Matisse tells the user
            // about the selection limit.
            if (picked.contains(p)) picked.remove((Integer) p);
            else if (picked.size() < max) picked.add(p);
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            update();
        });
        done = new Button(this);
        done.setOnClickListener(v -> finishWithResult());
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(done);
        setContentView(column);
        update();
    }

    private void update() {
        done.setText(getString(android.R.string.ok) + " (" + picked.size() + "/" + max + ")");
        done.setEnabled(!picked.isEmpty());
    }

    private void load(List<String> mimeTypes) {
        if (mimeTypes == null || mimeTypes.isEmpty()) return;
        StringBuilder where = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < mimeTypes.size(); i++) where.append(i == 0 ? "?" : ",?");
        where.append(")");
        String[] cols = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"), cols, where.toString(),
                mimeTypes.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                boolean video = c.getString(1) != null && c.getString(1).startsWith("video/");
                Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uris.add(ContentUris.withAppendedId(base, c.getLong(0)));
                paths.add(c.getString(2));
            }
        }
    }

    private void finishWithResult() {
        ArrayList<Uri> resultUris = new ArrayList<>();
        ArrayList<String> resultPaths = new ArrayList<>();
        for (int p : picked) {
            resultUris.add(uris.get(p));
            resultPaths.add(paths.get(p));
        }
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, resultUris)
                .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, resultPaths));
        finish();
    }
}
