/*
 * Drives the call records page inside the main screen against the test server. open attaches the
 * page and waits for its list, and menu opens a swipe-menu dialog found by its fragment tag. One
 * test dials a customer from a row, drives the recording service through a phone state change and
 * a written sound file, then checks that the server stores the call with the call log's duration
 * and serves the same bytes back. The other test uses the swipe menu to change the customer's
 * status and grade.
 */
package com.ym.ggcrm.ui.fragment.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.CallLogRows;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.StatsRecords;
import com.ym.ggcrm.recode.service.CallRecordService;
import com.ym.ggcrm.ui.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CallRecodeFragmentTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private CallRecodeFragment records;

    /** The call records page as the customer tab makes it, on the main screen; its list once loaded. */
    private SwipeRecyclerView open(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        records = new CallRecodeFragment();
        // commitNow attaches the page synchronously, so getView is not null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        SwipeRecyclerView list = records.getView().findViewById(R.id.rc_call);
        // This returns only once the adapter holds the expected count and row 0 has a view holder,
        // because row reads holders directly.
        waitFor(() -> list.getOriginAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** A row's view, laid out, with its swipe menu. */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the swipe menu item of the row's first record and returns the dialog it opens. */
    private View menu(RecyclerView list, String item, String dialog) {
        ArrayList<View> found = new ArrayList<>();
        row(list, 0).findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // The dialog is a child fragment of the page, looked up by tag. Waiting for its view as
        // well lets the caller look up buttons in it at once.
        waitFor(() -> records.getChildFragmentManager().findFragmentByTag(dialog) != null
                && records.getChildFragmentManager().findFragmentByTag(dialog).getView() != null);
        return records.getChildFragmentManager().findFragmentByTag(dialog).getView();
    }

    @Test
    public void aCallFromTheRecordsIsSavedWithItsRecording() throws Exception {
        register("13790000030", "secret1");
        String token = login("13790000030", "secret1");
        StatsRecords.saveCall(token, customer(token, "13791000030", "周敏"), 0, 65, "2024-05-06 10:00:00");
        SwipeRecyclerView list = open(1);
        assertEquals("周敏  13791000030", text(row(list, 0), R.id.tv_black_name));
        assertEquals("01:05", text(row(list, 0), R.id.tv_callrecode_during));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The faked call log entry carries a duration of 42, which is what the server must end up
        // with, not the 65 of the call saved earlier.
        CallLogRows.install(new Object[]{"13791000030", System.currentTimeMillis(), 42});
        row(list, 0).findViewById(R.id.tv_black_call).performClick();
        Intent dial = nextStarted(main);
        assertEquals("tel:13791000030", dial.getDataString());
        // Building the service from the intent the tap started gives it the extras the app sent.
        CallRecordService service = Robolectric.buildService(CallRecordService.class,
                shadowOf(app).getNextStartedService()).create().get();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // what the phone's recorder writes during the call
        byte[] sound = {35, 33, 65, 77, 82, 10, 1, 2, 3};
        // The recorder is read through a private field named recorder, so renaming that field
        // breaks this test.
        String file = shadowOf((MediaRecorder) ReflectionHelpers.getField(service, "recorder")).getOutputPath();
        Files.write(Paths.get(file), sound);
        // Going from off-hook back to idle is what the test expects to end the recording and start
        // the upload.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);

        waitFor(() -> "记录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the new call; index 0 is the one saved before the page opened.
        waitFor(() -> server.callsOf("13790000030").get(1).has("soundUrl"));
        JsonObject saved = server.callsOf("13790000030").get(1);
        assertEquals(42, saved.get("callTime").getAsInt());
        Request served = new Request.Builder().url(saved.get("soundUrl").getAsString()).build();
        assertArrayEquals(sound, new OkHttpClient().newCall(served).execute().body().bytes());
        waitFor(() -> list.getOriginAdapter().getItemCount() == 2);
        // The new record comes first in the list, so row 0 now shows its 42 seconds.
        assertEquals("00:42", text(StatsRecords.row(list, 0), R.id.tv_callrecode_during));
    }

    @Test
    public void theSwipeMenuPutsTheCustomerOnTheBlackListOrStarsIt() {
        register("13790000031", "secret1");
        String token = login("13790000031", "secret1");
        StatsRecords.saveCall(token, customer(token, "13791000031", "吴迪"), 0, 30, "");
        SwipeRecyclerView list = open(1);

        menu(list, "黑名单", "BLACK").findViewById(R.id.tv_customer_invalid).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.customer("13791000031").get("status").getAsInt());

        menu(list, "标记星级", "STAR").findViewById(R.id.tv_customer_star_three).performClick();
        // This waits on the server rather than on the toast, because the toast from the black-list
        // step already reads the same success text.
        waitFor(() -> server.customer("13791000031").get("status").getAsInt() == 4);
        assertEquals(3, server.customer("13791000031").get("grade").getAsInt());
    }
}
