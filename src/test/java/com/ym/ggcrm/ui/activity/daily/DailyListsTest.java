/*
 * Covers the daily-log screens. It tests the own list filtered by date with its delete action,
 * paging at the end of the own list, the drafts list with delete and edit-then-send, and the list
 * of everyone's sent logs. employeeWithLogs() registers an employee and saves logs through the API
 * from pairs of text and status, where "0" is a sent log and "1" a draft. open() builds a screen
 * from a plain intent and returns its RecyclerView. row() climbs from a matching text view up to
 * the list's direct child, so that row's buttons can be clicked.
 */
package com.ym.ggcrm.ui.activity.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinevo.xqlib.model.SaveOrUpdateBean;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DailyListsTest extends ServerTestBase {

    /** Registers and logs in an employee who then saves the logs ("0") and drafts ("1") given in pairs. */
    private static void employeeWithLogs(String mobile, String... logs) {
        register(mobile, "secret1");
        login(mobile, "secret1");
        // The loop steps by two through the pairs, reading the text at i and the status at i + 1.
        for (int i = 0; i < logs.length; i += 2) {
            SaveOrUpdateBean log = new SaveOrUpdateBean();
            // The token is read from preferences after the login, so each log belongs to the
            // employee who just logged in.
            log.setToken(SpUtils.getString(RuntimeEnvironment.getApplication(), "user_token", ""));
            log.setFinishWork(logs[i]);
            log.setEmployeeIds("");
            log.setStatus(logs[i + 1]);
            assertEquals("0", api().saveOrUpdate(log).blockingFirst().getStatus());
        }
    }

    /** Opens a screen with the plain intent its caller builds, and returns its list. */
    private static RecyclerView open(Class<? extends Activity> screen, int list) {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get().findViewById(list);
    }

    /** The row of the list showing the text, or null. */
    private static View row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            return null;
        }
        View view = found.get(0);
        // The climb stops at the view whose parent is the list, which is the row itself, even when
        // the text sits inside nested layouts.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void ownLogsAreFilteredByDateAndDeleted() {
        employeeWithLogs("13880000011", "整理报名资料", "0", "回访客户12位", "0", "写了一半", "1");
        // the first log was written yesterday
        server.logsOf("13880000011").get(0).addProperty("addtime", System.currentTimeMillis() - 24 * 3600 * 1000L);
        RecyclerView list = open(DailyHomeActivity.class, R.id.rv_notice_list);
        // Two rows show before any date filter: both sent logs are listed and the draft is not.
        waitFor(() -> list.getChildCount() == 2);
        Activity home = (Activity) list.getContext();
        click(home, R.id.tv_operateday_detailed);
        // the picker starts on today
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Confirming today's date drops the log that was moved to yesterday, leaving one row.
        confirm.get(0).performClick();
        waitFor(() -> list.getChildCount() == 1);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) home.findViewById(R.id.tv_operateday_detailed)).getText().toString());

        View log = row(list, "回访客户12位");
        log.findViewById(R.id.iv_daily_edit).performClick();
        // The edit icon reveals the row's action area, which holds the delete button.
        assertEquals(View.VISIBLE, log.findViewById(R.id.ll_tag).getVisibility());
        log.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Running pending work lets the list update after the delete before its child count is
        // checked.
        idle();
        assertEquals(0, list.getChildCount());
        // Two of the three stored logs remain on the server: the draft and the log dated
        // yesterday.
        assertEquals(2, server.logsOf("13880000011").size());
    }

    @Test
    public void ownLogsLoadTheNextPageAtTheEnd() {
        // Eleven sent logs fill 22 slots, each text followed by status "0".
        String[] logs = new String[22];
        for (int i = 0; i < 11; i++) {
            logs[2 * i] = "日志" + (i + 1) + "号";
            logs[2 * i + 1] = "0";
        }
        employeeWithLogs("13880000012", logs);
        RecyclerView list = open(DailyHomeActivity.class, R.id.rv_notice_list);
        // The first page holds ten rows. Scrolling to the tenth loads the next page with the
        // eleventh log.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void draftsAreDeletedOrEditedAndSent() {
        employeeWithLogs("13880000013", "草稿一", "1", "草稿二", "1", "已发日志", "0");
        RecyclerView list = open(DraftsDailyActivity.class, R.id.drafts_rv);
        waitFor(() -> list.getChildCount() == 2);
        row(list, "草稿一").findViewById(R.id.tv_daily_delete).performClick();
        waitFor(() -> row(list, "草稿一") == null);
        // Deleting a draft removes it on the server, leaving the other draft and the sent log.
        assertEquals(2, server.logsOf("13880000013").size());

        row(list, "草稿二").findViewById(R.id.tv_daily_edit).performClick();
        Intent edit = nextStarted((Activity) list.getContext());
        // The edit intent marks the screen as editing a draft, so publishing must turn that draft
        // into a sent log.
        assertTrue(edit.getBooleanExtra("DRAFTS", false));
        DailyEditActivity daily = Robolectric.buildActivity(DailyEditActivity.class, edit).setup().get();
        type(daily, R.id.et_daily_finishwork, "草稿二写完了");
        click(daily, R.id.tv_notice_publie);
        waitFor(daily::isFinishing);
        // After publishing, the first stored log has status "0" and the new text; the test expects
        // the edited draft at index 0.
        assertEquals("0", server.logsOf("13880000013").get(0).get("status").getAsString());
        assertEquals("草稿二写完了", server.logsOf("13880000013").get(0).get("finishWork").getAsString());
    }

    @Test
    public void everyonesSentLogsAreListedWithTheirWriters() {
        employeeWithLogs("13880000014", "拜访三位客户", "0");
        employeeWithLogs("13880000015", "整理客户名单", "0", "还没写完", "1");
        RecyclerView list = open(LookDailyActivity.class, R.id.rv_notice_list);
        waitFor(() -> row(list, "拜访三位客户") != null);
        // Each row shows its writer's name, here the default name the registered employees start
        // with in these tests.
        assertEquals("张经理", ((TextView) row(list, "整理客户名单").findViewById(R.id.tv_name)).getText().toString());
        // The other employee's draft is not listed, since only sent logs appear on this screen.
        assertNull(row(list, "还没写完"));
    }
}
