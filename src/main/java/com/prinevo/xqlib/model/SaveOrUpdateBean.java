package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Request body for saving a work log or draft: its texts and remark, recipient ids, status, retry flag and
 * images; id is set only when an existing log is updated.
 */
public class SaveOrUpdateBean {

    private String token;
    /**
     * Left unset for a new log; set only to update an existing one.
     */
    private String id;
    private String finishWork;
    private String unfinishWork;
    private String coordinatedWork;
    private String remark;
    /**
     * A single string rather than a list; the recipient ids must be joined before setting it.
     */
    private String employeeIds;
    private String status;
    /**
     * An int flag rather than a boolean, sent as set; 0 unless setIsretry is called.
     */
    private int isretry;
    /**
     * Image entries carry only their URL, set through ImgListBean.setImgUrl.
     */
    private List<ImgListBean> imgList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFinishWork(String finishWork) {
        this.finishWork = finishWork;
    }

    public void setUnfinishWork(String unfinishWork) {
        this.unfinishWork = unfinishWork;
    }

    public void setCoordinatedWork(String coordinatedWork) {
        this.coordinatedWork = coordinatedWork;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEmployeeIds(String employeeIds) {
        this.employeeIds = employeeIds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsretry(int isretry) {
        this.isretry = isretry;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }
}
