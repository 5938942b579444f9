/*
 * Holds a status string, a message and a list of order rows for one page. Each row is a lighter
 * form of the detail order, with the same id, types and status keys. Here money is a String, while
 * the detail order keeps it as a double.
 */
package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for a page of orders.
 */
public class OrderListModel {

    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order row: customer, course, payment and status. Status is a numeric code kept as a
     * String.
     */
    public static class DataBean {

        private String id;
        private String types;
        private String status;
        /**
         * A separate String read beside status; the class does no mapping from the code to this
         * text, so both come as set.
         */
        private String statusName;
        private int moneytypes;
        /**
         * A long as in the detail order, while most other row fields are Strings, so it needs
         * converting before display.
         */
        private long addtime;
        private String realname;
        private String mobile;
        private String courseTypeSubclassName;
        private String productName;
        private String payType;
        /**
         * A String, unlike the detail order's double, so parse it before sums or comparisons and
         * expect null if it was never set.
         */
        private String money;
        private String remark;

        public String getId() {
            return id;
        }

        public String getTypes() {
            return types;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public int getMoneytypes() {
            return moneytypes;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public String getProductName() {
            return productName;
        }

        public String getPayType() {
            return payType;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }
    }
}
