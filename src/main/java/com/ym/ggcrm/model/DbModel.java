package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the to-do message list.
 */
public class DbModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One to-do message with its read state and the customer or order it points to. Unlike the
     * wrapper's status, this status is a number that picks the screen to open.
     */
    public static class DataBean {

        private String id;
        private String title;
        /**
         * addtime is a String here, while the order and notice models hold it as a long.
         */
        private String addtime;
        private String label;
        /**
         * isRead is an int, while CustomerModel's isdial uses "0"/"1" Strings, so the two flags
         * are tested differently.
         */
        private int isRead;
        private int status;
        /**
         * customerId and employeeCustomerId are separate ids, just as id and customerId are in
         * CustomerModel. Do not use one for the other.
         */
        private String customerId;
        private String employeeCustomerId;
        private String ordersId;
        private int types;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getLabel() {
            return label;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getStatus() {
            return status;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getEmployeeCustomerId() {
            return employeeCustomerId;
        }

        public String getOrdersId() {
            return ordersId;
        }

        public int getTypes() {
            return types;
        }
    }
}
