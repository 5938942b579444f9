package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for a ranking list of employees or teams.
 */
public class RankDataModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ranking row: employee or team name, finished and target money, and whether it is the current user's row.
     */
    public static class DataBean {

        private String employeeName;
        private String employeeImg;
        private String teamName;
        /**
         * Both doubles start at 0.0. Dividing finishMoney by a targetMoney of 0 gives Infinity, or
         * NaN if both are 0, rather than throwing. 3000 / 10000 gives 0.3.
         */
        private double finishMoney;
        private double targetMoney;
        /**
         * This flag is a String, so compare it with equals and expect null when it is not filled
         * in.
         */
        private String isbelongme;

        public String getEmployeeName() {
            return employeeName;
        }

        public String getEmployeeImg() {
            return employeeImg;
        }

        public String getTeamName() {
            return teamName;
        }

        public double getFinishMoney() {
            return finishMoney;
        }

        public double getTargetMoney() {
            return targetMoney;
        }

        public String getIsbelongme() {
            return isbelongme;
        }
    }
}
