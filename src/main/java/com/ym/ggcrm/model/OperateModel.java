/*
 * Holds a status string and a list of team rows, each giving team id, team and leader names and
 * two totals, all as Strings read through getters only.
 */
package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the per-team order statistics.
 */
public class OperateModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One team with its leader and its order and money totals.
     */
    public static class DataBean {

        private String teamId;
        private String teamName;
        private String leaderName;
        /**
         * Both totals are Strings, so arithmetic on them needs parsing, and a null or non-numeric
         * value must be handled.
         */
        private String accountTotal;
        private String studentTotal;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public String getAccountTotal() {
            return accountTotal;
        }

        public String getStudentTotal() {
            return studentTotal;
        }
    }
}
