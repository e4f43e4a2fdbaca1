/*
 * Records the caller's request code in the shared SelectorSpec, then opens SimpleCameraActivity
 * with plain startActivity, so Android itself never receives that code.
 */
package com.image.singleselector;

import android.content.Context;
import android.content.Intent;

import com.image.singleselector.camera.SimpleCameraActivity;

public class GalleryX {

    // 启动相机
    public static void start(Context context, int requestCode) {
        SelectorSpec.getInstance().requestCode = requestCode;
        Intent intent = new Intent(context, SimpleCameraActivity.class);
        context.startActivity(intent);
    }
}
