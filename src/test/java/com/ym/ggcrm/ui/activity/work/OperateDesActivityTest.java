/*
 * Robolectric test of the detail screen listing one employee's orders for the month. A local order
 * helper creates a customer, submits an order for it, and looks up the order's id by mobile
 * through getOrder. The test places three orders, confirms one with sureClass, and opens the
 * screen with types "2" and the logged-in employee's id. It checks the header, the totals line and
 * the row texts, including the handler label. It also checks that a name search narrows the list
 * to two orders and that a row opens the finance detail with its order id.
 */
package com.ym.ggcrm.ui.activity.work;

import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.ui.activity.FinanceDesActivity;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OperateDesActivityTest extends ServerTestBase {

    /** An order of a class for a new customer as the open-class screen makes it; returns its id. */
    private static String order(String token, String mobile, String name, String total, String product) {
        OrderSubmitBean bean = new OrderSubmitBean();
        bean.setToken(token);
        bean.setCustomerId(customer(token, mobile, name));
        bean.setRealname(name);
        bean.setMobile(mobile);
        bean.setAccountTotal(total);
        // The paid money equals the total, so each order counts its full amount in the totals
        // line.
        bean.setMoney(total);
        bean.setMoneytypes("1");
        bean.setProductName(product);
        bean.setTypes("1");
        assertEquals("0", api().submitOrders(bean).blockingFirst().getStatus());
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        query.put("types", "1");
        query.put("condition", mobile);
        // Filtering by the order's unique mobile makes the first result the order just placed.
        return api().getOrder(query).blockingFirst().getData().get(0).getId();
    }

    private static String shown(OperateDesActivity des, int id) {
        return ((TextView) des.findViewById(id)).getText().toString();
    }

    @Test
    public void anEmployeesOrdersOfTheMonthSearchedAndOpened() {
        register("13890000020", "secret1");
        String token = login("13890000020", "secret1");
        String first = order(token, "13891000020", "林一", "3000", "成考精品班");
        order(token, "13891000021", "林二", "2000", "教资笔试班");
        order(token, "13891000022", "王三", "1000", "雅思冲刺班");
        Map<String, String> confirm = new HashMap<>();
        confirm.put("token", token);
        confirm.put("id", first);
        confirm.put("status", "1");
        // Status "1" confirms only the first order; the row checks below depend on that
        // difference.
        assertEquals("0", api().sureClass(confirm).blockingFirst().getStatus());

        // as a member row of the group operation data opens it: this month (types 2), one employee
        String employeeId = SpUtils.getString(RuntimeEnvironment.getApplication(), "employeeId", "");
        OperateDesActivity des = Robolectric.buildActivity(OperateDesActivity.class, OperateDesActivity.createIntent(
                RuntimeEnvironment.getApplication(), "2", null, null, employeeId, null)).setup().get();
        assertEquals("本月实时订单统计", shown(des, R.id.tv_des_order_tag));
        // The sum 3000 + 2000 + 1000 gives "3(笔)  |   6000(元)"; waiting on that exact text ensures
        // the summary has arrived.
        waitFor(() -> "3(笔)  |   6000(元)".equals(shown(des, R.id.tv_operate_data)));
        RecyclerView list = des.findViewById(R.id.rv_operate_des);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the newest order, the last one placed.
        View newest = row(list, 0);
        assertEquals("雅思冲刺班", text(newest, R.id.tv_operate_name));
        assertEquals("提交人: 张经理", text(newest, R.id.tv_operate_submit));
        // The unconfirmed newest row hides its handler label, while row 2, the confirmed first
        // order, shows 经手人.
        assertEquals(View.GONE, newest.findViewById(R.id.tv_operate_have).getVisibility());
        assertEquals("经手人: 张经理", text(row(list, 2), R.id.tv_operate_have));

        type(des, R.id.et_search_content, "林");
        click(des, R.id.tv_operate_search);
        // Searching "林" keeps 林一 and 林二: 2 orders, and 3000 + 2000 = 5000.
        waitFor(() -> "2(笔)  |   5000(元)".equals(shown(des, R.id.tv_operate_data)));
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        Intent started = nextStarted(des);
        assertEquals(FinanceDesActivity.class.getName(), started.getComponent().getClassName());
        // After the search, row 1 is the older 林一 order, whose id travels in the DATA extra.
        assertEquals(first, started.getStringExtra("DATA"));
    }
}
