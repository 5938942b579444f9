package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the pool query; count is how many customers can be claimed, data the other products.
 */
public class SeaDataModel {

    private String status;
    private String message;
    /**
     * This is an int, so it reads 0 when not filled in, the same as nothing left to claim.
     */
    private int count;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One other product, shown by its name.
     */
    public static class DataBean {

        private String ordersName;

        public String getOrdersName() {
            return ordersName;
        }
    }
}
