package com.ym.ggcrm.model;

/**
 * Plain response with no payload: the status ("0" on success) and the server message.
 */
public class BaseModel {

    /**
     * status is a String, so compare it with equals("0"), not as a number.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
