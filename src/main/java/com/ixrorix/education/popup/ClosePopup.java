/*
 * Puts a full-screen overlay window, inflated from a layout, above other apps, once per instance.
 * showPopup adds the view lazily and reports whether it is now present. Nothing is shown when the
 * overlay permission is missing.
 */
package com.ixrorix.education.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixrorix.education.R;

public class ClosePopup {
    private Context context;
    private WindowManager windowManager;


    /**
     * Null means no view is attached; it stays null when the permission is denied or adding fails,
     * so a later showPopup tries again.
     */
    private View mLoadingView;

    public ClosePopup(Context context){
        this.context = context;
    }
    /**
     * Returns true if the view was already attached or was attached by this call, and false
     * otherwise.
     */
    public boolean showPopup() {

        if(mLoadingView == null)addView();

        return mLoadingView != null;
    }

    private void addView() {
        // Below API 23 the overlay permission is granted at install, so the
        // Settings.canDrawOverlays check is needed only from Marshmallow on.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M||Settings.canDrawOverlays(context)) {
            if(mLoadingView==null) {
                try {
                    windowManager =
                            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    mLoadingView =
                            ((LayoutInflater) context.getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.dialog_download,
                                            null,
                                            false);
                    mLoadingView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                        }
                    });

                    // The window type is chosen by API level because from API 26 overlays must use
                    // TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps key
                    // input on the windows below.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            Build.VERSION.SDK_INT
                                    >= Build.VERSION_CODES.O ?
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                                    WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            PixelFormat.TRANSLUCENT);
                    windowManager.addView(mLoadingView, params);
                } catch (Exception e) {
                    // Resetting the field makes showPopup return false and lets the next call
                    // retry from scratch.
                    mLoadingView = null;
                    e.printStackTrace();
                }
            }
        }
    }

}
