/*
 * Holds refund candidates as a two-level tree: each customer entry carries its own list of orders,
 * and only these nested levels, not this outer wrapper, implement Serializable.
 */
package com.ym.ggcrm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper for the customers a refund can be made for, each with their orders.
 */
public class RefundCustomerModel {

    private String status;
    /**
     * An ArrayList rather than a List, so the whole customer list can be passed on as a
     * Serializable value; it stays null if nothing assigns it.
     */
    private ArrayList<DataBean> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One customer with the orders that can be refunded.
     */
    public static class DataBean implements Serializable {

        /**
         * Key of this customer entry; the orders under list belong to this customer.
         */
        private String customrId;
        private String realname;
        /**
         * Declared as ArrayList so that serializing a DataBean also serializes its orders; this
         * works only because ListBean implements Serializable too, otherwise writing it would
         * throw NotSerializableException.
         */
        private ArrayList<ListBean> list;

        public String getCustomrId() {
            return customrId;
        }

        public String getRealname() {
            return realname;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        /**
         * One order of the customer; status 1 marks a deposit order.
         */
        public static class ListBean implements Serializable {

            /**
             * Each order repeats the customer's realname and mobile, so one row can be shown
             * without its parent entry.
             */
            private String id;
            private String realname;
            private String mobile;
            private String productName;
            private String payType;
            /**
             * money and accountTotal are Strings, so they must be parsed before any sum or
             * comparison, and a non-numeric value fails at that parse, not here.
             */
            private String money;
            private String accountTotal;
            /**
             * An int, so an absent value reads as 0, which never matches the deposit value 1.
             */
            private int status;
            private String addtime;

            public String getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getMobile() {
                return mobile;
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

            public String getAccountTotal() {
                return accountTotal;
            }

            public int getStatus() {
                return status;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}
