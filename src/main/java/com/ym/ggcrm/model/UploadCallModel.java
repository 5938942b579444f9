package com.ym.ggcrm.model;

/**
 * Response wrapper for uploading call records: status and message only.
 */
public class UploadCallModel {

    private String status;
    /**
     * Only status and message come back; there is no data to read.
     */
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
