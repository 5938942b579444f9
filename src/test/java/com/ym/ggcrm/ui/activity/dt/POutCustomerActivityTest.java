/*
 * Tests the hand-out screen in both of its modes: a single customer sent to one chosen
 * salesperson, and a count of waiting customers shared among several. Customers are added by the
 * seed promoter, a fresh manager account with the promotion flag opens the screen through
 * createIntent, and the server's customer record is read back as owner id and delivery flag. The
 * single case also follows the customer's order into the detail screen.
 */
package com.ym.ggcrm.ui.activity.dt;

import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.AddCustomerBean;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class POutCustomerActivityTest extends ServerTestBase {

    /** A customer the seed's ground promoter 冯地推 brings in; returns its id. */
    private static String promoted(String mobile, String name) {
        AddCustomerBean bean = new AddCustomerBean();
        bean.setToken(login("13890000003", "123456"));
        bean.setMobile(mobile);
        bean.setRealName(name);
        bean.setCourseTypeSubclassName("成人高考");
        assertEquals("0", api().customerAdd(bean).blockingFirst().getStatus());
        return server.customerId(mobile);
    }

    /** A company owner who hands customers out, logged in as the login screen stores it. */
    private static void manager(String mobile) {
        register(mobile, "secret1");
        login(mobile, "secret1");
        SpUtils.put(RuntimeEnvironment.getApplication(), "isPromotion", "1");
    }

    /** Opens the screen as the customer dynamics list does, through Navigation. */
    private static POutCustomerActivity open(String isPl, String realName, String customerId) {
        // The tests pass "0" with a name and id for one customer, and "1" with blanks for a batch.
        return Robolectric.buildActivity(POutCustomerActivity.class,
                POutCustomerActivity.createIntent(RuntimeEnvironment.getApplication(), isPl, realName, customerId)).setup().get();
    }

    private static void choose(POutCustomerActivity out, String name) {
        RecyclerView sales = out.findViewById(R.id.rv_pout);
        // Waits for the salesperson list to load, then clicks the row with that name.
        waitFor(() -> find(sales, R.id.tv_emp_name, name) >= 0);
        row(sales, find(sales, R.id.tv_emp_name, name)).performClick();
    }

    private static String owner(String mobile) {
        JsonObject c = server.customer(mobile);
        // Joins the owner id and the promotionDelivery flag as id/flag, so "n2/1" reads owner n2
        // with the flag at 1.
        return c.get("employeeId").getAsString() + "/" + c.get("promotionDelivery").getAsInt();
    }

    private static String shown(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    @Test
    public void oneCustomerGoesToTheChosenSalesWhoseOrderShowsInItsDetail() {
        String id = promoted("13891000030", "马云飞");
        manager("13890000030");
        POutCustomerActivity out = open("0", "马云飞", id);
        // Single mode shows 数据分配 as its title and the customer's name.
        assertEquals("数据分配", shown(out, R.id.tv_toolbar_blue_name));
        assertEquals("马云飞", shown(out, R.id.pout_name));
        choose(out, "郑组员");
        click(out, R.id.tv_sure);
        waitFor(out::isFinishing);
        assertEquals("派发成功", ShadowToast.getTextOfLatestToast());
        // The customer now belongs to the chosen salesperson, with the delivery flag set.
        assertEquals("n2/1", owner("13891000030"));

        // 郑组员 makes the customer's order; its detail shows it with the promoter's share
        OrderSubmitBean order = new OrderSubmitBean();
        // The new owner places the order in its own session; the manager logs back in before the
        // detail screen opens.
        order.setToken(login("13890000002", "123456"));
        order.setCustomerId(id);
        order.setRealname("马云飞");
        order.setAccountTotal("5000");
        order.setMoney("5000");
        order.setMoneytypes("1");
        order.setProductName("成考精品班");
        assertEquals("0", api().submitOrders(order).blockingFirst().getStatus());
        login("13890000030", "secret1");
        DtDesActivity des = Robolectric.buildActivity(DtDesActivity.class,
                DtDesActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        RecyclerView list = des.findViewById(R.id.rv_des);
        // Two rows: the customer first, then the order.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View customer = row(list, 0);
        assertEquals("马云飞", text(customer, R.id.tv_des_name));
        assertEquals(View.VISIBLE, customer.findViewById(R.id.tv_des_order_status).getVisibility());
        assertEquals("专业:  成人高考", text(customer, R.id.tv_des_major));
        assertEquals("销售人员:  ", text(customer, R.id.tv_des_member_tag));
        assertEquals("郑组员", text(customer, R.id.tv_des_member));
        View orderRow = row(list, 1);
        assertEquals("成单课程:  成考精品班", text(orderRow, R.id.tv_des_order_course));
        assertEquals("成单人员:  郑组员", text(orderRow, R.id.tv_des_order_member));
        assertEquals("  5000", text(orderRow, R.id.tv_des_order_money));
        // The promoter's share of the 5000 order is 500, a tenth.
        assertEquals("500", text(orderRow, R.id.tv_des_order_get1));
    }

    @Test
    public void aCountOfWaitingCustomersIsSharedOutAndAHandedOutOneIsRefused() {
        promoted("13891000031", "牛一");
        String second = promoted("13891000032", "牛二");
        manager("13890000031");
        // Batch mode takes no name or id and shows 批量派发数据 as its title.
        POutCustomerActivity out = open("1", "", "");
        assertEquals("批量派发数据", shown(out, R.id.tv_toolbar_blue_name));
        // Two are waiting, the two just added, which relies on no earlier customer still waiting.
        waitFor(() -> "2".equals(shown(out, R.id.tv_out_nosend)));
        choose(out, "吴组长");
        choose(out, "郑组员");
        type(out, R.id.et_count, "3");
        click(out, R.id.tv_sure);
        // 3 is more than the two waiting, so the screen refuses with the allowed range 1 to 2 and
        // stays open.
        assertEquals("当前可派发范围 1 - 2", ShadowToast.getTextOfLatestToast());
        type(out, R.id.et_count, "2");
        click(out, R.id.tv_sure);
        waitFor(out::isFinishing);
        assertEquals("派发成功", ShadowToast.getTextOfLatestToast());
        // Two customers among two salespeople: each gets one, in the order the salespeople were
        // chosen.
        assertEquals("n1/1", owner("13891000031"));
        assertEquals("n2/1", owner("13891000032"));

        // a list opened before shows 牛二 still waiting
        POutCustomerActivity stale = open("0", "牛二", second);
        choose(stale, "吴组长");
        click(stale, R.id.tv_sure);
        // The stale single hand-out reaches the server, which refuses it with 该客户已派发 and keeps the
        // earlier owner.
        waitFor(() -> "该客户已派发".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("n2/1", owner("13891000032"));
    }
}
