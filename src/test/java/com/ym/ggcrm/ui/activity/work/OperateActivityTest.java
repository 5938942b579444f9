/*
 * Robolectric tests of the operation-data screen, which holds an all-majors page and a team page
 * as fragments. The main test logs in as a seeded seller to place two sales, then logs in a new
 * user and opens the screen; page finds each fragment's view by its class. It checks today's count
 * per major, the seven chart points held in AllOperateFragment.lists, and that a major row opens
 * the detail screen. It also checks the team totals, a leader label and the expanded member list.
 * The second test checks that a seeded employee without the data right is refused by toast.
 */
package com.ym.ggcrm.ui.activity.work;

import static com.ym.ggcrm.OpsRecords.sell;
import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.ui.fragment.data.AllOperateFragment;
import com.ym.ggcrm.ui.fragment.data.GroupOperateFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OperateActivityTest extends ServerTestBase {

    /** As the work tab's 运营数据 entry starts it. */
    private static OperateActivity open() {
        return Robolectric.buildActivity(OperateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OperateActivity.class)).setup().get();
    }

    private static View page(OperateActivity ops, Class<?> kind) {
        // The first fragment of the given class is used. If none is found, an AssertionError names
        // the missing kind.
        for (Fragment page : ops.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    @Test
    public void todaysOrdersByMajorOnTheChartsAndTheTeamsWithTheirMembers() {
        // the seed's 赵磊, alone in 销售二组, sells today
        String zhao = login("13900000003", "123456");
        // Two sales of 3000 and 1000 in one major give the figures checked below: 2 orders for the
        // major, and 4000 yuan over 2 orders for the seller's team.
        sell(zhao, "13751000020", "3000", "运营专业");
        sell(zhao, "13751000021", "1000", "运营专业");
        // The sales stay with the seller, while a newly registered user is the one who opens the
        // screen.
        register("13750000020", "secret1");
        login("13750000020", "secret1");
        OperateActivity ops = open();

        View all = page(ops, AllOperateFragment.class);
        RecyclerView majors = all.findViewById(R.id.rv_content);
        waitFor(() -> find(majors, R.id.tv_all_major, "运营专业") >= 0);
        View major = row(majors, find(majors, R.id.tv_all_major, "运营专业"));
        assertEquals("共2笔", text(major, R.id.tv_all_count));
        // today and the six days before, today's count over the chart
        assertEquals(7, AllOperateFragment.lists.size());
        // Index 6 is the last of the seven points, and its label is today's day of the month as
        // two digits.
        assertEquals(new SimpleDateFormat("dd").format(new Date()), AllOperateFragment.lists.get(6).x);
        // The count above the chart is the last point's y cast to int, so a value of 2.0 shows as
        // "2".
        assertEquals(String.valueOf((int) AllOperateFragment.lists.get(6).y), text(all, R.id.tv_operate_day_count));
        major.performClick();
        Intent detail = nextStarted(ops);
        assertEquals(OperateDesActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the major's name under OperateDesActivity.CUSTOMNAME.
        assertEquals("运营专业", detail.getStringExtra(OperateDesActivity.CUSTOMNAME));

        RecyclerView teams = page(ops, GroupOperateFragment.class).findViewById(R.id.rv_group_operate);
        waitFor(() -> find(teams, R.id.tv_o_name, "销售二组") >= 0);
        View team = row(teams, find(teams, R.id.tv_o_name, "销售二组"));
        assertEquals("4000元", text(team, R.id.tv_opera_count));
        assertEquals("2笔", text(team, R.id.tv_opera_count1));
        assertEquals("组长:吴组长", text(row(teams, find(teams, R.id.tv_o_name, "销售三组")), R.id.tv_o_tag));
        team.findViewById(R.id.ll_expand).performClick();
        // Expanding a team happens later, so the test waits for the child panel to become visible
        // before reading members.
        waitFor(() -> team.findViewById(R.id.ll_child).getVisibility() == View.VISIBLE);
        RecyclerView members = team.findViewById(R.id.rv_child_content);
        assertEquals("赵磊", text(row(members, 0), R.id.tv_child_name));
        // The member amount has no 元 suffix, unlike the team total above.
        assertEquals("4000", text(row(members, 0), R.id.tv_child_count));
    }

    @Test
    public void anEmployeeWithoutTheDataRightIsRefused() {
        login("13890000002", "123456");
        open();
        // The refusal arrives as a toast after the screen starts, hence the wait.
        waitFor(() -> "您没有查看运营数据的权限".equals(ShadowToast.getTextOfLatestToast()));
    }
}
