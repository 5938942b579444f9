package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper holding one page of the employee's customers.
 */
public class CustomerModel {

    /**
     * The reply's status is a String. Each row's status below is an int, so the two are tested
     * differently.
     */
    private String status;
    /**
     * This has no initializer, so it stays null rather than empty until the response fills it.
     * getData returns this same list, not a copy, so sorting it reorders this reply's rows.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One customer row: id is the employee-customer record id and customerId the customer's own
     * id. Flags such as isdial and isStudent are "0"/"1" Strings, while status and grade are ints.
     */
    public static class DataBean {

        private String id;
        private String customerId;
        private String realName;
        private String mobile;
        private String courseTypeSubclassName;
        private int grade;
        private int status;
        private String isdial;
        private String isStudent;
        private String lasttime;
        /**
         * days and callCount are Strings, so parse them before any arithmetic or numeric sort.
         */
        private String days;
        private String callCount;
        private String buyCourses;
        /**
         * Pinyin index letter ("#" for names that do not start with a letter); filled in on the
         * client for sorting, not sent by the server.
         */
        private String sortLetters;

        public String getId() {
            return id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public int getGrade() {
            return grade;
        }

        public int getStatus() {
            return status;
        }

        public String getIsdial() {
            return isdial;
        }

        public String getIsStudent() {
            return isStudent;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getDays() {
            return days;
        }

        public String getCallCount() {
            return callCount;
        }

        public String getBuyCourses() {
            return buyCourses;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        /**
         * This is the only setter in the row. Every other field keeps the value it was given.
         */
        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
