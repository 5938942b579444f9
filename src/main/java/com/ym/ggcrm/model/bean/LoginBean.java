/*
 * Bundles login credentials and device details for one request; it has setters only.
 */
package com.ym.ggcrm.model.bean;

/**
 * Request body for logging in with a password or a verification code, plus device details.
 */
public class LoginBean {

    /**
     * All four device fields are Strings filled by the caller, and nothing in this class sets
     * them.
     */
    private String deviceName;
    private String deviceId;
    private String deviceType;
    private String deviceToken;
    private String mobile;
    /**
     * verification and password are separate fields, and whichever one the caller does not set
     * stays null.
     */
    private String verification;
    private String password;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
