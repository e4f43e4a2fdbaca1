/*
 * Shows a full-screen overlay window above other apps and removes it when an activity of this
 * application resumes. showPopup adds the view only if overlays are allowed (always below API 23),
 * logs an event and registers the lifecycle callbacks. hidePopup removes the view, cancels the
 * pending close-button timer and unregisters. The close button becomes visible three seconds after
 * the view is created. Both it and the icon hide the overlay and start SelectUserActivity with the
 * resume action.
 */
package com.ixrorix.education.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixrorix.education.KidApplication;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.SelectUserActivity;
import com.ixrorix.education.utils.MobclickAgentEvent;

public class PreventPopup implements Application.ActivityLifecycleCallbacks {

    /**
     * Null whenever no overlay is shown; showPopup and hidePopup both test it to decide what to
     * do.
     */
    private View mLoadingView;
    private WindowManager windowManager;
    private KidApplication kidApplication;
    private Context context;
    private Handler handler;
    /**
     * The pending task that reveals the close button; null before it is posted and after it has
     * run.
     */
    private Runnable mShowCloseRunnable;

    public PreventPopup(Context kidApplication) {
        this.context = kidApplication;
        this.kidApplication = (KidApplication) kidApplication.getApplicationContext();
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // has to be built on a thread that has one.
        handler = new Handler();
    }

    private void addView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            if (mLoadingView == null) {
                try {
                    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    mLoadingView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.prevent_popup, null, false);

                    mLoadingView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onCloseClicked(view);
                        }
                    });
                    mShowCloseRunnable = new Runnable() {
                        @Override
                        public void run() {
                            showCloseButton();
                        }
                    };
                    // The timer is posted before addView. If adding the window throws, the catch
                    // removes the timer and clears mLoadingView, so showPopup then reports false.
                    handler.postDelayed(mShowCloseRunnable, 3000);

                    // Window type depends on API level: TYPE_APPLICATION_OVERLAY from API 26,
                    // TYPE_SYSTEM_ALERT below. FLAG_NOT_FOCUSABLE keeps key input away from the
                    // overlay.
                    windowManager.addView(mLoadingView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                            , WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT));
                    mLoadingView.findViewById(R.id.icon_popup).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hidePopup();
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
                            // context such as the application.
                            Intent intent = new Intent(context, SelectUserActivity.class);
                            intent.setAction(SelectUserActivity.ACTION_RESUME_PREVENT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    if (mShowCloseRunnable != null) {
                        handler.removeCallbacks(mShowCloseRunnable);
                    }
                    mLoadingView = null;
                    e.printStackTrace();
                }
            }
        }
    }

    public void onCloseClicked(View view) {
        hidePopup();
        Intent intent = new Intent(context, SelectUserActivity.class);
        intent.setAction(SelectUserActivity.ACTION_RESUME_PREVENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Does nothing when no overlay is shown, so repeated calls are harmless.
     */
    public void hidePopup() {
        if (mLoadingView != null) {
            if (mShowCloseRunnable != null) {
                handler.removeCallbacks(mShowCloseRunnable);
            }
            try {
                windowManager.removeView(mLoadingView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLoadingView = null;
            // Unregistering stops later resumes from calling back into a hidden popup.
            kidApplication.unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Returns true if an overlay is showing afterwards, whether new or already shown. Callbacks
     * are registered only when a new view was added, so a second call does not register twice.
     */
    public boolean showPopup() {
        if (mLoadingView == null) {
            addView();
            if (mLoadingView != null) {
                MobclickAgentEvent.onEvent(this.context, "show_back_to_xiaoma");
                kidApplication.registerActivityLifecycleCallbacks(this);
            }
        }
        return mLoadingView != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Any resume of this app's activities hides the overlay, including SelectUserActivity
        // started by the buttons.
        hidePopup();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Runs from the handler. mLoadingView is non-null here because every path that clears it first
     * removes this callback.
     */
    public void showCloseButton() {
        mLoadingView.findViewById(R.id.close).setVisibility(View.VISIBLE);
        mShowCloseRunnable =null;
    }
}
