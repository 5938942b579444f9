/*
 * Holds a status string and one data object carrying two separate ranking lists, each row pairing
 * an employee name with a total kept as a String. Nothing in the code links a row in one list to a
 * row in the other, and every field is exposed through a getter only.
 */
package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the manager rankings.
 */
public class ManagerModel {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Two rankings: by valid calls and by earnings.
     */
    public static class DataBean {

        private List<ValidCallListBean> validCallList;
        private List<AccountTotalListBean> accountTotalList;

        public List<ValidCallListBean> getValidCallList() {
            return validCallList;
        }

        public List<AccountTotalListBean> getAccountTotalList() {
            return accountTotalList;
        }

        /**
         * One employee's valid call count.
         */
        public static class ValidCallListBean {

            private String employeeName;
            /**
             * Kept as a String, like the earnings total, so any numeric sort or sum must parse it
             * first and handle null or non-numeric values.
             */
            private String validCallTotal;

            public String getEmployeeName() {
                return employeeName;
            }

            public String getValidCallTotal() {
                return validCallTotal;
            }
        }

        /**
         * One employee's earnings total.
         */
        public static class AccountTotalListBean {

            private String employeeName;
            private String accountTotal;

            public String getEmployeeName() {
                return employeeName;
            }

            public String getAccountTotal() {
                return accountTotal;
            }
        }
    }
}
