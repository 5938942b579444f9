/*
 * Checks the group record screen's totals line, its per-tab row counts and its filters. It also
 * supplies two helpers that GroupActivityTest imports: page, which finds a tab's fragment by its
 * "TAG" argument and waits until its list has rows, and shown, which reads a TextView of an
 * activity. The test pauses and resumes the screen before using the kind radio buttons and the
 * activity wheel, so the filters are checked after a lifecycle round trip. Every filter result is
 * observed through the adapter of tab "0", which was captured before the pause.
 */
package com.ym.ggcrm.ui.activity.group;

import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinevo.xqlib.widget.bir.WheelView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GroupRecordActivityTest extends ServerTestBase {

    /** The list of the page (fragment) whose tab is tag, once it has rows. */
    public static RecyclerView page(FragmentActivity activity, String tag) {
        // A one-element array lets the lambda store the match, because locals captured by a lambda
        // must be effectively final.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment matches only when its arguments carry the tag and its view exists; if
                // several match, the last one in the manager's list wins, and once set the result
                // survives later polls.
                if (f.getArguments() != null && tag.equals(f.getArguments().getString("TAG")) && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        // groups_rv is searched inside this fragment's view, not the activity's, so tabs that
        // reuse the same id are not confused.
        RecyclerView list = page[0].getView().findViewById(R.id.groups_rv);
        // Returning only after rows exist lets callers assert counts at once; a page that stays
        // empty never satisfies this wait.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The cast fails with ClassCastException if the id is not a TextView, and getText throws
     * NullPointerException if the activity has no view with that id.
     */
    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filtersTheRecordsByKindAndActivity() {
        login("13780000091", "123456");
        ActivityController<GroupRecordActivity> screen = Robolectric.buildActivity(GroupRecordActivity.class).setup();
        GroupRecordActivity records = screen.get();
        // The totals line is awaited first, so the tabs are looked up only after the records have
        // loaded.
        waitFor(() -> "收益: ¥230.00, 支出: ¥60.00".equals(shown(records, R.id.tv_ip)));
        // all is reused across the filter clicks below: its count goes from 6, to 4 after the
        // group kind, to 2 after the activity kind, to 1 after the wheel choice.
        RecyclerView all = page(records, "0");
        assertEquals(6, all.getAdapter().getItemCount());
        assertEquals(3, page(records, "1").getAdapter().getItemCount());
        // The first row of tab "2" shows a spending amount, with its minus sign.
        assertEquals("-10", text(row(page(records, "2"), 0), R.id.tv_inorout));

        // the kind filters still reach the tabs after the screen was left and came back to
        screen.pause().resume();
        // The clicks go to the same activity instance, now resumed again.
        click(records, R.id.rb_dt_group);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        click(records, R.id.rb_dt_activity);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        click(records, R.id.ll_time_select);
        // The wheel is a dialog fragment added under the tag "TYPE"; its view can be reached only
        // once the fragment manager holds it.
        waitFor(() -> records.getSupportFragmentManager().findFragmentByTag("TYPE") != null);
        View wheel = ((DialogFragment) records.getSupportFragmentManager().findFragmentByTag("TYPE")).getView();
        ((WheelView) wheel.findViewById(R.id.wv_wheel)).setSelectedIndex(2);
        // Index 2 is set on the wheel before the right button confirms the choice; the list then
        // narrows to a single row, whose activity name also appears in tv_act_show.
        wheel.findViewById(R.id.tv_wheel_right).performClick();
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("活动名称:  暑期特训营", text(row(all, 0), R.id.tv_ir_product));
        assertEquals("暑期特训营", shown(records, R.id.tv_act_show));
    }
}
