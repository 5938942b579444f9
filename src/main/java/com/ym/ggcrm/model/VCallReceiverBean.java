package com.ym.ggcrm.model;

/**
 * Event posted when a call has ended: the dialled mobile number and the path of its recording.
 */
public class VCallReceiverBean {

    private String mobile;
    private String path;

    /**
     * Both values are stored as given, null included. With no setters, they cannot change after
     * construction.
     */
    public VCallReceiverBean(String mobile, String path) {
        this.mobile = mobile;
        this.path = path;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPath() {
        return path;
    }
}
