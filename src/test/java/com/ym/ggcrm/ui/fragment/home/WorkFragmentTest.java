/*
 * Tests the work tab of the main screen: which entries and counters it shows for a sales account
 * and for a manager, and which screen and TYPE extra each entry opens. openTab builds a new main
 * screen on each call and returns the work tab's view, so the manager's half sees a fresh tab for
 * the new session. A last test opens the tab without logging in and expects a prompt instead of a
 * new screen.
 */
package com.ym.ggcrm.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.DBActivity;
import com.ym.ggcrm.ui.activity.DataActivity;
import com.ym.ggcrm.ui.activity.actdata.ActivityDataActivity;
import com.ym.ggcrm.ui.activity.contract.ContractActivity;
import com.ym.ggcrm.ui.activity.daily.DailyHomeActivity;
import com.ym.ggcrm.ui.activity.data.PersonStaActivity;
import com.ym.ggcrm.ui.activity.drawback.DrawBackListActivity;
import com.ym.ggcrm.ui.activity.drawback.FinRefundActivity;
import com.ym.ggcrm.ui.activity.dt.DtActivity;
import com.ym.ggcrm.ui.activity.group.GroupActivity;
import com.ym.ggcrm.ui.activity.group.GroupRecordActivity;
import com.ym.ggcrm.ui.activity.market.CardActivity;
import com.ym.ggcrm.ui.activity.market.FriendCricleActivity;
import com.ym.ggcrm.ui.activity.market.SalesSchoolActivity;
import com.ym.ggcrm.ui.activity.notice.NoticeListActivity;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerRootActivity;
import com.ym.ggcrm.ui.activity.sign.SignMapActivity;
import com.ym.ggcrm.ui.activity.work.OperateActivity;
import com.ym.ggcrm.ui.activity.work.OrderFinanceActivity;
import com.ym.ggcrm.ui.activity.work.OrderSubmitActivity;
import com.ym.ggcrm.ui.activity.xs.QuickOrderActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WorkFragmentTest extends ServerTestBase {

    private MainActivity main;

    /** Opens the main screen on its work tab and returns the tab's view. */
    private View openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_main_work)).setChecked(true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no work tab");
    }

    private static int shown(View tab, int id) {
        // This returns the visibility constant, which the tests compare with View.VISIBLE, GONE or
        // INVISIBLE.
        return tab.findViewById(id).getVisibility();
    }


    /**
     * Adds a to-do reminder for a customer and fails the test unless the server answers status 0.
     */
    private static void remind(String token, String customerId, String title) {
        Map<String, String> remind = new HashMap<>();
        remind.put("token", token);
        remind.put("customerId", customerId);
        remind.put("remindTime", "2030-01-02 09:30");
        remind.put("title", title);
        assertEquals("0", api().addRemind(remind).blockingFirst().getStatus());
    }

    @Test
    public void theEntriesFollowTheRoleTheCountersComeFromTheServerAndEachOpensItsScreen() {
        // a sales person of the seed with two activity orders to follow up and a group buy
        login("13740000090", "123456");
        View sales = openTab();
        // The activity counter turning visible marks the server's counts as arrived.
        waitFor(() -> shown(sales, R.id.tv_act_msg_top) == View.VISIBLE);
        assertEquals("2", text(sales, R.id.tv_act_msg_top));
        assertEquals(View.GONE, shown(sales, R.id.tv_db_msg_tag));
        assertEquals(View.GONE, shown(sales, R.id.ll_tag0));
        // The operations entry is hidden for this role but still takes up its space in the layout.
        assertEquals(View.INVISIBLE, shown(sales, R.id.cl_data_operate));
        assertEquals(View.GONE, shown(sales, R.id.cl_xs_dt));

        // a manager: two to-dos, one of them read
        register("13740000001", "secret1");
        String token = login("13740000001", "secret1");
        remind(token, customer(token, "13741000001", "周一"), "回访周一");
        remind(token, customer(token, "13741000002", "周二"), "回访周二");
        // Reading the first of the two reminder messages leaves one unread, which is what the
        // to-do badge shows.
        api().readMsg(server.messagesOf("13740000001").get(0).get("id").getAsString()).blockingFirst();
        View work = openTab();
        // Waiting on the product entry as well makes sure the manager's entries are shown before
        // the table below is checked.
        waitFor(() -> shown(work, R.id.tv_db_msg_tag) == View.VISIBLE && shown(work, R.id.cl_cw_product) == View.VISIBLE);
        assertEquals("1", text(work, R.id.tv_db_msg_tag));
        assertEquals(View.GONE, shown(work, R.id.tv_act_msg_top));
        assertEquals("经理", text(work, R.id.tv_work_tag0));
        assertEquals("确认收款", text(work, R.id.cl_cw_confirm));

        // Each row holds a view id, the screen it must open and the expected TYPE extra. The table
        // is walked in order, and each click's intent is taken before the next click.
        Object[][] entries = {{R.id.tv_work_db, DBActivity.class, 0}, {R.id.cl_cw_confirm, OrderFinanceActivity.class, 1},
                {R.id.cl_cw_refund, FinRefundActivity.class, 0}, {R.id.cl_cw_complete, OrderFinanceActivity.class, 2},
                {R.id.cl_cw_delivery, OrderFinanceActivity.class, 3}, {R.id.cl_cw_product, OrderFinanceActivity.class, 4},
                {R.id.cl_xs_quick_order, QuickOrderActivity.class, 0}, {R.id.cl_xs_order, OrderSubmitActivity.class, 0},
                {R.id.cl_xs_sea, SeaCustomerRootActivity.class, 0}, {R.id.cl_xs_refund, DrawBackListActivity.class, 0},
                {R.id.cl_xs_sign, SignMapActivity.class, 0}, {R.id.cl_xs_contact, ContractActivity.class, 0},
                {R.id.cl_xs_dt, DtActivity.class, 0}, {R.id.cl_xs_group, GroupActivity.class, 0},
                {R.id.cl_act, ActivityDataActivity.class, 0}, {R.id.cl_xs_sz, GroupRecordActivity.class, 0},
                {R.id.cl_data_own, PersonStaActivity.class, 0}, {R.id.cl_data_group, DataActivity.class, 1},
                {R.id.cl_data_operate, OperateActivity.class, 0}, {R.id.cl_yx_card, CardActivity.class, 0},
                {R.id.cl_yx_circle, FriendCricleActivity.class, 0}, {R.id.cl_yx_school, SalesSchoolActivity.class, 0},
                {R.id.cl_notice, NoticeListActivity.class, 0}, {R.id.cl_log, DailyHomeActivity.class, 0}};
        for (Object[] entry : entries) {
            View view = work.findViewById((Integer) entry[0]);
            // Every listed entry must be visible for the manager, including ones the sales account
            // had hidden.
            assertEquals(View.VISIBLE, view.getVisibility());
            view.performClick();
            Intent started = nextStarted(main);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // getIntExtra falls back to 0, so an expected 0 passes whether the intent carries TYPE
            // 0 or no TYPE at all.
            assertEquals(entry[2], started.getIntExtra("TYPE", 0));
        }
    }

    @Test
    public void withoutATokenAnEntryShowsTheLoginPrompt() {
        View work = openTab();
        work.findViewById(R.id.cl_xs_order).performClick();
        assertEquals("您尚未登录,请登录后查看相关内容", ShadowToast.getTextOfLatestToast());
        // nextStarted gives null here, meaning the click started no screen.
        assertNull(nextStarted(main));
    }
}
