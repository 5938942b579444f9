package com.ym.ggcrm.model;

/**
 * Response wrapper for the quick customer save; data holds the saved customer.
 */
public class QuickFirstModel {

    private String status;
    private String message;
    /**
     * No field is assigned in this class, so status, message and data stay null unless they are
     * filled in when the response is read.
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
     * The saved customer, posted on EventBus so the order step can use its ids, name and phone.
     */
    public static class DataBean {

        private String customerId;
        private String employeeCostomerId;
        private String realname;
        private String mobile;

        public String getCustomerId() {
            return customerId;
        }

        public String getEmployeeCostomerId() {
            return employeeCostomerId;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
