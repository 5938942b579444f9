/*
 * Covers the ground-promotion customer list and the sales ranking it opens. Three customers are
 * added by the seed's promoter, two are handed to sales employees and one of those gets an order.
 * A manager with the promotion flag set then browses the list, filtering by owner, delivery state
 * and order state, and checks each salesperson's figures. The third customer is handed out only at
 * the end.
 */
package com.ym.ggcrm.ui.activity.dt;

import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinevo.xqlib.model.PayCustomerBean;
import com.prinevo.xqlib.widget.bir.WheelView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.AddCustomerBean;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DtActivityTest extends ServerTestBase {

    /** A customer the seed's ground promoter 冯地推 brings in; returns its id. */
    private static String promoted(String mobile, String name) {
        AddCustomerBean bean = new AddCustomerBean();
        // Each call logs in as the promoter, switching the session; callers log back in as needed.
        bean.setToken(login("13890000003", "123456"));
        bean.setMobile(mobile);
        bean.setRealName(name);
        bean.setCourseTypeSubclassName("成人高考");
        assertEquals("0", api().customerAdd(bean).blockingFirst().getStatus());
        return server.customerId(mobile);
    }

    private static void handOut(String token, String customerId, String employeeId) {
        PayCustomerBean bean = new PayCustomerBean();
        bean.setToken(token);
        bean.setTypes("1");
        bean.setCustomerId(customerId);
        bean.setEmployeeId(employeeId);
        // Hands one customer to employeeId with the given token; "0" means the API accepted it.
        assertEquals("0", api().payoutCustomer(bean).blockingFirst().getStatus());
    }

    /** The names of the rows, in order. */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Joins the row names with commas and no leading comma, so three rows read a,b,c and
            // an empty list gives an empty string.
            names.append(i == 0 ? "" : ",").append(text(row(list, i), R.id.tv_dt_name));
        }
        return names.toString();
    }

    /** Opens a filter's wheel, turns it to index and confirms. */
    private static void pick(DtActivity dt, int filter, String tag, int index) {
        click(dt, filter);
        // idle() lets the wheel's dialog fragment commit before it is looked up by tag.
        idle();
        Fragment wheel = dt.getSupportFragmentManager().findFragmentByTag(tag);
        ((WheelView) wheel.getView().findViewById(R.id.wv_wheel)).setSelectedIndex(index);
        wheel.getView().findViewById(R.id.tv_wheel_right).performClick();
    }

    @Test
    public void promotionCustomersByOwnerDeliveryAndOrderThenTheSalesFigures() {
        String first = promoted("13751000030", "动态甲");
        String second = promoted("13751000031", "动态乙");
        String third = promoted("13751000032", "动态丙");
        register("13750000030", "secret1");
        String manager = login("13750000030", "secret1");
        handOut(manager, first, "s1");
        handOut(manager, second, "s2");
        // 王芳 makes 动态甲's order
        OrderSubmitBean order = new OrderSubmitBean();
        // The order is placed by the salesperson who received the first customer.
        order.setToken(login("13900000001", "123456"));
        order.setCustomerId(first);
        order.setRealname("动态甲");
        order.setAccountTotal("2000");
        order.setMoney("2000");
        order.setMoneytypes("1");
        order.setProductName("成考精品班");
        assertEquals("0", api().submitOrders(order).blockingFirst().getStatus());
        // Back to the manager's session, since the screen loads with whoever is logged in.
        login("13750000030", "secret1");
        // The promotion flag is stored by hand here, as the login screen would store it.
        SpUtils.put(RuntimeEnvironment.getApplication(), "isPromotion", "1");

        // as the work tab's 地推数据 entry starts it
        DtActivity dt = Robolectric.buildActivity(DtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DtActivity.class)).setup().get();
        RecyclerView list = dt.findViewById(R.id.dt_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The search text is shared by the three test customers' names, narrowing the list to
        // them.
        type(dt, R.id.et_dt_search, "动态");
        // Polls until the three appear in the order they were added.
        waitFor(() -> "动态甲,动态乙,动态丙".equals(names(list)));
        // The first customer has an order and shows its salesperson; the second has none, so its
        // order block is hidden; the third, not yet handed out, keeps its send button.
        assertEquals("已成单", text(row(list, 0), R.id.tv_order_own));
        assertEquals("王芳", text(row(list, 0), R.id.tv_dt_sale));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_order_des).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_dt_send).getVisibility());

        click(dt, R.id.tv_dt_data);
        waitFor(() -> dt.getSupportFragmentManager().findFragmentByTag("EMP") != null);
        RecyclerView sales = dt.getSupportFragmentManager().findFragmentByTag("EMP").getView().findViewById(R.id.rv_class);
        // Picking a salesperson in the EMP dialog limits the list to that person's customers, only
        // the second one here.
        row(sales, find(sales, R.id.tv_item, "李强")).performClick();
        waitFor(() -> "动态乙".equals(names(list)));
        assertEquals("数据归属李强", text(dt.findViewById(R.id.ll_dt1), R.id.tv_dt_data));
        // Delivery index 1 leaves only the customer not handed out; index 0 brings all three back.
        pick(dt, R.id.tv_dt_delivery, "DELIVERY", 1);
        waitFor(() -> "动态丙".equals(names(list)));
        pick(dt, R.id.tv_dt_delivery, "DELIVERY", 0);
        waitFor(() -> "动态甲,动态乙,动态丙".equals(names(list)));
        // Status index 1 leaves only the customer with an order.
        pick(dt, R.id.tv_dt_status, "STATUS", 1);
        waitFor(() -> "动态甲".equals(names(list)));

        // the sales' figures, best share of ordering customers first
        click(dt, R.id.tv_sale_data);
        SaleDataActivity figures = Robolectric.buildActivity(SaleDataActivity.class, nextStarted(dt)).setup().get();
        RecyclerView ranks = figures.findViewById(R.id.dt_data_rv);
        waitFor(() -> find(ranks, R.id.tv_rank_name, "李强") >= 0);
        View wang = row(ranks, find(ranks, R.id.tv_rank_name, "王芳"));
        // One ordering customer out of one handed out gives 100%, one order, and an average of
        // 2000 from the single 2000 order; the other salesperson has none, so 0%.
        assertEquals("100%", text(wang, R.id.tv_ratio));
        assertEquals("1条", text(wang, R.id.tv_rang_call_time));
        assertEquals("2000", text(wang, R.id.tv_rang_call_ave));
        assertEquals("0%", text(row(ranks, find(ranks, R.id.tv_rank_name, "李强")), R.id.tv_ratio));
        // The better share is ranked first.
        assertTrue(find(ranks, R.id.tv_rank_name, "王芳") < find(ranks, R.id.tv_rank_name, "李强"));

        // none is left waiting for the hand-out counts of other tests
        handOut(manager, third, "s3");
    }
}
