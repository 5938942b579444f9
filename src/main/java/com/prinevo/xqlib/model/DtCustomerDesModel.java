/*
 * Holds the decoded detail response for one promotion customer: a status and message around a
 * DataBean that pairs a SeaCustomerBean with that customer's list of OrdersRecordListBean rows. A
 * reader goes through getData() and then getSeaCustomer() or getOrdersRecordList(), checking each
 * step for null, since nothing in these classes sets a value. All three classes can only be read
 * from outside: their fields are private and they have getters only.
 */
package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for one promotion customer's details and order records.
 */
public class DtCustomerDesModel {

    private String status;
    private String message;
    /**
     * Null when the response carries no data object, and both nested getters are reached only
     * through it.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The customer itself and the orders made by them.
     */
    public static class DataBean {

        private SeaCustomerBean seaCustomer;
        private List<OrdersRecordListBean> ordersRecordList;

        public SeaCustomerBean getSeaCustomer() {
            return seaCustomer;
        }

        public List<OrdersRecordListBean> getOrdersRecordList() {
            return ordersRecordList;
        }

        /**
         * The customer's name, major, phone, status code, follow-up info, owner and timestamps.
         */
        public static class SeaCustomerBean {

            private String realName;
            private String courseTypeSubclassName;
            private String mobile;
            /**
             * An int, so an absent status reads as 0 and cannot be told apart from a real code of
             * 0.
             */
            private int status;
            /**
             * Kept as strings, so they need parsing before any arithmetic or comparison.
             */
            private String days;
            private String lastTimeStr;
            private String employeeName;
            /**
             * Long timestamps that are 0 when absent, which would format as the epoch if shown
             * without a check.
             */
            private long addtime;
            private long deliveryTime;

            public String getRealName() {
                return realName;
            }

            public String getCourseTypeSubclassName() {
                return courseTypeSubclassName;
            }

            public String getMobile() {
                return mobile;
            }

            public int getStatus() {
                return status;
            }

            public String getDays() {
                return days;
            }

            public String getLastTimeStr() {
                return lastTimeStr;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public long getAddtime() {
                return addtime;
            }

            public long getDeliveryTime() {
                return deliveryTime;
            }
        }

        /**
         * One order: time, course, seller, amount and commission.
         */
        public static class OrdersRecordListBean {

            private long addtime;
            private String productName;
            private String employeeName;
            /**
             * The amount and the commission ratio are strings, so neither can be summed or
             * compared numerically without parsing.
             */
            private String accountTotal;
            private String promotionRatio;

            public long getAddtime() {
                return addtime;
            }

            public String getProductName() {
                return productName;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public String getAccountTotal() {
                return accountTotal;
            }

            public String getPromotionRatio() {
                return promotionRatio;
            }
        }
    }
}
