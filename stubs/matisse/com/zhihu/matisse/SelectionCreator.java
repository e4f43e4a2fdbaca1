// Stand-in for Matisse's SelectionCreator (the fork with forResult(callback) + launch()): collects
// the picker options and starts MatisseActivity, either for a request code or for a callback that
// gets the result Intent when the user confirms.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    public interface OnResultCallback {
        void onResult(Intent data);
    }

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private int orientation = -1;
    private int themeId;
    private ActivityResultLauncher<Intent> launcher;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /**
     * This setter and the others below that only return this do nothing here, while in Matisse
     * they set single media type, thumbnail scale, numbered checks, preview and camera capture.
     */
    public SelectionCreator showSingleMediaType(boolean show) { return this; }

    public SelectionCreator restrictOrientation(int orientation) { this.orientation = orientation; return this; }

    public SelectionCreator thumbnailScale(float scale) { return this; }

    public SelectionCreator countable(boolean countable) { return this; }

    public SelectionCreator showPreview(boolean show) { return this; }

    public SelectionCreator capture(boolean enable) { return this; }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) { return this; }

    public SelectionCreator theme(int themeId) { this.themeId = themeId; return this; }

    public SelectionCreator maxSelectable(int max) { this.maxSelectable = max; return this; }

    public SelectionCreator imageEngine(ImageEngine engine) {
        MatisseActivity.engine = engine;
        return this;
    }

    /** Registers the result callback now (the host must not be started yet); launch() opens the picker. */
    public SelectionCreator forResult(OnResultCallback callback) {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        if (matisse.fragment != null) {
            launcher = matisse.fragment.registerForActivityResult(contract, r -> {
                if (r.getResultCode() == Activity.RESULT_OK && r.getData() != null) callback.onResult(r.getData());
            });
        } else {
            launcher = ((ComponentActivity) matisse.activity).registerForActivityResult(contract, r -> {
                if (r.getResultCode() == Activity.RESULT_OK && r.getData() != null) callback.onResult(r.getData());
            });
        }
        return this;
    }

    public void launch() {
        launcher.launch(intent());
    }

    public void forResult(int requestCode) {
        if (matisse.fragment != null) matisse.fragment.startActivityForResult(intent(), requestCode);
        else matisse.activity.startActivityForResult(intent(), requestCode);
    }

    private Intent intent() {
        Activity host = matisse.fragment != null ? matisse.fragment.requireActivity() : matisse.activity;
        ArrayList<String> types = new ArrayList<>();
        for (MimeType t : mimeTypes) types.add(t.mimeTypeName);
        return new Intent(host, MatisseActivity.class)
                .putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, types)
                .putExtra(MatisseActivity.EXTRA_MAX, maxSelectable)
                .putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation)
                .putExtra(MatisseActivity.EXTRA_THEME, themeId);
    }
}
