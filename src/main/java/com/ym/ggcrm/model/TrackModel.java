package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for a page of the follow-up (track) list.
 */
public class TrackModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One follow-up entry: the customer, course and class, and the last follow-up time.
     */
    public static class DataBean {

        /**
         * id belongs to the follow-up entry and customerId to the customer. The two are separate
         * values and not interchangeable.
         */
        private String id;
        private String customerId;
        private String realName;
        private String courseTypeSubclassName;
        private String productName;
        /**
         * This is a String, so any date parsing must handle null or empty text.
         */
        private String lasttime;

        public String getId() {
            return id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getRealName() {
            return realName;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public String getProductName() {
            return productName;
        }

        public String getLasttime() {
            return lasttime;
        }
    }
}
