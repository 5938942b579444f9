/*
 * Collects everything needed to create one order: the customer, the amounts and payment details,
 * the product, any images and an optional contract. It has only setters, and the contract travels
 * in the same body as the nested co object.
 */
package com.ym.ggcrm.model.bean;

import java.util.List;

/**
 * Request body for submitting a new order, with an optional contract in co.
 */
public class OrderSubmitBean {

    /**
     * Any String field whose setter is never called stays null.
     */
    private String token;
    /**
     * customerId, employeeCostomerId, realname and mobile match the four values
     * QuickFirstModel.DataBean exposes, so a quick-saved customer can fill them directly.
     */
    private String customerId;
    private String employeeCostomerId;
    private String realname;
    private String mobile;
    private String address;
    /**
     * accountTotal, money and actualMoney are Strings, so any total or remainder has to be worked
     * out by parsing them first.
     */
    private String accountTotal;
    private String money;
    private String payType;
    private String workPlace;
    private String ordersGroup;
    /**
     * The only numeric amount: a double that holds 0.0 if setDiscounts is never called, and, being
     * binary floating point, 0.1 + 0.2 stored here gives 0.30000000000000004 rather than 0.3.
     */
    private double discounts;
    private String exchangeTime;
    private String bankCard;
    private String transferTime;
    private String actualMoney;
    private String courseTypeSubclassName;
    private String productId;
    private String productName;
    /**
     * types and moneytypes are Strings, unlike the int types fields of CAllSaveBean and the notice
     * beans.
     */
    private String types;
    private String moneytypes;
    private String remark;
    private String remark1;
    private String remark2;
    /**
     * The setter stores the caller's list itself without copying it, so later changes to that list
     * also show up here.
     */
    private List<String> imageList;
    /**
     * Stays null when the order is submitted without a contract.
     */
    private Co co;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEmployeeCostomerId(String employeeCostomerId) {
        this.employeeCostomerId = employeeCostomerId;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAccountTotal(String accountTotal) {
        this.accountTotal = accountTotal;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setOrdersGroup(String ordersGroup) {
        this.ordersGroup = ordersGroup;
    }

    public void setDiscounts(double discounts) {
        this.discounts = discounts;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setCourseTypeSubclassName(String courseTypeSubclassName) {
        this.courseTypeSubclassName = courseTypeSubclassName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setMoneytypes(String moneytypes) {
        this.moneytypes = moneytypes;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setCo(Co co) {
        this.co = co;
    }

    /**
     * Contract attached to an order.
     */
    public static class Co {

        /**
         * Co has the same fields as EditContractBean, plus the contract image list.
         */
        private String id;
        private String title;
        private String numberNo;
        private String startTime;
        private String endtime;
        private String remark;
        /**
         * Like imageList, stored exactly as given, with no copy.
         */
        private List<String> contractImageList;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNumberNo(String numberNo) {
            this.numberNo = numberNo;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setContractImageList(List<String> contractImageList) {
            this.contractImageList = contractImageList;
        }
    }
}
