package com.ixrorix.education.utils;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * What the device offers for fingerprint unlock of kid mode, and the fingerprint check itself.
 */
public class FingerprintUtil {
    private final Context context;
    private final FingerprintManagerCompat manager;

    public FingerprintUtil(Context context) {
        this.context = context;
        this.manager = FingerprintManagerCompat.from(context);
    }

    public boolean isHardwareDetected() {
        return manager.isHardwareDetected();
    }

    public boolean isHasEnrolledFingerprints() {
        return manager.hasEnrolledFingerprints();
    }

    /** The device has a secure lock screen (PIN, pattern or password), which fingerprints need. */
    public boolean isKeyguardSecure() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardSecure();
    }

    /** Starts listening for a finger; the result goes to callback until cancel is cancelled. */
    public void authenticate(CancellationSignal cancel, FingerprintManagerCompat.AuthenticationCallback callback) {
        manager.authenticate(null, 0, cancel, callback, null);
    }
}
