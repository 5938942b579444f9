/*
 * Checks the screen of today's call records. Of three logged calls, only the two from today are
 * listed. Tapping the call the app has no record of dialling today shows a toast, while tapping
 * the recorded call uploads it. The toolbar button then uploads it again, so the server ends up
 * with two records, both of that one call.
 */
package com.ym.ggcrm;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.prinevo.xqlib.utils.StringUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DayRecodeActivityTest extends ServerTestBase {

    @Test
    public void onlyTodaysCallsDialledThroughTheAppGoUp() {
        register("13790000010", "secret1");
        login("13790000010", "secret1");
        long now = System.currentTimeMillis();
        CallLogRows.install(new Object[]{"13791000010", now - 60000, 65},
                new Object[]{"13791000011", now - 30000, 30},
                new Object[]{"13791000012", now - 2 * 86400000L, 90});
        // Records only 13791000010 as dialled through the app today; the other call from today is
        // in the log but not in this table.
        App.getInstances().getDaoSession().getDayPhoneModelDao()
                .insert(new DayPhoneModel("13791000010", StringUtils.getDateTime()));
        DayRecodeActivity today = Robolectric.buildActivity(DayRecodeActivity.class).setup().get();
        RecyclerView list = today.findViewById(R.id.day_recode);
        // The call from two days ago is left out, and the newer of today's two calls is listed
        // first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("13791000011", text(StatsRecords.row(list, 0), R.id.tv_black_name));

        StatsRecords.row(list, 0).performClick();
        assertEquals("您今天未拨打此电话", ShadowToast.getTextOfLatestToast());
        StatsRecords.row(list, 1).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        click(today, R.id.tv_toolbar_blue_edit);
        // One record comes from the row tap and one from the toolbar button; neither upload sends
        // 13791000011.
        waitFor(() -> server.callsOf("13790000010").size() == 2);
        idle();
        List<JsonObject> stored = server.callsOf("13790000010");
        for (JsonObject call : stored) {
            assertEquals("13791000010", call.get("customerMobile").getAsString());
            // 65 is the duration in seconds that the log gave this call.
            assertEquals(65, call.get("callTime").getAsInt());
        }
    }
}
