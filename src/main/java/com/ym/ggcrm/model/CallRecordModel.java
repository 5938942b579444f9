/*
 * Response holder with only getters. Gson fills the fields from JSON keys of the same names, so
 * renaming a field changes which key it reads. A missing key leaves a String null and a number 0.
 */
package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper holding one page of call records.
 */
public class CallRecordModel {

    private String status;
    private String message;
    /**
     * Null when the response has no data key, so check it before iterating.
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
     * One call record or log entry: the customer called, the employee who made it, the call
     * length (0 when not connected) and the time it was added.
     */
    public static class DataBean {

        private String id;
        private String customerId;
        private String customerName;
        private String customerMobile;
        private String employeeCostomerId;
        private String employeeId;
        private String employeeName;
        private String headImgUrl;
        private String identity;
        private String remark;
        private int types;
        /**
         * Gson also leaves this at 0 when the key is absent, the same value that marks a call not
         * connected.
         */
        private int callTime;
        /**
         * Held as a long, so values above the int limit of 2,147,483,647 are read without
         * overflow.
         */
        private long addtime;

        public String getId() {
            return id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getEmployeeCostomerId() {
            return employeeCostomerId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getIdentity() {
            return identity;
        }

        public String getRemark() {
            return remark;
        }

        public int getTypes() {
            return types;
        }

        public int getCallTime() {
            return callTime;
        }

        public long getAddtime() {
            return addtime;
        }
    }
}
