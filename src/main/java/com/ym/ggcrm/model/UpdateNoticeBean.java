/*
 * Write-only request object: setters fill it and nothing in the class reads the values back.
 */
package com.ym.ggcrm.model;

import java.util.List;

/**
 * Request body for updating or recalling an existing notice, identified by id.
 */
public class UpdateNoticeBean {

    /**
     * Unlike SaveNoticeBean there is no token field here, and the notice is picked by this id.
     */
    private String id;
    private String title;
    private String content;
    private int types;
    /**
     * The int fields hold 0 when their setter is never called.
     */
    private int isRecall;
    private List<String> employeeIdList;

    public void setId(String id) {
        this.id = id;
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
