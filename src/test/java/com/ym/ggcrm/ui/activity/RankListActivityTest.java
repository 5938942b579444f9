/*
 * Checks the call ranking screen against calls saved through StatsRecords with timestamps of today
 * and yesterday. Two employees are registered, and each call is saved with a duration in seconds
 * for one of their customers. The test collects the lists of the RankListFragment pages in the
 * order the fragment manager returns them. It then checks the order on the today and yesterday
 * pages, and on today's page the minutes and the valid, total and return call counts. A second
 * test only opens the year ranking and leaves it with the back button.
 */
package com.ym.ggcrm.ui.activity;

import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.registerAs;
import static com.ym.ggcrm.StatsRecords.row;
import static com.ym.ggcrm.StatsRecords.saveCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.ui.fragment.RankListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RankListActivityTest extends ServerTestBase {

    private static String daysAgo(int days) {
        // Subtracts whole days of 86,400,000 ms from now: days 0 gives the current time, days 1
        // the same time one day earlier.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void ranksTheEmployeesByCallTimeOfEachDay() {
        registerAs("13810000011", "钱多");
        registerAs("13810000012", "高远");
        String gao = login("13810000012", "123456");
        String g = customer(gao, "13811000012", "高客户");
        // 2400 s today and 5000 s yesterday give the 40.0 and 83.3 minutes checked below.
        saveCall(gao, g, 0, 2400, daysAgo(0));
        saveCall(gao, g, 0, 5000, daysAgo(1));
        String qian = login("13810000011", "123456");
        String[] q = new String[3];
        for (int i = 0; i < 3; i++) {
            // Mobiles 13811000020 to 13811000022, one new customer for each call.
            q[i] = customer(qian, "1381100002" + i, "钱客户" + i);
            saveCall(qian, q[i], 0, 1000, daysAgo(0));
        }
        // 100 s yesterday puts 钱多 on yesterday's page, but below 高远's 5000 s.
        saveCall(qian, q[1], 0, 100, daysAgo(1));

        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class)).setup().get();
        assertEquals("通话排行榜", ((TextView) activity.findViewById(R.id.tv_toolbar_blue_name)).getText().toString());
        // pages: today, yesterday, the day before, this month
        RecyclerView[] pages = new RecyclerView[4];
        int i = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Other fragments are skipped, so only the rank pages fill the array.
            if (page instanceof RankListFragment) {
                pages[i++] = page.getView().findViewById(R.id.rv);
            }
        }
        RecyclerView today = pages[0];
        RecyclerView yesterday = pages[1];
        // Both pages load on their own, so the test waits until each shows the employee it checks.
        waitFor(() -> find(today, R.id.tv_rank_name, "高远") >= 0 && find(yesterday, R.id.tv_rank_name, "钱多") >= 0);
        int first = find(today, R.id.tv_rank_name, "钱多");
        int second = find(today, R.id.tv_rank_name, "高远");
        // 钱多's 3000 s today outranks 高远's 2400 s.
        assertTrue(first < second);
        // 3 × 1000 s = 3000 s = 50.0 minutes.
        assertEquals("50.0分钟", text(row(today, first), R.id.tv_rang_call_time));
        assertEquals("3", text(row(today, first), R.id.tv_valid_call_count));
        assertEquals("/3", text(row(today, first), R.id.tv_rang_call_count));
        // today's call to q[1] returns to a customer called yesterday
        assertEquals("1", text(row(today, first), R.id.tv_rang_call_ave));
        // yesterday's calls count yesterday only
        assertEquals("40.0分钟", text(row(today, second), R.id.tv_rang_call_time));
        assertTrue(find(yesterday, R.id.tv_rank_name, "高远") < find(yesterday, R.id.tv_rank_name, "钱多"));
        // 5000 s / 60 = 83.33, shown to one decimal as 83.3.
        assertEquals("83.3分钟", text(row(yesterday, find(yesterday, R.id.tv_rank_name, "高远")), R.id.tv_rang_call_time));
    }

    @Test
    public void yearRankingOpensAndGoesBack() {
        YearRankingActivity activity = Robolectric.buildActivity(YearRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YearRankingActivity.class)).setup().get();
        activity.findViewById(R.id.iv_year_ranking_back).performClick();
        // The back button finishes the year ranking screen.
        assertTrue(activity.isFinishing());
    }
}
