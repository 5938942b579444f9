/*
 * Stand-in for the RxPermissions library, which no registry here serves: it keeps only the calls
 * the app makes (setLogging and request) and asks for runtime permissions through a headless
 * support fragment.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;

import java.util.Arrays;

import io.reactivex.Observable;

/**
 * Requests runtime permissions for an activity and reports the outcome as an Observable.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Emits once, then completes: true when every permission is granted. If they all are granted
     * already it emits at once; otherwise the system dialog is shown and the answer is emitted
     * from onRequestPermissionsResult. Subscribe on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (isGranted(permissions)) {
                log("already granted: " + Arrays.toString(permissions));
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            log("requesting: " + Arrays.toString(permissions));
            getFragment().request(permissions, granted -> {
                log("granted " + granted + ": " + Arrays.toString(permissions));
                emitter.onNext(granted);
                emitter.onComplete();
            });
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the headless fragment in the activity, adding it first if needed.
     */
    private PermissionsFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    interface ResultListener {
        void onResult(boolean granted);
    }

    /**
     * View-less fragment that issues permission requests and hands each answer to the listener
     * kept under its request code.
     */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<ResultListener> pending = new SparseArray<>();
        private int nextCode = 1;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, ResultListener listener) {
            // The support library only allows request codes in the low 8 bits.
            int code = nextCode;
            nextCode = nextCode % 255 + 1;
            pending.put(code, listener);
            requestPermissions(permissions, code);
        }

        /**
         * Empty results mean the request was interrupted and count as not granted.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            ResultListener listener = pending.get(requestCode);
            if (listener == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            listener.onResult(granted);
        }
    }
}
