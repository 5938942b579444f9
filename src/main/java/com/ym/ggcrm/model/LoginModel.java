package com.ym.ggcrm.model;

/**
 * Response wrapper for a login: count carries the group flag and data the user profile.
 */
public class LoginModel {

    private String status;
    private String message;
    /**
     * count is an int with no initializer, so it reads 0 until set, and an absent value cannot be
     * told from 0.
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
     * The logged-in user with token, role, feature switches and calling line.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String token;
        private String position;
        /**
         * The switches mix types: isapp, isNotice, isdata, isrecord and isPromotion are Strings,
         * while isPrivateFolder and isInternet are ints. Test each with its own type.
         */
        private String isapp;
        private String isNotice;
        private String isdata;
        /**
         * These two ints read 0 until set, the same as an explicit 0.
         */
        private int isPrivateFolder;
        private int isInternet;
        private String isrecord;
        private String isPromotion;
        /**
         * Public as well as having a getter, because the login screen reads it both ways.
         */
        public String linkurl;
        /**
         * Public for the same reason as linkurl.
         */
        public String dialPhone;
        /**
         * courseTypeSubclassName uses the same field name as in CustomerModel and MessagesModel,
         * so values can be matched with equals.
         */
        private String courseTypeSubclassName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getToken() {
            return token;
        }

        public String getPosition() {
            return position;
        }

        public String getIsapp() {
            return isapp;
        }

        public String getIsNotice() {
            return isNotice;
        }

        public String getIsdata() {
            return isdata;
        }

        public int getIsPrivateFolder() {
            return isPrivateFolder;
        }

        public int getIsInternet() {
            return isInternet;
        }

        public String getIsrecord() {
            return isrecord;
        }

        public String getIsPromotion() {
            return isPromotion;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getDialPhone() {
            return dialPhone;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }
    }
}
