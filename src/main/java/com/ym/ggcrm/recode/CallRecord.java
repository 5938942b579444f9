package com.ym.ggcrm.recode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Entry to call recording: builds the settings and starts the recording service, which records
 * while a call is off-hook and, when the call has ended, sends ACTION_CALL_ENDED with the
 * recording's path in EXTRA_PATH.
 */
public class CallRecord {

    /** The service's class name, as XActivity looks for it among the running services. */
    public static final String SERVICE_NAME = "com.ym.ggcrm.recode.service.CallRecordService";
    /** Sent by the service when a call has ended; CallEndedReceiver listens for it. */
    public static final String ACTION_CALL_ENDED = "com.ym.ggcrm.recode.CALL_ENDED_BROADCAST";
    /** The recording's file path in ACTION_CALL_ENDED ("" when nothing could be recorded). */
    public static final String EXTRA_PATH = "path";
    /** The folder of the recordings, in the app's own files. */
    private static final String DIR_NAME = "CallRecord";

    private final Context mContext;

    /**
     * Only the application context is kept, so no activity is held by this object.
     */
    private CallRecord(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startCallRecordService() {
        // The service is started by class name, so SERVICE_NAME must match its class. A rename
        // does not fail here; the service simply never starts.
        mContext.startService(new Intent().setComponent(new ComponentName(mContext, SERVICE_NAME)));
    }

    /**
     * Where the recordings are kept: the app's external files when there are any, else its
     * internal files.
     */
    public static File recordDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and that is when
        // the fallback applies.
        File root = context.getExternalFilesDir(null);
        // The folder is not created here; the service calls mkdirs before each recording.
        return new File(root != null ? root : context.getFilesDir(), DIR_NAME);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The Builder only carries the context; it sets nothing else.
         */
        public CallRecord build() {
            return new CallRecord(context);
        }
    }
}
