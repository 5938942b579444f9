/*
 * Carries the current user's profile, contact details and permission switches, with count sitting
 * beside data at the top level rather than inside it.
 */
package com.ym.ggcrm.model;

/**
 * Response wrapper for the logged-in user's info; count is the group count, kept by callers as the is_group flag.
 */
public class UserInfoModel {

    private String status;
    /**
     * An int, so an absent count reads as 0.
     */
    private int count;
    /**
     * Stays null if nothing assigns it, and every profile getter is reached through it.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The user's profile, contact and call settings, and the permission flags (1 = on) with their labels.
     */
    public static class DataBean {

        private String name;
        private String position;
        private String duty;
        private String mobile;
        /**
         * Public and without a getter, so it can only be read straight from the field.
         */
        public String headImgUrl;
        private String weixinId;
        private String weixinUrl;
        private String workAddress;
        private String bfjMiniappCode;
        private String bfjQrCode;
        private String companyId;
        private String teamId;
        private String teamLeader;
        /**
         * dialPhone and linkurl are public yet also have getters, so they can be read either way.
         */
        public String dialPhone;
        public String linkurl;
        /**
         * The int switches read as 0, that is off, when the value is absent.
         */
        private int isInternet;
        private int isPrivateFolder;
        /**
         * isrecord, isNotice and isPromotion are Strings, not ints like the other switches, so
         * they need "1".equals(...) rather than == 1, and an absent value is null instead of 0.
         */
        private String isrecord;
        private String isNotice;
        private String isPromotion;
        private int isrank;
        /**
         * Each int switch from here on is followed by its label field: confirmMoneyName,
         * completeName, deliveryName and productName.
         */
        private int isconfirmMoney;
        private String confirmMoneyName;
        private int iscomplete;
        private String completeName;
        private int isdelivery;
        private String deliveryName;
        private int isproduct;
        private String productName;

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getDuty() {
            return duty;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWeixinId() {
            return weixinId;
        }

        public String getWeixinUrl() {
            return weixinUrl;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public String getBfjMiniappCode() {
            return bfjMiniappCode;
        }

        public String getBfjQrCode() {
            return bfjQrCode;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamLeader() {
            return teamLeader;
        }

        public String getDialPhone() {
            return dialPhone;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public int getIsInternet() {
            return isInternet;
        }

        public int getIsPrivateFolder() {
            return isPrivateFolder;
        }

        public String getIsrecord() {
            return isrecord;
        }

        public String getIsNotice() {
            return isNotice;
        }

        public String getIsPromotion() {
            return isPromotion;
        }

        public int getIsrank() {
            return isrank;
        }

        public int getIsconfirmMoney() {
            return isconfirmMoney;
        }

        public String getConfirmMoneyName() {
            return confirmMoneyName;
        }

        public int getIscomplete() {
            return iscomplete;
        }

        public String getCompleteName() {
            return completeName;
        }

        public int getIsdelivery() {
            return isdelivery;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public int getIsproduct() {
            return isproduct;
        }

        public String getProductName() {
            return productName;
        }
    }
}
