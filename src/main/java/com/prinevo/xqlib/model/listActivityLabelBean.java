package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for the list of activity labels offered as a booking history filter.
 */
public class listActivityLabelBean {

    private String status;
    private String message;
    /**
     * Labels are plain strings with no ids, so each one is known only by its text.
     */
    private List<String> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
