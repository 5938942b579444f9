/*
 * Holds a status and one DataBean of money and student figures, exposed through getters and
 * setters.
 */
package com.ym.ggcrm.model;

public class OwnStatisticsModel {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both money fields are doubles that start at 0. unfinishedMoney is a string stored as
         * given, not derived from these two.
         */
        private double targetMoney = 0;
        private double finishMoney = 0;
        private String unfinishedMoney;
        /**
         * A boxed Long starting at 0L, so getAddtime returns 0 until set, but setAddtime(null)
         * makes it return null.
         */
        private Long addtime = 0L;
        /**
         * studentTotal is a string and stays null until set.
         */
        private String studentTotal;

        public Long getAddtime() {
            return addtime;
        }

        public void setAddtime(Long addtime) {
            this.addtime = addtime;
        }

        public String getStudentTotal() {
            return studentTotal;
        }

        public void setStudentTotal(String studentTotal) {
            this.studentTotal = studentTotal;
        }

        public double getTargetMoney() {
            return targetMoney;
        }

        public void setTargetMoney(double targetMoney) {
            this.targetMoney = targetMoney;
        }

        public double getFinishMoney() {
            return finishMoney;
        }

        public void setFinishMoney(double finishMoney) {
            this.finishMoney = finishMoney;
        }

        public String getUnfinishedMoney() {
            return unfinishedMoney;
        }

        public void setUnfinishedMoney(String unfinishedMoney) {
            this.unfinishedMoney = unfinishedMoney;
        }
    }
}
