/*
 * Saves a follow-up reminder for a customer from RemindActivity, opened with the customer's
 * details fetched through the API as "DATA". Saving before a time is picked is rejected with no
 * request. The test taps the first option, confirms the picker dialog with its 确定 button and reads
 * the chosen time from the screen. It then saves with a title and checks that the server holds
 * exactly one reminder for the account, with the same title, the same time and the customer's id.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CustomerDesModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RemindActivityTest extends CustomerTestBase {

    @Test
    public void savesAReminderForTheDayAndTimePicked() {
        register("13860000005", "secret1");
        String token = login("13860000005", "secret1");
        JsonObject customer = addCustomer(token, "13861000005", "吴楠");
        // as the customer detail opens it: with the customer it shows
        CustomerDesModel.DataBean data = api().customerDes(str(customer, "id"), 1,
                str(customer, "employeeCustomerId"), "1").blockingFirst().getData();
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemindActivity.class).putExtra("DATA", data)).setup().get();

        click(remind, R.id.tv_remind_save);
        assertEquals("请在时间选择框中选择具体时间点", ShadowToast.getTextOfLatestToast());
        idle();
        // The rejected save sends no save request.
        assertFalse(server.requests.contains("GET /api/employeeMessage/save"));

        // After this tap and the dialog's confirm, the picked day is tomorrow, as the check below
        // shows.
        click(remind, R.id.rb_one_star);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text in the latest dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String shown = ((TextView) remind.findViewById(R.id.tv_time_show)).getText().toString();
        // Drops the label prefix, leaving a date and time in the form yyyy-MM-dd HH:mm.
        String time = shown.substring("当前选择时间： ".length());
        // Only the date is fixed, as tomorrow's; the hour and minute may be anything, so they are
        // matched as two digits each.
        assertTrue(time, time.matches(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " \\d\\d:\\d\\d"));

        type(remind, R.id.et_remind_content, "回访报名事宜");
        click(remind, R.id.tv_remind_save);
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(remind.isFinishing());
        List<JsonObject> reminders = server.messagesOf("13860000005");
        assertEquals(1, reminders.size());
        assertEquals("回访报名事宜", str(reminders.get(0), "title"));
        // The stored time must equal the text the screen showed, character for character.
        assertEquals(time, str(reminders.get(0), "remindTime"));
        assertEquals(str(customer, "id"), str(reminders.get(0), "customerId"));
    }
}
