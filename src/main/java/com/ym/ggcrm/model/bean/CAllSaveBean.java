/*
 * Builds the save request for a call or a follow-up note; it has setters only, and nothing reads
 * the values here.
 */
package com.ym.ggcrm.model.bean;

/**
 * Request body for saving a call record (types 0) or a hand-written follow-up note (types 1).
 */
public class CAllSaveBean {

    /**
     * callTime and startTime are Strings, so the caller formats them before setting them.
     */
    private String callTime;
    private String customerId;
    /**
     * Defaults to 0 when setTypes is skipped, so a body built without it is a call record, not a
     * note.
     */
    private int types;
    private String employeeCostomerId;
    private String token;
    private String startTime;
    private String isbfj;
    private String ordersCrmId;
    private String remark;
    /**
     * isbfj and isunlock are Strings and stay null unless they are set.
     */
    private String isunlock;

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setEmployeeCostomerId(String employeeCostomerId) {
        this.employeeCostomerId = employeeCostomerId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setIsbfj(String isbfj) {
        this.isbfj = isbfj;
    }

    public void setOrdersCrmId(String ordersCrmId) {
        this.ordersCrmId = ordersCrmId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsunlock(String isunlock) {
        this.isunlock = isunlock;
    }
}
