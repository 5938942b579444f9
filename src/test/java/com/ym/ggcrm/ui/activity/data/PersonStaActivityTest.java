/*
 * Checks the personal statistics screen: the month's sales total and count, the breakdown per
 * major, and how a personal target set on the achievements screen shows against those sales. Three
 * sales are seeded through the API first, so each figure can be worked out by hand. The target
 * flow runs AchievementsActivity from the intent the statistics screen starts, then pauses and
 * resumes the statistics screen to reload it.
 */
package com.ym.ggcrm.ui.activity.data;

import static com.ym.ggcrm.OpsRecords.sell;
import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.ui.activity.AchievementsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonStaActivityTest extends ServerTestBase {

    private static String shown(PersonStaActivity own, int id) {
        // Looks the id up under the activity's content view and returns that view's text.
        return text(own.findViewById(android.R.id.content), id);
    }

    @Test
    public void theMonthsFiguresAndMajorsThenThePersonalTargetSetFromThere() {
        register("13750000010", "secret1");
        String token = login("13750000010", "secret1");
        sell(token, "13751000010", "2000", "雅思");
        sell(token, "13751000011", "1000", "雅思");
        sell(token, "13751000012", "500", "成人高考");

        // as the work tab's 个人数据 entry starts it
        ActivityController<PersonStaActivity> screen = Robolectric.buildActivity(PersonStaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonStaActivity.class)).setup();
        PersonStaActivity own = screen.get();
        // 2000 + 1000 + 500 = 3500, shown as a double; the three sales give a count of 3, and with
        // no target the amount field reads 未设置.
        waitFor(() -> "3500.0".equals(shown(own, R.id.tv_own_month)));
        assertEquals("3", shown(own, R.id.tv_own_count));
        assertEquals("未设置", shown(own, R.id.tv_own_amount));
        assertEquals("制定目标时间: 暂未制定", shown(own, R.id.tv_own_target_time));
        RecyclerView majors = own.findViewById(R.id.rv_content);
        // Two rows: both 雅思 sales fold into one row showing 共2笔, and the 成人高考 sale gets its own.
        waitFor(() -> majors.getAdapter().getItemCount() == 2);
        assertEquals("共2笔", text(row(majors, find(majors, R.id.tv_all_major, "雅思")), R.id.tv_all_count));

        // 绩效设置 opens the personal target; after it the screen shows it against the sales
        click(own, R.id.tv_toolbar_blue_edit);
        Intent started = nextStarted(own);
        // TYPE 0 is the value this screen sends when opening the personal target.
        assertEquals(0, started.getIntExtra("TYPE", -1));
        AchievementsActivity target = Robolectric.buildActivity(AchievementsActivity.class, started).setup().get();
        type(target, R.id.et_static_money, "5000");
        click(target, R.id.tv_toolbar_blue_edit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(target::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming makes the screen load its data again, as it does on returning from
        // the target screen.
        screen.pause().resume();
        waitFor(() -> "5000.0".equals(shown(own, R.id.tv_own_target)));
        // A 5000 target less 3500 sold leaves 1500 outstanding, shown in both fields.
        assertEquals("1500", shown(own, R.id.tv_own_nocomplete));
        assertEquals("1500.0", shown(own, R.id.tv_own_amount));
        // Only the prefix is checked, since the rest holds the current time.
        assertTrue(shown(own, R.id.tv_own_target_time).startsWith("制定目标时间: 20"));
    }
}
