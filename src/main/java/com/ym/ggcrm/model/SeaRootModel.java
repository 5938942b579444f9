package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the public pool styles.
 */
public class SeaRootModel {

    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One pool style; the app reads none of its fields.
     */
    public static class DataBean {
    }
}
