package com.ym.ggcrm.model.bean;

/**
 * Request body for applying for a refund on one order of a customer.
 */
public class SaveFundBean {

    private String token;
    private String customerId;
    private String ordersId;
    /**
     * refundMoney is text, so nothing here checks that it is a number or within the order's
     * amount.
     */
    private String refundMoney;
    private String refundReason;
    private String paytype;
    private String remark;
    /**
     * This holds a single image as one string, unlike the image lists of the order bodies.
     */
    private String imgurl;
    /**
     * refundTime is kept as text in whatever format the caller uses.
     */
    private String refundTime;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }
}
