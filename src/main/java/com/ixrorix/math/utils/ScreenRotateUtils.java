package com.ixrorix.math.utils;

import android.app.Activity;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Follows the device's physical orientation (even when the activity's orientation is locked) and
 * reports each change as the Surface.ROTATION_* the screen would take.
 */
public class ScreenRotateUtils {

    public interface OnOrientationChangeListener {
        void onChange(int screenOrientation);
    }

    private final OrientationEventListener orientationListener;
    private int lastRotation = -1;

    public ScreenRotateUtils(Activity activity, OnOrientationChangeListener listener) {
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) return;
                int rotation;
                if (orientation >= 315 || orientation < 45) {
                    rotation = Surface.ROTATION_0;
                } else if (orientation < 135) {
                    // device turned clockwise: the screen content turns the other way
                    rotation = Surface.ROTATION_270;
                } else if (orientation < 225) {
                    rotation = Surface.ROTATION_180;
                } else {
                    rotation = Surface.ROTATION_90;
                }
                if (rotation != lastRotation) {
                    lastRotation = rotation;
                    listener.onChange(rotation);
                }
            }
        };
    }

    public void start() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void stop() {
        orientationListener.disable();
    }
}
