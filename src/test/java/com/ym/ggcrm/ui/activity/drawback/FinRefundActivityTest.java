/*
 * Checks the finance refund screen, whose pager holds pending, handled and all-refund tabs, each
 * filtered by a mobile-number search. Two refunds are raised through the API and the second is
 * cancelled before the finance employee logs in, so the tabs should hold one, one and two rows.
 * Clicking a pending row must start RefundDesActivity showing that customer.
 */
package com.ym.ggcrm.ui.activity.drawback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.bean.SaveFundBean;
import com.ym.ggcrm.ui.activity.OrderTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FinRefundActivityTest extends OrderTestBase {

    /**
     * Raises a 500 refund on a new 5000 order for the given customer and asserts that the API
     * accepted it.
     */
    private static void refund(String token, String mobile, String name) {
        SaveFundBean ask = new SaveFundBean();
        ask.setToken(token);
        ask.setOrdersId(order(token, mobile, name, "1", "5000"));
        ask.setCustomerId(server.customerId(mobile));
        ask.setRefundMoney("500");
        ask.setRefundReason("家中有事");
        assertEquals("0", api().saveRefund(ask).blockingFirst().getStatus());
    }

    private static RecyclerView tab(FinRefundActivity refunds, int index) {
        ViewPager pager = refunds.findViewById(R.id.vp_finance);
        // Reaches the list inside the pager page at index through the adapter's fragment and its
        // view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.rc_finance);
    }

    @Test
    public void financeListsRefundsByStateAndOpensOne() {
        register("13760000030", "pass123");
        String token = login("13760000030", "pass123");
        refund(token, "13761000030", "褚一");
        refund(token, "13761000031", "褚二");
        Map<String, String> cancel = new HashMap<>();
        cancel.put("token", token);
        // get(1) is the second refund raised, the second customer's, so that one becomes
        // cancelled.
        cancel.put("id", server.refundsOf("13760000030").get(1).get("id").getAsString());
        cancel.put("status", "1");
        assertEquals("0", api().refundCancel(cancel).blockingFirst().getStatus());
        // the seed's finance employee, as WorkFragment's 退款 entry of the finance section opens it
        login("13890000004", "123456");
        FinRefundActivity refunds = Robolectric.buildActivity(FinRefundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinRefundActivity.class)).setup().get();
        // The search text is a prefix shared by both seeded customers' mobiles, so it narrows the
        // tabs to them.
        type(refunds, R.id.et_order_finance_search, "1376100003");
        click(refunds, R.id.iv_search_submit);
        RecyclerView open = tab(refunds, 0);
        RecyclerView handled = tab(refunds, 1);
        RecyclerView all = tab(refunds, 2);
        // One pending and one handled refund, with both in the all tab.
        waitFor(() -> open.getAdapter().getItemCount() == 1 && handled.getAdapter().getItemCount() == 1
                && all.getAdapter().getItemCount() == 2);
        assertNull( row(open, "褚二"));
        assertNull( row(handled, "褚一"));
        row(open, "褚一").performClick();
        Intent detail = nextStarted(refunds);
        assertEquals(RefundDesActivity.class.getName(), detail.getComponent().getClassName());
        RefundDesActivity des = Robolectric.buildActivity(RefundDesActivity.class, detail).setup().get();
        assertEquals("褚一", text(des, R.id.tv_rd_name));
    }
}
