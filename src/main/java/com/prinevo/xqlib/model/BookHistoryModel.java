/*
 * Holds one decoded page of income and expense records: an outer status and message with a list of
 * DataBean rows. Every field is private, with a getter and no setter or constructor, so values can
 * only be written into the fields directly, for example by reflection. Any field the source leaves
 * out keeps its Java default: null, or 0 for the numbers. Read status before data, because data is
 * null when it is absent.
 */
package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for a page of income and expense records.
 */
public class BookHistoryModel {

    private String status;
    private String message;
    /**
     * Null rather than an empty list when the response has no data field, so check it before
     * iterating.
     */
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
     * One record; activity_type tells a group order (0), an activity order (1) and ground
     * promotion data (2) apart, and types 1 marks income.
     */
    public static class DataBean {

        /**
         * An int, so a missing value reads as 0, which is the same code as a group order.
         */
        private int activity_type;
        private String activity_name;
        /**
         * This also reads 0 when absent; only the value 1 has a meaning in this class.
         */
        private int types;
        /**
         * Amounts are kept as text rather than as parsed numbers, so they need parsing before any
         * arithmetic.
         */
        private String money;
        private String userNickname;
        private String mobile;
        private String productName;
        private String productPrice;
        private String comment;
        private int isgroup;
        private String groupCount;
        private String groupName;
        private String employeeName;
        private long addtime;
        /**
         * 0 when there is no limit time.
         */
        private long overdueTime;

        public int getActivity_type() {
            return activity_type;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public int getTypes() {
            return types;
        }

        public String getMoney() {
            return money;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getComment() {
            return comment;
        }

        public int getIsgroup() {
            return isgroup;
        }

        public String getGroupCount() {
            return groupCount;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public long getAddtime() {
            return addtime;
        }

        public long getOverdueTime() {
            return overdueTime;
        }
    }
}
