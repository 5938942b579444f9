package com.ym.ggcrm.recode.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ym.ggcrm.model.VCallReceiverBean;
import com.ym.ggcrm.recode.CallRecord;
import com.ym.ggcrm.utils.SpUtils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Records the calls the app places (CallRecord starts it): while the phone is off-hook it records
 * with MediaRecorder into CallRecord.recordDir; when the call has ended it stops and hands the
 * file on, to the screens as a VCallReceiverBean with the number dialled ("IsPhone", stored by
 * XActivity.callNumber) and as the CallRecord.ACTION_CALL_ENDED broadcast. A call that could not
 * be recorded is handed on with the path "".
 */
public class CallRecordService extends Service {

    private TelephonyManager telephony;
    private MediaRecorder recorder;
    /**
     * This is true from the first off-hook until idle, so each call gets one recording and one
     * hand-on.
     */
    private boolean offHook = false;
    /**
     * This stays "" whenever a call could not be recorded.
     */
    private String path = "";

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // RINGING is ignored, so recording starts only on off-hook. A repeated off-hook is
            // dropped in startRecording.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                startRecording();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // IDLE also arrives as soon as listening starts; callEnded returns early then,
                // because no call was off-hook.
                callEnded();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The service registers once for its whole life; onDestroy undoes it.
        telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // keeps listening for the next calls until the system stops it
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Listening stops before the recorder does, so no new state change can start a recording
        // during teardown.
        telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        stopRecording();
        super.onDestroy();
    }

    private void startRecording() {
        if (offHook) {
            return;
        }
        offHook = true;
        File dir = CallRecord.recordDir(this);
        // The result is ignored. If the folder cannot be made, prepare fails and the catch below
        // handles it.
        dir.mkdirs();
        // For example, number "12345" at millis 1000 gives "12345_1000.amr", and an empty number
        // gives "_1000.amr".
        path = new File(dir, number() + "_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder, file, prepare, then
            // start. Any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // no microphone for the app (permission, another recorder): the call goes on unrecorded
            recorder.release();
            recorder = null;
            // The path is cleared so that listeners are told nothing was recorded.
            path = "";
        }
    }

    /** After an off-hook call: stops the recording and hands it on. */
    private void callEnded() {
        if (!offHook) {
            return;
        }
        offHook = false;
        // The recorder is stopped before handing on, so the file is complete when listeners read
        // it.
        stopRecording();
        EventBus.getDefault().post(new VCallReceiverBean(number(), path));
        // The broadcast is limited to this package, so only the app's own receivers get it.
        sendBroadcast(new Intent(CallRecord.ACTION_CALL_ENDED)
                .setPackage(getPackageName())
                .putExtra(CallRecord.EXTRA_PATH, path));
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured.
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped straight after starting: nothing was recorded
            new File(path).delete();
            path = "";
        }
        // The recorder is released in every case, even after a failed stop.
        recorder.release();
        recorder = null;
    }

    /** The number last dialled through XActivity.callNumber. */
    private String number() {
        // This is "" when nothing is stored. It is trimmed so that it matches the number
        // VCallActivity compares.
        return SpUtils.getString(this, "IsPhone", "").trim();
    }
}
