package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.model.bean.SubOrderSaveBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the order screens' tests: customers and orders made through the app's own API as the
 * customer and open-class screens make them, and finding rows in the screens' lists.
 */
public abstract class OrderTestBase extends ServerTestBase {



    /** The row of a list at the position, bound as the list binds it. */
    protected static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder rather than reading laid-out children, so rows off
        // screen or not yet laid out are found. The view returned is a copy, but its click
        // listener is bound as on screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row of a list showing the text; null while there is none. */
    protected static View row(RecyclerView list, String text) {
        // Gives null while the adapter is unset or no row shows the text. A matching row is bound
        // again for the return.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return row(list, i);
            }
        }
        return null;
    }

    /** Waits for the dialog with the tag and taps the row of its list showing the text. */
    protected static void pick(FragmentActivity activity, String tag, int listId, String text) {
        // Both the dialog and its list load asynchronously, so the wait covers the fragment and
        // the row.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && row(activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId), text) != null);
        row(activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId), text).performClick();
        // Lets the click's dismissal and result reach the activity before the caller goes on.
        idle();
    }

    /**
     * Orders the class 成考精品班 (5000) for a new customer as the open-class screen does, paid now
     * in full (moneytypes "1") or as a deposit ("2"), with one photo; returns the order's id.
     */
    protected static String order(String token, String mobile, String name, String moneytypes, String money) {
        OrderSubmitBean bean = new OrderSubmitBean();
        bean.setToken(token);
        // A customer is created for each order, so each call needs a new mobile.
        bean.setCustomerId(customer(token, mobile, name));
        bean.setRealname(name);
        bean.setMobile(mobile);
        bean.setAccountTotal("5000");
        bean.setMoney(money);
        bean.setMoneytypes(moneytypes);
        bean.setPayType("微信");
        bean.setCourseTypeSubclassName("成人高考");
        bean.setProductId("cr1");
        bean.setProductName("成考精品班");
        bean.setTypes("1");
        bean.setRemark("周末班");
        // The photo URL points at the test server, which serves the file.
        bean.setImageList(Collections.singletonList(server.url() + "files/banner.png"));
        // The test fails here unless the API answers with status "0".
        assertEquals("0", api().submitOrders(bean).blockingFirst().getStatus());
        return newest(token, mobile);
    }

    /** The id of the newest order of the student's mobile. */
    protected static String newest(String token, String mobile) {
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        query.put("types", "1");
        query.put("category", "1");
        query.put("condition", mobile);
        // Takes the first entry, so this relies on the list putting the newest order first. It
        // throws when the mobile has no order.
        return api().getOrder(query).blockingFirst().getData().get(0).getId();
    }

    /** A step of finance or review as FinanceDesActivity asks for it. */
    protected static void step(String token, String id, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        map.put("status", status);
        assertEquals("0", api().sureClass(map).blockingFirst().getStatus());
    }

    /** Pays the balance of a confirmed deposit order as BalActivity does. */
    protected static void payBalance(String id, String finalMoney) {
        SubOrderSaveBean bean = new SubOrderSaveBean();
        bean.setOrdersId(id);
        // Moneytypes "3" marks the balance payment, after "1" full and "2" deposit.
        bean.setMoneytypes("3");
        bean.setFinalMoney(finalMoney);
        bean.setPayType("银行转账");
        bean.setSubBackCard("招商银行");
        assertEquals("0", api().subOrder(bean).blockingFirst().getStatus());
    }

    protected static OrderDesModel.DataBean stored(String token, String id) {
        OrderDesModel.DataBean order = api().orderDes(id, token, 0).blockingFirst().getData();
        // Fails at once on a missing order, not with a null later.
        assertTrue(order != null);
        return order;
    }
}
