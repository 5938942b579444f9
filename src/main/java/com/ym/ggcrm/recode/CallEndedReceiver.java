package com.ym.ggcrm.recode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears CallRecord.ACTION_CALL_ENDED, which the recording service sends when a call has ended,
 * and hands the recording's path to the screen that registered it.
 */
public class CallEndedReceiver extends BroadcastReceiver {

    private IAfterReceive receive;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before setReceive, or after null is set, is dropped.
        if (receive != null) {
            // The path is "" when nothing was recorded, and null if the extra is absent.
            receive.afterReceive(intent.getStringExtra(CallRecord.EXTRA_PATH));
        }
    }

    /**
     * Pass null to stop handing paths on.
     */
    public void setReceive(IAfterReceive receive) {
        this.receive = receive;
    }

    public interface IAfterReceive {
        void afterReceive(String path);
    }
}
