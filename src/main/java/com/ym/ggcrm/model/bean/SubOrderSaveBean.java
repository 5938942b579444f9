/*
 * Collects the values of one sub-order save: amounts, card, transfer and exchange times, images,
 * order id, money type, pay type and remark. Every value, money amounts included, is a String, so
 * no parsing or range check happens here and callers must validate and convert them. There is no
 * constructor, so all fields start null and each must be set before use.
 */
package com.ym.ggcrm.model.bean;

import java.util.ArrayList;

public class SubOrderSaveBean {
    private String subActualMoney;
    private String subBackCard;
    private String transferTime;
    private String exchangeTime;
    /**
     * setSubImgList stores the caller's list itself, not a copy, so later changes to that list
     * show through getSubImgList.
     */
    private ArrayList<String> subImgList;
    /**
     * A single imgurl is kept apart from subImgList, and nothing here keeps the two in step.
     */
    private String imgurl;
    private String ordersId;
    private String moneytypes;
    /**
     * finalMoney and subActualMoney are independent Strings, and no relation between them is
     * enforced.
     */
    private String finalMoney;
    private String payType;
    private String remark;

    public String getSubActualMoney() {
        return subActualMoney;
    }

    public void setSubActualMoney(String subActualMoney) {
        this.subActualMoney = subActualMoney;
    }

    public String getSubBackCard() {
        return subBackCard;
    }

    public void setSubBackCard(String subBackCard) {
        this.subBackCard = subBackCard;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public ArrayList<String> getSubImgList() {
        return subImgList;
    }

    public void setSubImgList(ArrayList<String> subImgList) {
        this.subImgList = subImgList;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getMoneytypes() {
        return moneytypes;
    }

    public void setMoneytypes(String moneytypes) {
        this.moneytypes = moneytypes;
    }

    public String getFinalMoney() {
        return finalMoney;
    }

    public void setFinalMoney(String finalMoney) {
        this.finalMoney = finalMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
