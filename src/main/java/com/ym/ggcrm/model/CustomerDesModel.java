/*
 * The outer wrapper is read once from the detail response, while the nested DataBean is what gets
 * kept and passed on. Only DataBean is Serializable, so the wrapper itself cannot go into an
 * Intent extra.
 */
package com.ym.ggcrm.model;

import java.io.Serializable;

/**
 * Response wrapper holding one customer's details.
 */
public class CustomerDesModel {

    private String status;
    /**
     * Null when the response has no data key, so check status and this before reading the profile.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A customer's profile as shown and edited on the detail screens; it is passed between screens
     * as a Serializable. id is the customer id and employeeCustomerId the employee's record of it.
     */
    public static class DataBean implements Serializable {

        /**
         * All fields are Strings or ints, so serializing the bean pulls in no other classes that
         * would need to be Serializable.
         */
        private String id;
        private String employeeCustomerId;
        private String realName;
        private String mobile;
        private String weixinAccount;
        private String birthday;
        private String sex;
        private String character;
        private String address;
        private String marriage;
        private String workPlace;
        private String duty;
        private String workPhone;
        private String comment;
        /**
         * An int, so a missing key reads as 0 and cannot be told apart from a real grade of 0.
         */
        private int grade;
        private String courseTypeSubclassName;
        private String secondaryId;
        private String secondaryName;
        /**
         * Also reads as 0 when the key is absent.
         */
        private int isPrivateFolder;
        /**
         * Kept as a String, so any numeric text arrives unparsed and a missing key gives null.
         */
        private String lasttime;
        private String days;

        public String getId() {
            return id;
        }

        public String getEmployeeCustomerId() {
            return employeeCustomerId;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWeixinAccount() {
            return weixinAccount;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public String getCharacter() {
            return character;
        }

        public String getAddress() {
            return address;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public String getDuty() {
            return duty;
        }

        public String getWorkPhone() {
            return workPhone;
        }

        public String getComment() {
            return comment;
        }

        public int getGrade() {
            return grade;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public String getSecondaryId() {
            return secondaryId;
        }

        public String getSecondaryName() {
            return secondaryName;
        }

        public int getIsPrivateFolder() {
            return isPrivateFolder;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getDays() {
            return days;
        }
    }
}
