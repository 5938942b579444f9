/*
 * Checks the hang-up SMS template screen for a newly registered, logged-in user. The list loads
 * two templates, the first row shows its title and major, and tapping the second row makes it the
 * only one marked as chosen.
 */
package com.ym.ggcrm.ui.activity.yx;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.StatsRecords;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HangUpSmsActivityTest extends ServerTestBase {

    @Test
    public void theHangUpSmsTemplatesAreListedAndOneIsChosen() {
        register("13790000040", "secret1");
        login("13790000040", "secret1");
        HangUpSmsActivity sms = Robolectric.buildActivity(HangUpSmsActivity.class).setup().get();
        RecyclerView list = sms.findViewById(R.id.rv_hangup_sms);
        // Both conditions are needed because the count can reach 2 before the second row has a
        // view holder, and the click below reads that holder.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View first = StatsRecords.row(list, 0);
        assertEquals("模板标题：未接通回访", text(first, R.id.tv_msg_title_item));
        assertEquals("成人高考", text(first, R.id.tv_msg_major_item));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, StatsRecords.row(list, 1).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, StatsRecords.row(list, 0).findViewById(R.id.iv_select).getVisibility());
    }
}
