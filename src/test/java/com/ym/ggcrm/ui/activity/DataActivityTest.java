/*
 * Drives the statistics screen opened for the group. Two seeded members of 销售三组 sell three orders.
 * Then the group tab, the per-major list, the member rank and the team rank are checked, a monthly
 * target is set, and a second target in the same month is refused. Pages are found by fragment
 * type and by position among the activity's fragments.
 */
package com.ym.ggcrm.ui.activity;

import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.ui.fragment.data.OwnStatisticsFragment;
import com.ym.ggcrm.ui.fragment.data.RankDataFragment;
import com.ym.ggcrm.utils.SpUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DataActivityTest extends ServerTestBase {

    /** An order of the major for a new customer, as the open-class screen makes it. */
    private static void sell(String token, String mobile, String total, String major) {
        OrderSubmitBean bean = new OrderSubmitBean();
        bean.setToken(token);
        // The customer name ends with the last two digits of the 11-digit mobile: 13891000001
        // gives 学员01.
        bean.setCustomerId(customer(token, mobile, "学员" + mobile.substring(9)));
        bean.setRealname("学员");
        bean.setAccountTotal(total);
        bean.setMoney(total);
        bean.setMoneytypes("1");
        bean.setCourseTypeSubclassName(major);
        bean.setProductName("精品班");
        assertEquals("0", api().submitOrders(bean).blockingFirst().getStatus());
    }

    /** What the group tab (the first page) shows in a view. */
    private static String own(DataActivity data, int id) {
        return text(page(data, OwnStatisticsFragment.class, 0).getView(), id);
    }

    private static Fragment page(DataActivity data, Class<?> kind, int index) {
        int i = 0;
        for (Fragment page : data.getSupportFragmentManager().getFragments()) {
            // i++ == index compares before counting, so index 0 is the first page of the kind and
            // 1 the second; pages of other kinds are not counted.
            if (kind.isInstance(page) && i++ == index) {
                return page;
            }
        }
        // Fewer matching pages than index + 1 fail the test here rather than returning null.
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** As the work tab's group data entry opens it, through Navigation. */
    private static DataActivity open() {
        return Robolectric.buildActivity(DataActivity.class,
                DataActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
    }

    /** Saves a target as 绩效设置 does, opened from the group screen, confirming the once-a-month prompt. */
    private static AchievementsActivity setTarget(DataActivity data, String money) {
        click(data, R.id.tv_toolbar_blue_edit);
        AchievementsActivity target = Robolectric.buildActivity(AchievementsActivity.class, nextStarted(data)).setup().get();
        type(target, R.id.et_static_money, money);
        // Saving raises the once-a-month prompt as an AlertDialog, and its positive button below
        // confirms.
        click(target, R.id.tv_toolbar_blue_edit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return target;
    }

    @Test
    public void teamFiguresRanksAndTheTeamTarget() {
        // the two members of the seed's 销售三组 sell this month
        String zheng = login("13890000002", "123456");
        sell(zheng, "13891000001", "3000", "成人高考");
        String wu = login("13890000001", "123456");
        sell(wu, "13891000002", "1500", "雅思");
        // Totals: 郑 3000, 吴 1500 + 500 = 2000, team 5000 over 3 orders in 2 majors, with 雅思 sold
        // twice.
        sell(wu, "13891000003", "500", "雅思");
        // the team leader, with the team as the statistics tab stores it from the user info
        UserInfoModel.DataBean me = api().userInfo(wu).blockingFirst().getData();
        SpUtils.put(RuntimeEnvironment.getApplication(), "teamId", me.getTeamId());
        SpUtils.put(RuntimeEnvironment.getApplication(), "teamLeader", me.getTeamLeader());

        DataActivity data = open();
        waitFor(() -> "5000.0".equals(own(data, R.id.tv_own_month)));
        assertEquals("3", own(data, R.id.tv_own_count));
        // No target exists yet, so the amount view shows 未设置.
        assertEquals("未设置", own(data, R.id.tv_own_amount));
        RecyclerView majors = page(data, OwnStatisticsFragment.class, 0).getView().findViewById(R.id.rv_content);
        waitFor(() -> majors.getAdapter().getItemCount() == 2);
        assertEquals("共2笔", text(row(majors, find(majors, R.id.tv_all_major, "雅思")), R.id.tv_all_count));

        RecyclerView members = page(data, RankDataFragment.class, 0).getView().findViewById(R.id.rv_statistics);
        waitFor(() -> find(members, R.id.tv_name, "吴组长") >= 0);
        // 郑组员 with 3000 is row 0, and row 1, 吴组长, carries the me marker with 2000.0.
        assertEquals(0, find(members, R.id.tv_name, "郑组员"));
        assertEquals(View.VISIBLE, row(members, 1).findViewById(R.id.tv_me).getVisibility());
        assertEquals("2000.0", text(row(members, 1), R.id.tv_money));
        // The second RankDataFragment holds the team rank, where 销售三组 shows the whole 5000.0 and
        // the me marker.
        RecyclerView teams = page(data, RankDataFragment.class, 1).getView().findViewById(R.id.rv_statistics);
        waitFor(() -> find(teams, R.id.tv_name, "销售三组") >= 0);
        View mine = row(teams, find(teams, R.id.tv_name, "销售三组"));
        assertEquals("5000.0", text(mine, R.id.tv_money));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_me).getVisibility());

        AchievementsActivity target = setTarget(data, "8000");
        // The target screen finishes on a successful save, and the group screen is opened afresh
        // to read the new figures.
        waitFor(target::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        DataActivity again = open();
        waitFor(() -> "8000.0".equals(own(again, R.id.tv_own_target)));
        // With a target of 8000 and 5000 sold, both views show the 3000 still to reach, one as
        // "3000" and the other as "3000.0".
        assertEquals("3000", own(again, R.id.tv_own_nocomplete));
        assertEquals("3000.0", own(again, R.id.tv_own_amount));
        // Only the prefix and the century are checked, since the time is the moment of saving.
        assertTrue(own(again, R.id.tv_own_target_time).startsWith("制定目标时间: 20"));

        // a target is set once a month
        AchievementsActivity twice = setTarget(again, "9000");
        waitFor(() -> "本月目标已制定，每月只能填写一次".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second target leaves the target screen open.
        assertTrue(!twice.isFinishing());
    }
}
