/*
 * Robolectric tests of the logged-in user's submitted-orders list. The first test places one order
 * as another user and two as the viewer. It checks that only the viewer's orders show, newest
 * first, each with its deposit label, its waiting state and a visible cancel button. It also
 * checks that the sort button puts the older order first, that a name search leaves one order, and
 * that tapping it opens the order detail with its id. The second test shows another user cannot
 * cancel an order through the API, while its owner can cancel it from the list, leaving status
 * "4".
 */
package com.ym.ggcrm.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ui.activity.OrderDesActivity;
import com.ym.ggcrm.ui.activity.OrderTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class OrderSubmitActivityTest extends OrderTestBase {

    @Test
    public void ownOrdersSortedSearchedAndOpened() {
        register("13760000011", "pass123");
        // This order belongs to another user and must not appear in the viewer's list.
        order(login("13760000011", "pass123"), "13761000012", "孙外", "1", "5000");
        register("13760000010", "pass123");
        String token = login("13760000010", "pass123");
        String full = order(token, "13761000010", "钱多", "1", "5000");
        order(token, "13761000011", "钱少", "2", "1000");
        // as WorkFragment's 订单提交 entry opens it
        OrderSubmitActivity orders = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class)).setup().get();
        RecyclerView list = orders.findViewById(R.id.order_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // row(list, text) gives null when no row shows the text, so the other user's order is
        // absent.
        assertNull(row(list, "孙外"));
        // newest first, waiting for finance, which the sales may still cancel
        View first = row(list, 0);
        assertTrue(texts(first).contains("钱少"));
        assertTrue(texts(first).contains("元(定金)"));
        assertTrue(texts(first).contains("待确认收款"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_drawback_cancel).getVisibility());

        // After the sort tap, the older order 钱多 is expected in the first row.
        click(orders, R.id.iv_sort);
        waitFor(() -> texts(row(list, 0)).contains("钱多"));
        type(orders, R.id.et_order_finance_search, "钱多");
        click(orders, R.id.iv_search_submit);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, "钱多").performClick();
        Intent detail = nextStarted(orders);
        assertEquals(OrderDesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(full, detail.getStringExtra("DATA"));
    }

    @Test
    public void ownOrderWaitingForFinanceIsCancelled() {
        register("13760000013", "pass123");
        String other = login("13760000013", "pass123");
        register("13760000014", "pass123");
        String token = login("13760000014", "pass123");
        String id = order(token, "13761000014", "周取", "1", "5000");
        Map<String, String> cancel = new HashMap<>();
        cancel.put("id", id);
        cancel.put("status", "2");
        // The token is another user's, so this is a cancel attempt by someone who does not own the
        // order.
        cancel.put("token", other);
        // The server refuses with this message and leaves the order as it was.
        assertEquals("当前订单不能取消", api().sureClass(cancel).blockingFirst().getMessage());

        // The screen opens after the owner's login, so its list holds the owner's single order.
        OrderSubmitActivity orders = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class)).setup().get();
        RecyclerView list = orders.findViewById(R.id.order_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.tv_drawback_cancel).performClick();
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The state label changes to 已取消 after the cancel succeeds.
        waitFor(() -> "已取消".equals(((TextView) row(list, 0).findViewById(R.id.tv_order_state)).getText().toString()));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_drawback_cancel).getVisibility());
        // "4" is the stored status of the cancelled order.
        assertEquals("4", stored(token, id).getStatus());
    }
}
