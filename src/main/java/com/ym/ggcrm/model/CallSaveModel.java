package com.ym.ggcrm.model;

/**
 * Response to saving a call record; data is a string handed on to the view as is.
 */
public class CallSaveModel {

    private String status;
    private String message;
    /**
     * data may be null, and it is passed to the view unchanged.
     */
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
