/*
 * Holds a ranking result: an int count, a status string and a list of DataBean rows, one per
 * ranked entry. Each row mixes numeric fields, such as call time, call total and several targets
 * held as doubles or ints, with figures kept as Strings, such as the earnest, student and visit
 * totals. Callers must parse those String figures before comparing or summing them. Neither class
 * validates anything, and the list is stored and returned as the same reference.
 */
package com.ym.ggcrm.model;

import java.util.List;

public class StatisticsRankModel {
    /**
     * Unlike the count in StatisticsModel, this is a primitive int, so it reads 0 rather than null
     * when never set.
     */
    private int count;
    private String status;
    /**
     * getData returns null until setData is called, so callers must treat a missing list and an
     * empty list as separate cases.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class holding one row of the ranking; any field left unset defaults to 0 for
     * numbers and null for Strings and objects.
     */
    public static class DataBean {
        private double accountTotal;
        /**
         * The time is kept as a String, and no format is enforced here.
         */
        private String addtime;
        private double callTime;
        private int callTotal;
        private String earnestTotal;
        private String employeeId;
        private String id;
        private String realname;
        private String studentTotal;
        private String visitTotal;
        private double targetMoney;
        private double empTarget;
        private String headImgUrl;
        /**
         * timeTarget, totalTarget and vtotalTarget are plain doubles, and nothing here relates
         * them to callTime, callTotal or visitTotal, so any progress ratio is left to the caller.
         */
        private double timeTarget;
        private double totalTarget;
        private double vtotalTarget;//上门拜访目标
        /**
         * Counted separately from callTotal, and nothing here keeps it at or below callTotal.
         */
        private int validCallTotal;//有效电话

        public int getValidCallTotal() {
            return validCallTotal;
        }

        public void setValidCallTotal(int validCallTotal) {
            this.validCallTotal = validCallTotal;
        }

        public double getTargetMoney() {
            return targetMoney;
        }

        public void setTargetMoney(double targetMoney) {
            this.targetMoney = targetMoney;
        }

        public double getEmpTarget() {
            return empTarget;
        }

        public void setEmpTarget(int empTarget) {
            this.empTarget = empTarget;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public double getTimeTarget() {
            return timeTarget;
        }

        public void setTimeTarget(double timeTarget) {
            this.timeTarget = timeTarget;
        }

        public double getTotalTarget() {
            return totalTarget;
        }

        public void setTotalTarget(double totalTarget) {
            this.totalTarget = totalTarget;
        }

        public double getVtotalTarget() {
            return vtotalTarget;
        }

        public void setVtotalTarget(int vtotalTarget) {
            this.vtotalTarget = vtotalTarget;
        }

        public double getAccountTotal() {
            return accountTotal;
        }

        public void setAccountTotal(int accountTotal) {
            this.accountTotal = accountTotal;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public double getCallTime() {
            return callTime;
        }

        public void setCallTime(double callTime) {
            this.callTime = callTime;
        }

        public int getCallTotal() {
            return callTotal;
        }

        public void setCallTotal(int callTotal) {
            this.callTotal = callTotal;
        }

        public String getEarnestTotal() {
            return earnestTotal;
        }

        public void setEarnestTotal(String earnestTotal) {
            this.earnestTotal = earnestTotal;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getStudentTotal() {
            return studentTotal;
        }

        public void setStudentTotal(String studentTotal) {
            this.studentTotal = studentTotal;
        }

        public String getVisitTotal() {
            return visitTotal;
        }

        public void setVisitTotal(String visitTotal) {
            this.visitTotal = visitTotal;
        }

    }
}
