package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for the current employee's group-order summary; count is 1 when the overdue
 * tab applies.
 */
public class OrderSingleModel {

    private String status;
    private String message;
    /**
     * An int flag as sent, not a row count; the class comment gives 1 as the overdue case.
     */
    private int count;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The employee's name, avatar and areas, income and deduction totals, and a notice message.
     */
    public static class DataBean {

        private String empname;
        private String empImgurl;
        /**
         * Null if the response omits the areas; nothing here turns that into an empty list.
         */
        private List<String> listAddress;
        private String allTotal;
        private String deductTotal;
        /**
         * This message is separate from the outer message field, which carries the response's own
         * message.
         */
        private String message;

        public String getEmpname() {
            return empname;
        }

        public String getEmpImgurl() {
            return empImgurl;
        }

        public List<String> getListAddress() {
            return listAddress;
        }

        public String getAllTotal() {
            return allTotal;
        }

        public String getDeductTotal() {
            return deductTotal;
        }

        public String getMessage() {
            return message;
        }
    }
}
