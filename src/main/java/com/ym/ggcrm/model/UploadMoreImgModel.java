package com.ym.ggcrm.model;

import java.util.ArrayList;

/**
 * Response wrapper for a multi-image upload; data holds the URLs of the uploaded images.
 */
public class UploadMoreImgModel {

    private String status;
    private String message;
    private ArrayList<String> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The caller gets this list itself, not a copy, so changes made through it alter the model.
     */
    public ArrayList<String> getData() {
        return data;
    }
}
