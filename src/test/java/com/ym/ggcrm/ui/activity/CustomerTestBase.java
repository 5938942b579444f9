package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.AddCustomerBean;

/**
 * Base of the customer screens' tests: a customer added through the API, and rows of lists.
 */
public abstract class CustomerTestBase extends ServerTestBase {

    /** Adds a customer of the category 一般意向 (k12), 1 star, learning 雅思; returns what the server stores. */
    protected static JsonObject addCustomer(String token, String mobile, String name) {
        // Every test customer gets the same fixed grade, sex, course and category.
        AddCustomerBean bean = new AddCustomerBean();
        bean.setToken(token);
        bean.setMobile(mobile);
        bean.setRealName(name);
        bean.setGrade("1");
        bean.setSex("女");
        bean.setCourseTypeSubclassName("雅思");
        bean.setSecondaryId("k12");
        assertEquals("0", api().customerAdd(bean).blockingFirst().getStatus());
        // Returns the server's stored record, not the API reply.
        return server.customer(mobile);
    }

    /** Clicks a row of a list once it has been laid out. */
    protected static void clickRow(RecyclerView list, int position) {
        // The holder is null until the row has been laid out, so this waits for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static String str(JsonObject record, String field) {
        // A missing field makes get return null and this throw.
        return record.get(field).getAsString();
    }
}
