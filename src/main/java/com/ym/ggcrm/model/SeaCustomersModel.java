package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for a page of customers in the public pool.
 */
public class SeaCustomersModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One pool customer; select is a local flag set once the customer has been claimed.
     */
    public static class DataBean {

        private String id;
        private String realName;
        private String mobile;
        private String addtime;
        /**
         * Starts as false. setSelect changes this row in place, so every holder of the same
         * DataBean sees the claimed state.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddtime() {
            return addtime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
