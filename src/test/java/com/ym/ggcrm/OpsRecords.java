package com.ym.ggcrm;

import static org.junit.Assert.assertEquals;

import com.ym.ggcrm.model.bean.OrderSubmitBean;

/**
 * What the own data, operations and promotion tests store through the app's API: orders of a
 * major for new customers.
 */
public final class OpsRecords {

    private OpsRecords() {
    }

    /** An order of the major for a new customer of the caller, as the open-class screen makes it. */
    public static void sell(String token, String mobile, String total, String major) {
        OrderSubmitBean bean = new OrderSubmitBean();
        bean.setToken(token);
        // The name is "学员" plus the mobile from index 8, so "13791000010" gives "学员010"; a mobile
        // shorter than 8 characters throws.
        bean.setCustomerId(ServerTestBase.customer(token, mobile, "学员" + mobile.substring(8)));
        bean.setRealname("学员");
        bean.setAccountTotal(total);
        bean.setMoney(total);
        bean.setMoneytypes("1");
        bean.setCourseTypeSubclassName(major);
        // Every order in these tests is for this one product name.
        bean.setProductName("精品班");
        assertEquals("0", ServerTestBase.api().submitOrders(bean).blockingFirst().getStatus());
    }
}
