package com.ym.ggcrm;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.model.bean.OrderSubmitBean;

import java.util.HashMap;
import java.util.Map;

/**
 * What the statistics tests store through the app's API (employees with a name, call records,
 * orders), and the rows of the rank lists as the user sees them.
 */
public final class StatsRecords {

    /**
     * Only static helpers; never instantiated.
     */
    private StatsRecords() {
    }

    /** Registers a company owner called name. */
    public static void registerAs(String mobile, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("companyName", "测试公司");
        params.put("companyOwnerName", name);
        params.put("mobile", mobile);
        params.put("code", ServerTestBase.sendCode(mobile, "1"));
        // Every owner registered here has the password 123456.
        params.put("password", "123456");
        assertEquals("0", ServerTestBase.api().registerAction(params).blockingFirst().getStatus());
    }

    /** Stores a call record (types 0) or a written follow-up (types 1) as the customer screens do. */
    public static void saveCall(String token, String customerId, int types, int seconds, String startTime) {
        CAllSaveBean bean = new CAllSaveBean();
        bean.setToken(token);
        bean.setCustomerId(customerId);
        bean.setTypes(types);
        bean.setCallTime(String.valueOf(seconds));
        bean.setStartTime(startTime);
        // Only a follow-up (types 1) carries a remark; a call record's remark is empty.
        bean.setRemark(types == 1 ? "已回访" : "");
        assertEquals("0", ServerTestBase.api().callSave(bean).blockingFirst().getStatus());
    }

    public static void saveOrder(String token, String customerId, String accountTotal, String money) {
        OrderSubmitBean bean = new OrderSubmitBean();
        bean.setToken(token);
        bean.setCustomerId(customerId);
        bean.setAccountTotal(accountTotal);
        bean.setMoney(money);
        bean.setMoneytypes("2");
        bean.setRealname("学员");
        bean.setProductName("精品班");
        assertEquals("0", ServerTestBase.api().submitOrders(bean).blockingFirst().getStatus());
    }

    /** The row at position, bound by the list's own adapter. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound on each call, so rows off screen or before layout
        // can be read, but the view is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The position of the first row whose view nameId shows name, -1 when none does. */
    public static int find(RecyclerView list, int nameId, String name) {
        // A list without an adapter has no rows and gives -1.
        int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < rows; i++) {
            TextView text = row(list, i).findViewById(nameId);
            // contentEquals compares the shown CharSequence directly; rows without the view are
            // passed over.
            if (text != null && name.contentEquals(text.getText())) {
                return i;
            }
        }
        return -1;
    }

}
