/*
 * Checks the activity-customer screen against an account whose data already exists on the server.
 * It covers three tabs, an overdue message and its fee, unlocking a customer and adding a
 * follow-up note. stored() reads the first customer on page 1 for a given isdeal value, so the
 * test can confirm what the server saved. page() and row() come from other test classes and return
 * a tab's list by its tag and a row by its index.
 */
package com.ym.ggcrm.ui.activity.actdata;

import static com.ym.ggcrm.StatsRecords.row;
import static com.ym.ggcrm.ui.activity.group.GroupRecordActivityTest.page;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinevo.xqlib.model.UnLockListModel;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivityDataActivityTest extends ServerTestBase {

    /**
     * Only the first entry is returned; the test expects the customer it acted on to be first in
     * that list.
     */
    private static UnLockListModel.DataBean stored(String token, String isdeal) {
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        query.put("page", "1");
        query.put("isdeal", isdeal);
        return api().unlockList(query).blockingFirst().getData().get(0);
    }

    @Test
    public void unlocksAndFollowsUpActivityCustomers() {
        // There is no register call: the account and its customers are already on the server,
        // which is why the counts and names below are fixed.
        String token = login("13780000090", "123456");
        ActivityDataActivity activity = Robolectric.buildActivity(ActivityDataActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_group_list);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("您有1笔订单已逾期，共扣除50.00元", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        // Tab 2 lists the overdue orders, and its first row shows the same fee as the message
        // above.
        assertEquals("逾期费用", "50元", text(row(page(activity, "2"), 0), R.id.tv_group_limit_money));

        RecyclerView list = page(activity, "0");
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("姓名:吴昊", text(first, R.id.tv_group_item_name));
        assertEquals("暂未购买", text(first, R.id.major_tag));
        assertEquals("第一章 综合素质", text(row(list, 1), R.id.major_tag));

        first.findViewById(R.id.tv_group_lock).performClick();
        waitFor(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已解锁", text(row(list, 0), R.id.tv_group_lock));
        // With isdeal 0 the customer is still awaiting follow-up. After the note below, the same
        // customer is read from the isdeal 1 list instead.
        assertEquals(1, stored(token, "0").getIsunlock());
        // a second unlock is refused by the server, and the screen says why
        first.findViewById(R.id.tv_group_lock).performClick();
        waitFor(() -> "当前已解锁".equals(ShadowToast.getTextOfLatestToast()));

        // The tab fragment is found by its TAG argument because the note dialog is added to that
        // fragment's child manager, not to the activity's.
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && "0".equals(f.getArguments().getString("TAG"))).findFirst().get();
        first.findViewById(R.id.tv_group_jf).performClick();
        waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("REMARKS") != null);
        View note = tab.getChildFragmentManager().findFragmentByTag("REMARKS").getView();
        ((TextView) note.findViewById(R.id.et_remarks)).setText("已电话沟通");
        note.findViewById(R.id.tv_remarks_save).performClick();
        waitFor(() -> "跟进记录添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once followed up, the customer leaves this tab, leaving a single row holding the other
        // customer.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("姓名:郑爽", text(row(list, 0), R.id.tv_group_item_name));
        assertEquals("吴昊", stored(token, "1").getRealname());
    }
}
