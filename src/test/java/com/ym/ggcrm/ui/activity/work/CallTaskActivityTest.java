/*
 * Robolectric test that the call-task screen keeps its radio tabs and its view pager in step. It
 * checks the title and that page 0 starts with ten customers. It then checks that tapping the
 * "yes" tab moves to page 2, and that moving the pager to page 1 checks the "no" tab.
 */
package com.ym.ggcrm.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CallTaskActivityTest extends ServerTestBase {

    @Test
    public void theTabsAndThePagesFollowEachOther() {
        CallTaskActivity tasks = Robolectric.buildActivity(CallTaskActivity.class).setup().get();
        assertEquals("呼叫任务", ((TextView) tasks.findViewById(R.id.tv_toolbar_blue_name)).getText().toString());
        ViewPager pages = tasks.findViewById(R.id.vp_call_task);
        assertEquals(0, pages.getCurrentItem());
        // The first page's list is reached through the pager adapter's fragment; ten rows are
        // expected even though no login was done.
        RecyclerView all = ((MyTabPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.rv_customer);
        assertEquals(10, all.getAdapter().getItemCount());

        tasks.findViewById(R.id.rb_call_task_yes).performClick();
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(1);
        assertTrue(((RadioButton) tasks.findViewById(R.id.rb_call_task_no)).isChecked());
    }
}
