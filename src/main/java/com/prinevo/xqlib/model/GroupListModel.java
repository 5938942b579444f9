/*
 * Holds one decoded page of group-buy orders: a status and message, a count, and the DataBean
 * rows, each carrying its own list of ListGroupBean members. The count field is read separately
 * from the list, so nothing here ties it to data.size(), and it reads 0 when absent. Fields are
 * private with getters only, so every value comes from whatever writes the fields directly.
 */
package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for a page of group-buy orders.
 */
public class GroupListModel {

    private String status;
    private String message;
    /**
     * Nothing in this class relates this value to the length of data.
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
     * One order: customer, course, group role and members, status codes and timestamps in
     * milliseconds.
     */
    public static class DataBean {

        private String id;
        private String customerId;
        private String employeeCustomerId;
        private String userNickname;
        private String customerMobile;
        private String courseTypeSubclassName;
        private String productName;
        private String groupCount;
        private String groupName;
        /**
         * The money field, like groupCount, is a string and needs parsing before arithmetic.
         */
        private String overdueMoney;
        /**
         * The fields isgroup, isdeal, isoverdue and status are ints with no meaning given in this
         * class, and each reads 0 when the field is absent.
         */
        private int isgroup;
        private int isdeal;
        private int isoverdue;
        private int status;
        /**
         * Each of these timestamps is 0 when absent, so check it before formatting.
         */
        private long addtime;
        private long overdueTime;
        private long finalLearnTime;
        /**
         * Null rather than empty when the order has no member list.
         */
        private List<ListGroupBean> listGroup;

        public String getId() {
            return id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getEmployeeCustomerId() {
            return employeeCustomerId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public String getProductName() {
            return productName;
        }

        public String getGroupCount() {
            return groupCount;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getOverdueMoney() {
            return overdueMoney;
        }

        public int getIsgroup() {
            return isgroup;
        }

        public int getIsdeal() {
            return isdeal;
        }

        public int getIsoverdue() {
            return isoverdue;
        }

        public int getStatus() {
            return status;
        }

        public long getAddtime() {
            return addtime;
        }

        public long getOverdueTime() {
            return overdueTime;
        }

        public long getFinalLearnTime() {
            return finalLearnTime;
        }

        public List<ListGroupBean> getListGroup() {
            return listGroup;
        }
    }
}
