/*
 * Carries one page of refund records, each a flat Serializable row that can be passed on whole.
 */
package com.ym.ggcrm.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a page of refund records.
 */
public class RefundModel {

    private String status;
    /**
     * Stays null if nothing assigns it, so callers check it before iterating.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One refund record; status 0 is pending, 1 cancelled and 2 refunded. addtime is a numeric time string.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so one is derived from the class shape, and adding or
         * removing a field makes older serialized copies unreadable.
         */
        private String id;
        private String realname;
        private String mobile;
        private String workPlace;
        /**
         * The amount is kept as text and has to be parsed before any arithmetic.
         */
        private String refundMoney;
        private String refundReason;
        private String paytype;
        private String remark;
        private String imgurl;
        /**
         * Parse before comparing times: as Strings, "9" sorts after "10".
         */
        private String addtime;
        /**
         * An int, so a missing status reads as 0 and is shown as pending.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getRemark() {
            return remark;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getAddtime() {
            return addtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
