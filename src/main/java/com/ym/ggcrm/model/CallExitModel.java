package com.ym.ggcrm.model;

/**
 * Response to the check whether a phone number already has a call record.
 */
public class CallExitModel {

    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Payload of the check; the code passes it on without reading any of its values.
     */
    public static class DataBean {
    }
}
