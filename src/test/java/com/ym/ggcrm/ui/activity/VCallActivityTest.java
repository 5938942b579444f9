/*
 * Exercises the dialling screen against the test server and Robolectric shadows. Digits are
 * pressed on the pad dialog, and a call must start an ACTION_CALL intent, send a call event to the
 * server and save today's number locally. The first test follows the call into CallRecordService,
 * driving the phone through off-hook and idle to see recording start and the ended broadcast carry
 * its file, then fills the grade dialog. The other tests check three things: a grade dialog left
 * without its button is still kept once per call, a wrong-length number is refused while a copied
 * one is taken on resume, and the net-call key obeys the blacklist and the bound dialling phone.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.VCallReceiverBean;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.model.entry.PhoneInfoModel;
import com.ym.ggcrm.recode.CallEndedReceiver;
import com.ym.ggcrm.recode.CallRecord;
import com.ym.ggcrm.recode.service.CallRecordService;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ym.greendao.gen.DayPhoneModelDao;
import ym.greendao.gen.PhoneInfoModelDao;

public class VCallActivityTest extends ServerTestBase {

    /**
     * Index i of each array holds the key for digit i, so press maps a character to its key by
     * subtracting '0'; the two arrays are the two keypads of the pad.
     */
    private static final int[] PAD_KEYS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three,
            R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
    private static final int[] DIAL_KEYS = {R.id.dialpad_0, R.id.dialpad_1, R.id.dialpad_2, R.id.dialpad_3,
            R.id.dialpad_4, R.id.dialpad_5, R.id.dialpad_6, R.id.dialpad_7, R.id.dialpad_8, R.id.dialpad_9};

    /**
     * The Robolectric application, used for permissions, started services, receivers, preferences
     * and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits for both the fragment and its view, because a fragment can be found by tag before its
     * view exists, and returning a null view would fail the caller's lookups.
     */
    private static View dialog(VCallActivity call, String tag) {
        waitFor(() -> call.getSupportFragmentManager().findFragmentByTag(tag) != null
                && call.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return call.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Each character must be a digit: '7' - '0' = 7 picks keys[7], while a space or letter gives
     * an index outside 0..9 and throws ArrayIndexOutOfBoundsException.
     */
    private static void press(View pad, int[] keys, String number) {
        for (char digit : number.toCharArray()) {
            pad.findViewById(keys[digit - '0']).performClick();
        }
    }

    /**
     * Peeking in the wait leaves the intent in place; the result is the call's data string, for
     * example "tel:13791000001".
     */
    private static String dialled(VCallActivity call) {
        waitFor(() -> shadowOf(call).peekNextStartedActivity() != null);
        Intent intent = nextStarted(call);
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void aPadCallIsCheckedRecordedAndKeptWithItsGrade() {
        register("13790000001", "secret1");
        login("13790000001", "secret1");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        VCallActivity call = Robolectric.buildActivity(VCallActivity.class).setup().get();
        View pad = dialog(call, "PAD");
        press(pad, PAD_KEYS, "13791000001");
        pad.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:13791000001", dialled(call));
        // The event reaches the server some time after the tap, so the test waits for exactly one
        // event under the caller's number before reading its callee.
        waitFor(() -> server.callEventsOf("13790000001").size() == 1);
        assertEquals("13791000001", server.callEventsOf("13790000001").get(0).get("callee").getAsString());
        // Today's dialled numbers are kept in the DayPhoneModel table of the app's greenDAO
        // session, and this call must be its first row.
        DayPhoneModelDao today = App.getInstances().getDaoSession().getDayPhoneModelDao();
        assertEquals("13791000001", today.loadAll().get(0).getMobile());

        // callNumber started the recorder: it records while the phone is off-hook
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric only records a started service, so the recorder is built by hand from that
        // same intent after checking it names CallRecord.SERVICE_NAME.
        assertEquals(CallRecord.SERVICE_NAME, started.getComponent().getClassName());
        CallRecordService service = Robolectric.buildService(CallRecordService.class, started).create().get();
        String[] ended = new String[1];
        // The receiver is registered before the phone state changes so the ended broadcast is
        // caught; its callback writes into a one-slot array because a lambda can only change a
        // captured holder, not a local.
        CallEndedReceiver receiver = new CallEndedReceiver();
        receiver.setReceive(path -> ended[0] = path);
        app.registerReceiver(receiver, new IntentFilter(CallRecord.ACTION_CALL_ENDED), Context.RECEIVER_NOT_EXPORTED);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The MediaRecorder is read from the service's private "recorder" field; it must be
        // recording once the phone is off-hook.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(service, "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        String file = recorder.getOutputPath();
        // The file lies in CallRecord.recordDir and its name starts with the dialled number and an
        // underscore, e.g. ".../13791000001_".
        assertTrue(file.startsWith(CallRecord.recordDir(app).getPath() + "/13791000001_"));
        // Returning to idle ends the recording; idle() runs the main looper so the ended broadcast
        // is delivered before ended[0] is compared with the output path.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertEquals(file, ended[0]);

        // back from the call it is named and graded, and kept for the upload of local records
        View grade = dialog(call, "STAR");
        ((TextView) grade.findViewById(R.id.et_call_end_name)).setText("陈晨");
        ((RadioButton) grade.findViewById(R.id.rb_two_star)).setChecked(true);
        // The confirm tap saves a local PhoneInfoModel with the typed name and grade 2 from the
        // two-star choice, and it must be the only one for this number.
        grade.findViewById(R.id.tv_callend_sure).performClick();
        assertEquals("已保存到本地通话记录", ShadowToast.getTextOfLatestToast());
        List<PhoneInfoModel> kept = App.getInstances().getDaoSession().getPhoneInfoModelDao().queryBuilder()
                .where(PhoneInfoModelDao.Properties.Mobile.eq("13791000001")).list();
        assertEquals(1, kept.size());
        assertEquals("陈晨", kept.get(0).getRealName());
        assertEquals(2, kept.get(0).getGrade());
    }

    @Test
    public void aGradeLeftWithoutAButtonIsKeptOnceEvenWhenTheScreenCloses() {
        register("13790000005", "secret1");
        login("13790000005", "secret1");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<VCallActivity> screen = Robolectric.buildActivity(VCallActivity.class).setup();
        VCallActivity call = screen.get();
        PhoneInfoModelDao kept = App.getInstances().getDaoSession().getPhoneInfoModelDao();
        View pad = dialog(call, "PAD");
        press(pad, PAD_KEYS, "13791000005");
        // The same number is called twice, and each round posts a VCallReceiverBean with a null
        // second value to bring up the "STAR" grade dialog.
        for (int time = 1; time <= 2; time++) {
            pad.findViewById(R.id.btn_call).performClick();
            assertEquals("tel:13791000005", dialled(call));
            EventBus.getDefault().post(new VCallReceiverBean("13791000005", null));
            dialog(call, "STAR");
            // left by the back key the first time, and the second when the screen closes under it
            if (time == 1) {
                ((DialogFragment) call.getSupportFragmentManager().findFragmentByTag("STAR")).getDialog().cancel();
                idle();
            } else {
                // In the second round the dialog is still open when the activity is paused,
                // stopped and destroyed.
                screen.pause().stop().destroy();
            }
            // After round n there must be exactly n rows for the number: each way of leaving saves
            // once, and neither saves twice.
            assertEquals(time, kept.queryBuilder().where(PhoneInfoModelDao.Properties.Mobile.eq("13791000005")).count());
        }
    }

    @Test
    public void thePadRefusesANumberOfTheWrongLengthButTakesOneCopied() {
        register("13790000002", "secret1");
        login("13790000002", "secret1");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<VCallActivity> screen = Robolectric.buildActivity(VCallActivity.class).setup();
        VCallActivity call = screen.get();
        View pad = dialog(call, "PAD");
        // Ten digits, one short of an eleven-digit mobile, so the call must be refused with a
        // toast, with no activity started and no call event on the server.
        press(pad, PAD_KEYS, "1379100000");
        pad.findViewById(R.id.btn_call).performClick();
        assertEquals("请检查手机号是否准确", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadowOf(call).getNextStartedActivity());
        assertTrue(server.callEventsOf("13790000002").isEmpty());

        // a number copied in another app is the one called when the pad comes back
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("mobile", "137 9100 0002"));
        screen.pause().resume();
        assertEquals("13791000002", ((TextView) pad.findViewById(R.id.tv_result)).getText().toString());
        pad.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:13791000002", dialled(call));
    }

    @Test
    public void theNetKeyCallsThroughTheBoundLineButNoNumberOnTheBlackList() {
        register("13790000003", "secret1");
        String token = login("13790000003", "secret1");
        Map<String, String> black = new HashMap<>();
        black.put("token", token);
        black.put("customerId", customer(token, "13791000003", "黄磊"));
        // Status "5" is set on the customer through updateCS, and a "0" reply means the server
        // took it; the blacklist refusal below depends on this.
        black.put("status", "5");
        assertEquals("0", api().updateCS(black).blockingFirst().getStatus());
        // Auto call, the line path and a dialling phone go into preferences before the screen is
        // built.
        SpUtils.put(app, "auto_call", true);
        SpUtils.put(app, "link_url", "api/paas/line1/call");
        SpUtils.put(app, "dialphone", "13790000004");
        VCallActivity call = Robolectric.buildActivity(VCallActivity.class).setup().get();
        View pad = dialog(call, "PAD");

        // These numbers are pressed on the second keypad, and fab_set is the key that places the
        // net call.
        press(pad, DIAL_KEYS, "13791000003");
        pad.findViewById(R.id.fab_set).performClick();
        waitFor(() -> "该号码已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));

        pad.findViewById(R.id.dialpad_star).performClick();
        // A new number is pressed after the star key; the server later sees only 13791000004 as
        // callee.
        press(pad, DIAL_KEYS, "13791000004");
        pad.findViewById(R.id.fab_set).performClick();
        // The dialling phone is set in local preferences but not yet on the server, and the call
        // is refused until updateInfo binds it there.
        waitFor(() -> "请先绑定拨号手机".equals(ShadowToast.getTextOfLatestToast()));

        UpdateInfoBean bind = new UpdateInfoBean();
        bind.setToken(token);
        bind.setDialPhone("13790000004");
        assertEquals("0", api().updateInfo(bind).blockingFirst().getStatus());
        pad.findViewById(R.id.fab_set).performClick();
        waitFor(() -> app.getString(R.string.call_net_wait).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one event is placed, with the second number as callee and the line path from the
        // "link_url" preference.
        List<JsonObject> placed = server.callEventsOf("13790000003");
        assertEquals(1, placed.size());
        assertEquals("13791000004", placed.get(0).get("callee").getAsString());
        assertEquals("api/paas/line1/call", placed.get(0).get("line").getAsString());
    }
}
