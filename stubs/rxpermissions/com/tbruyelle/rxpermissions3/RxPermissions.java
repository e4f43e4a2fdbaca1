// Stand-in for tbruyelle's RxPermissions (RxJava 3 build, not served): asks for runtime permissions
// through a small headless fragment and emits true only when every permission is granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Emits true at once when every permission is already granted; otherwise it asks through a
 * headless Holder fragment, added once under a fixed tag, and emits whether every permission was
 * granted, with an empty result counting as refused.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsHolder";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            Context context = activity != null ? activity : fragment.requireContext();
            boolean all = true;
            for (String p : permissions) {
                all &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) return Observable.just(true);
            FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            Holder holder = (Holder) fm.findFragmentByTag(TAG);
            if (holder == null) {
                holder = new Holder();
                fm.beginTransaction().add(holder, TAG).commitNow();
            }
            return holder.ask(permissions);
        });
    }

    /** Headless fragment that receives the permission result. */
    public static class Holder extends Fragment {
        private PublishSubject<Boolean> result;

        Observable<Boolean> ask(String[] permissions) {
            result = PublishSubject.create();
            requestPermissions(permissions, 42);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != 42 || result == null) return;
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            result.onNext(all);
            result.onComplete();
        }
    }
}
