/*
 * Holds one statistics result: message, count and status strings, plus a single DataBean of day
 * and month figures. Every accessor is a plain get or set with no checks, so each field stays null
 * until its setter runs.
 */
package com.ym.ggcrm.model;

public class StatisticsModel {

    private String message;
    /**
     * Kept as a String here, unlike the int count in StatisticsRankModel, so it must be parsed
     * before any arithmetic.
     */
    private String count;
    /**
     * This is one object rather than a list, and getData returns null until setData is called.
     */
    private DataBean data;
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created without an outer StatisticsModel. The day group
     * covers call time, call total, earnest total and visit total, while the month group has a
     * student total in place of the visit total.
     */
    public static class DataBean {

        /**
         * All eight figures, durations included, are Strings, so callers parse them before
         * comparing or summing.
         */
        private String dayCallTime;
        private String dayCallTotal;
        private String dayEarnestTotal;
        private String dayVisitTotal;
        private String monthCallTime;
        private String monthCallTotal;
        private String monthEarnestTotal;
        private String monthStudentTotal;

        public String getDayCallTime() {
            return dayCallTime;
        }

        public void setDayCallTime(String dayCallTime) {
            this.dayCallTime = dayCallTime;
        }

        public String getDayCallTotal() {
            return dayCallTotal;
        }

        public void setDayCallTotal(String dayCallTotal) {
            this.dayCallTotal = dayCallTotal;
        }

        public String getDayEarnestTotal() {
            return dayEarnestTotal;
        }

        public void setDayEarnestTotal(String dayEarnestTotal) {
            this.dayEarnestTotal = dayEarnestTotal;
        }

        public String getDayVisitTotal() {
            return dayVisitTotal;
        }

        public void setDayVisitTotal(String dayVisitTotal) {
            this.dayVisitTotal = dayVisitTotal;
        }

        public String getMonthCallTime() {
            return monthCallTime;
        }

        public void setMonthCallTime(String monthCallTime) {
            this.monthCallTime = monthCallTime;
        }

        public String getMonthCallTotal() {
            return monthCallTotal;
        }

        public void setMonthCallTotal(String monthCallTotal) {
            this.monthCallTotal = monthCallTotal;
        }

        public String getMonthStudentTotal() {
            return monthStudentTotal;
        }

        public void setMonthStudentTotal(String monthStudentTotal) {
            this.monthStudentTotal = monthStudentTotal;
        }

        public String getMonthEarnestTotal() {
            return monthEarnestTotal;
        }

        public void setMonthEarnestTotal(String monthEarnestTotal) {
            this.monthEarnestTotal = monthEarnestTotal;
        }
    }
}
