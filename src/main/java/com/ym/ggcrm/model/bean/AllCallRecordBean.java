package com.ym.ggcrm.model.bean;

import java.util.List;

/**
 * Request body for uploading several local call records at once.
 */
public class AllCallRecordBean {

    private String token;
    private String employeeId;
    private List<CrListBean> crList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * The caller's list itself is stored, so records added to it after this call are part of this
     * body too.
     */
    public void setCrList(List<CrListBean> crList) {
        this.crList = crList;
    }
}
