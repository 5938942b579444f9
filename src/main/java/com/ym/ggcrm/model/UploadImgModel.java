package com.ym.ggcrm.model;

/**
 * Response wrapper for a single image upload; data is the URL of the uploaded image.
 */
public class UploadImgModel {

    private String status;
    private String message;
    /**
     * This is null when not filled in, so check it before loading the URL.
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
