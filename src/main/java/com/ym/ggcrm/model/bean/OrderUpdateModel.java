package com.ym.ggcrm.model.bean;

import java.util.List;

/**
 * Request body for updating an existing order by id; the contract uses OrderSubmitBean.Co.
 */
public class OrderUpdateModel {

    /**
     * The id picks the order to change; the other fields carry its new values.
     */
    private String id;
    private String token;
    private String mobile;
    private String status;
    private String address;
    /**
     * Amounts are Strings, so the text set is sent as it is, with no parsing or rounding here.
     */
    private String accountTotal;
    private String payType;
    private String money;
    private String transferTime;
    private String discounts;
    private String workPlace;
    private String ordersGroup;
    private String bankCard;
    private String exchangeTime;
    private String actualMoney;
    private String courseTypeSubclassName;
    private String productId;
    private String productName;
    private String types;
    private String moneytypes;
    private String remark;
    private String remark1;
    private String remark2;
    /**
     * The caller's list is kept, not copied, so changing it after the set changes this body too.
     */
    private List<String> imageList;
    /**
     * This shares its type with the submit body, so changing OrderSubmitBean.Co changes this
     * request as well.
     */
    private OrderSubmitBean.Co co;

    /**
     * The class has setters only, so nothing in it reads the fields back.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAccountTotal(String accountTotal) {
        this.accountTotal = accountTotal;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setOrdersGroup(String ordersGroup) {
        this.ordersGroup = ordersGroup;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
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

    public void setCo(OrderSubmitBean.Co co) {
        this.co = co;
    }
}
