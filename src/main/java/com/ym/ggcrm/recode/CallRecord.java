package com.ym.ggcrm.recode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Entry to call recording: builds the settings and starts the recording service, which records
 * while a call is off-hook.
 */
public class CallRecord {

    /** The service's class name, as XActivity looks for it among the running services. */
    public static final String SERVICE_NAME = "com.ym.ggcrm.recode.service.CallRecordService";

    private final Context mContext;

    private CallRecord(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startCallRecordService() {
        mContext.startService(new Intent().setComponent(new ComponentName(mContext, SERVICE_NAME)));
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CallRecord build() {
            return new CallRecord(context);
        }
    }
}
