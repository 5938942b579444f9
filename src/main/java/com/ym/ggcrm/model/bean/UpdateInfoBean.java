package com.ym.ggcrm.model.bean;

/**
 * Request body for updating the user's profile, settings or password; only the fields set are changed.
 */
public class UpdateInfoBean {

    private String id;
    private String token;
    private String name;
    private String mobile;
    private String weixinId;
    private String weixinUrl;
    private String headImgUrl;
    private String workAddress;
    private String duty;
    /**
     * These are Integer, not int, so an unset flag stays null rather than 0. Because the setters
     * take int, a flag cannot be cleared once it has been set.
     */
    private Integer isInternet;
    private Integer isPrivateFolder;
    private String linkurl;
    private String dialPhone;
    /**
     * verification is kept as text alongside password; nothing here checks either one.
     */
    private String verification;
    private String password;

    /**
     * A field never set stays null, and that is what marks it as unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setIsInternet(int isInternet) {
        this.isInternet = isInternet;
    }

    public void setIsPrivateFolder(int isPrivateFolder) {
        this.isPrivateFolder = isPrivateFolder;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setDialPhone(String dialPhone) {
        this.dialPhone = dialPhone;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
