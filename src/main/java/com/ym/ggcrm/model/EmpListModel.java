package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the employees of one team with their earnings.
 */
public class EmpListModel {

    private String status;
    /**
     * This is null until set, and getData returns it without copying.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One employee with avatar, name and earnings total.
     */
    public static class DataBean {

        private String employeeId;
        private String empName;
        private String empImgUrl;
        /**
         * Earnings are a String, so parse them before summing or ranking.
         */
        private String accountTotal;

        public String getEmployeeId() {
            return employeeId;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpImgUrl() {
            return empImgUrl;
        }

        public String getAccountTotal() {
            return accountTotal;
        }
    }
}
