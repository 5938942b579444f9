/*
 * Tests the statistics tab of the main screen against the test server. openTab selects the tab,
 * waits until the header shows the user's name, and returns the tab fragment. That fragment's
 * child fragment manager holds the rank pages and rank dialogs, which the tests look up by tag.
 * The tests cover the header figures computed from saved calls and orders, the month rank, a stale
 * session sending the user to login, how a manager and other staff reach a rank, uploading local
 * call records, and the entries that open other screens.
 */
package com.ym.ggcrm.ui.fragment.home;

import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.registerAs;
import static com.ym.ggcrm.StatsRecords.row;
import static com.ym.ggcrm.StatsRecords.saveCall;
import static com.ym.ggcrm.StatsRecords.saveOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.entry.PhoneInfoModel;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.RankListActivity;
import com.ym.ggcrm.ui.activity.SettingActivity;
import com.ym.ggcrm.ui.activity.UserInfoActivity;
import com.ym.ggcrm.ui.activity.intergral.IntergralActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.ui.fragment.statistics.StatisticsChildFragment;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.ManagerRankDialog;
import com.ym.ggcrm.widget.dialog.RankDialog;
import com.ym.ggcrm.widget.dialog.RankSelectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StatisticsFragmentTest extends ServerTestBase {

    private MainActivity main;

    /** Opens the main screen on its statistics tab and waits for the user's header. */
    private StatisticsFragment openTab(String name) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_main_statistics)).setChecked(true);
        // Waiting on the name means the user's data has arrived before any figure is read.
        waitFor(() -> name.equals(shown(R.id.tv_name)));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatisticsFragment) {
                return (StatisticsFragment) f;
            }
        }
        // This is reached only if no statistics fragment was added.
        throw new AssertionError("no statistics tab");
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsTheFiguresTheServerComputedFromCallsAndOrders() {
        registerAs("13810000001", "孙悦");
        String token = login("13810000001", "123456");
        String now = StringUtils.getDateTime1();
        String c1 = customer(token, "13811000001", "陈晨");
        saveCall(token, c1, 0, 90, now);
        saveCall(token, c1, 0, 30, now);
        saveCall(token, c1, 1, 0, now);
        saveOrder(token, c1, "987654", "1000");

        StatisticsFragment tab = openTab("孙悦");
        // The call count reaching 2 marks the figures as loaded, so the assertions below read them
        // without waiting again.
        waitFor(() -> "2".equals(shown(R.id.tv_call_count)));
        assertEquals("经理", shown(R.id.tv_position));
        // 120 s in minutes; the second call to c1 is a return visit; the written follow-up is no call
        assertEquals("2.0", shown(R.id.tv_call_time));
        assertEquals("1", shown(R.id.tv_call_customercount));
        assertEquals("1000", shown(R.id.tv_call_money));
        // The second row of figures repeats the same four values as the first: calls, minutes,
        // customers and money.
        assertEquals("2", shown(R.id.tv_bddhy_count));
        assertEquals("2.0", shown(R.id.tv_thfz_count));
        assertEquals("1", shown(R.id.tv_cjdsy_count));
        assertEquals("1000", shown(R.id.tv_ljdjy_count));

        // the month's ranks (page 0) lead with the biggest sales
        StatisticsChildFragment month = (StatisticsChildFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StatisticsChildFragment && "2".equals(f.getArguments().getString("TIME")))
                .findFirst().get();
        RecyclerView ranks = month.getView().findViewById(R.id.rv_statistics);
        // Index 0 means the user is the top row of the rank.
        waitFor(() -> find(ranks, R.id.tv_name, "孙悦") == 0);
        assertEquals("987654.0", text(row(ranks, 0), R.id.tv_money));
    }

    @Test
    public void aStaleSessionShowsTheServersMessageAndGoesToLogin() {
        // The token is stored before the activity is built, so the main screen's first request
        // uses it.
        SpUtils.put(App.getInstances(), "user_token", "stale");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The stale token is cleared on the way to login.
        assertEquals("", SpUtils.getString(main, "user_token", ""));
    }

    @Test
    public void aManagerChoosesWhichRankToSee() {
        registerAs("13810000002", "周琳");
        // registerAs gives the position 经理, as the first test checks, which is why a select dialog
        // opens here.
        String token = login("13810000002", "123456");
        saveCall(token, customer(token, "13811000002", "周客户"), 0, 75, StringUtils.getDateTime1());
        StatisticsFragment tab = openTab("周琳");
        View rank = main.findViewById(R.id.iv_statistics_rank);
        waitFor(() -> rank.getVisibility() == View.VISIBLE);
        rank.performClick();
        // idle lets the dialog fragments attach before they are looked up by tag.
        idle();
        FragmentManager dialogs = tab.getChildFragmentManager();
        // A manager is offered the choice first, so no rank dialog is open yet.
        assertNull(dialogs.findFragmentByTag("RANK"));
        RankSelectDialog select = (RankSelectDialog) dialogs.findFragmentByTag("SELECT");
        select.getView().findViewById(R.id.tv_customer_invalid).performClick();
        idle();
        ManagerRankDialog manager = (ManagerRankDialog) dialogs.findFragmentByTag("MANAGER");
        RecyclerView staff = manager.getView().findViewById(R.id.rv_rank_manager);
        waitFor(() -> find(staff, R.id.tv_name, "周琳") >= 0);
        // The one saved call counts as 1个 in the manager's staff rank.
        assertEquals("1个", text(row(staff, find(staff, R.id.tv_name, "周琳")), R.id.tv_money));
    }

    @Test
    public void othersGetTheirOwnRankStraightAway() {
        // This account is not registered here; the test server already holds it, with the name and
        // group checked below.
        login("13900000002", "123456");
        StatisticsFragment tab = openTab("李强");
        main.findViewById(R.id.iv_statistics_rank).performClick();
        idle();
        // Without the manager's choice, the user's own rank dialog opens at once.
        assertNull(tab.getChildFragmentManager().findFragmentByTag("SELECT"));
        RankDialog dialog = (RankDialog) tab.getChildFragmentManager().findFragmentByTag("RANK");
        // The dialog fills in its row once its data arrives, so this waits for the name view.
        waitFor(() -> dialog.getView().findViewById(R.id.tv_rank_item_name) != null);
        assertEquals("李强", ((TextView) dialog.getView().findViewById(R.id.tv_rank_item_name)).getText().toString());
        assertEquals("销售一组", ((TextView) dialog.getView().findViewById(R.id.tv_group_team_name)).getText().toString());
    }

    @Test
    public void uploadSendsTheLocalCallRecordsAndCountsThem() {
        registerAs("13810000003", "吴迪");
        login("13810000003", "123456");
        openTab("吴迪");
        waitFor(() -> "0".equals(shown(R.id.tv_call_count)));
        main.findViewById(R.id.tv_upload).performClick();
        // With no local records the upload answers at once with this message.
        assertEquals("您当前无数据统计", ShadowToast.getTextOfLatestToast());

        PhoneInfoModel record = new PhoneInfoModel(null, "13700000001", "", StringUtils.getDateTime1(), "75", "0", 0);
        // The record is inserted straight into the local database, as a call kept on the phone
        // would be.
        App.getInstances().getDaoSession().getPhoneInfoModelDao().insert(record);
        main.findViewById(R.id.tv_upload).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // refresh reloads the row, so the assertion sees what the upload wrote rather than the
        // copy in memory.
        App.getInstances().getDaoSession().getPhoneInfoModelDao().refresh(record);
        assertEquals("1", record.getType());
        waitFor(() -> "1".equals(shown(R.id.tv_call_count)));
        // 75 seconds is 1.25 minutes, which the tab is expected to show as 1.3.
        assertEquals("1.3", shown(R.id.tv_call_time));
    }

    @Test
    public void entriesOpenTheirScreens() {
        login("13900000001", "123456");
        openTab("王芳");
        Class<?>[] screens = {SettingActivity.class, UserInfoActivity.class, RankListActivity.class,
                IntergralActivity.class};
        int[] entries = {R.id.iv_statistics_setting, R.id.iv_icon, R.id.tv_th_rank, R.id.ll_intergral};
        // entries and screens are parallel arrays. nextStarted takes each started intent in turn,
        // so every click is matched with its own screen.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
