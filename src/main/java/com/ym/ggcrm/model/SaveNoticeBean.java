package com.ym.ggcrm.model;

import java.util.List;

/**
 * Request body for saving a new notice; types 1 is public and 2 is for the listed employees only.
 */
public class SaveNoticeBean {

    private String token;
    private String title;
    private String content;
    /**
     * If the setter is never called this stays 0, which is neither 1 nor 2.
     */
    private int types;
    private int isRecall;
    /**
     * The list is stored by reference, so later changes to it show in this body.
     */
    private List<String> employeeIdList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setIsRecall(int isRecall) {
        this.isRecall = isRecall;
    }

    public void setEmployeeIdList(List<String> employeeIdList) {
        this.employeeIdList = employeeIdList;
    }
}
