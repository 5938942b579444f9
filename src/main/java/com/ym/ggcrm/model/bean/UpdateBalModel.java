package com.ym.ggcrm.model.bean;

import java.util.List;

/**
 * Request body for updating the balance payment (sub-order) of an order.
 */
public class UpdateBalModel {

    /**
     * id picks the sub-order and ordersId the order it belongs to.
     */
    private String id;
    private String ordersId;
    private String types;
    private String mobile;
    /**
     * The caller's list is kept, not copied, so later changes to it reach this body.
     */
    private List<String> subImgList;
    private String remark;
    private String payType;
    /**
     * Amounts and times are Strings and are sent as set, with no parsing here.
     */
    private String finalMoney;
    private String exchangeTime;
    private String subBackCard;
    private String transferTime;
    private String subActualMoney;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSubImgList(List<String> subImgList) {
        this.subImgList = subImgList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setFinalMoney(String finalMoney) {
        this.finalMoney = finalMoney;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    /**
     * subBackCard and subActualMoney are the only fields that can be read back; the rest are
     * write-only.
     */
    public String getSubBackCard() {
        return subBackCard;
    }

    public void setSubBackCard(String subBackCard) {
        this.subBackCard = subBackCard;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public String getSubActualMoney() {
        return subActualMoney;
    }

    public void setSubActualMoney(String subActualMoney) {
        this.subActualMoney = subActualMoney;
    }
}
