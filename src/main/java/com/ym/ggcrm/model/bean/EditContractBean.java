/*
 * Holds one contract's edited fields for a save request, and nothing reads them back here.
 */
package com.ym.ggcrm.model.bean;

/**
 * Request body for saving an edited contract.
 */
public class EditContractBean {

    private String id;
    private String numberNo;
    private String title;
    private String startTime;
    /**
     * Spelled endtime, unlike startTime, with the same spelling in OrderSubmitBean.Co.
     */
    private String endtime;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setNumberNo(String numberNo) {
        this.numberNo = numberNo;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
