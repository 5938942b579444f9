/*
 * Drives the group-buy screen against the test server. After logging in, it waits for the shop's
 * header to fill and checks the income, deduction and overdue message. It then reads rows from the
 * tab pages tagged "0" and "2" through the page helper imported from GroupRecordActivityTest, and
 * finally checks that tapping the income description starts GroupRecordActivity.
 */
package com.ym.ggcrm.ui.activity.group;

import static com.ym.ggcrm.StatsRecords.row;
import static com.ym.ggcrm.ui.activity.group.GroupRecordActivityTest.page;
import static com.ym.ggcrm.ui.activity.group.GroupRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GroupActivityTest extends ServerTestBase {

    @Test
    public void showsTheShopAndItsGroupBuys() {
        login("13780000091", "123456");
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // The name is the only value awaited; the header assertions after it do not wait, so they
        // rely on being filled by the time the name appears.
        waitFor(() -> "刘洋".equals(shown(group, R.id.tv_group_name)));
        assertEquals("地区:上海市浦东新区, 上海市徐汇区", shown(group, R.id.tv_group_area));
        assertEquals("230.00元", shown(group, R.id.tv_group_income));
        assertEquals("60.00元", shown(group, R.id.tv_group_pay));
        assertEquals("您有3笔订单已逾期，共扣除60.00元", shown(group, R.id.tv_message));

        // Tab "0" holds two rows: the first is an opened three-person group still in progress, the
        // second a finished order.
        RecyclerView open = page(group, "0");
        assertEquals(2, open.getAdapter().getItemCount());
        View leader = row(open, 0);
        assertEquals("姓名:何静", text(leader, R.id.tv_group_item_name));
        assertEquals("开团", text(leader, R.id.tv_group_item_statue));
        assertEquals("3人团", text(leader, R.id.tv_group_item_count));
        assertEquals("订单状态:拼团中", text(leader, R.id.tv_group_order_statue));
        assertEquals("订单状态:订单完成", text(row(open, 1), R.id.tv_group_order_statue));
        // On tab "2" the first row is checked for the leader's name and the limit amount rather
        // than the opener fields.
        View joined = row(page(group, "2"), 0);
        assertEquals("团长姓名:王磊", text(joined, R.id.tv_group_own));
        assertEquals("30元", text(joined, R.id.tv_group_limit_money));

        // Only the intent the click started is inspected; the record screen itself is not built
        // here.
        click(group, R.id.tv_group_income_des);
        assertEquals(GroupRecordActivity.class.getName(), nextStarted(group).getComponent().getClassName());
    }
}
