/*
 * Checks and requests read access to external storage at runtime. Before Android M permissions are
 * granted at install time, so the check returns true and the request does nothing.
 */
package com.midelor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    private PermissionUtils() {

    }

    public static boolean hasExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * The prompt is shown only when the permission is missing. The answer arrives in the
     * activity's onRequestPermissionsResult with the same requestCode.
     */
    public static void requestExternalStoragePermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasExternalStoragePermission(activity)) {
                activity.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        requestCode);
            }
        }
    }
}
