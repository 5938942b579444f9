/*
 * Holds a customer's edited fields for one update request, keyed by id; it has setters only.
 */
package com.ym.ggcrm.model.bean;

/**
 * Request body for updating a customer; statustypes is only set when the status may change.
 */
public class CustomerupdateBean {

    private String token;
    /**
     * The customer to update; there is no mobile field, so the number cannot be changed through
     * this body.
     */
    private String id;
    private String realName;
    /**
     * grade, birthDay, sex and marriage are Strings with no checks here, so the format is up to
     * the caller.
     */
    private String grade;
    private String weixinAccount;
    private String birthDay;
    private String sex;
    private String courseTypeSubclassName;
    private String character;
    private String address;
    private String marriage;
    private String duty;
    private String workPlace;
    private String workPhone;
    private String comment;
    private String secondaryId;
    /**
     * An int, so it holds 0, never null, when setIsPrivateFolder is not called.
     */
    private int isPrivateFolder;
    /**
     * Apart from the missing mobile field, this is the only difference from AddCustomerBean's set
     * of fields.
     */
    private String statustypes;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setWeixinAccount(String weixinAccount) {
        this.weixinAccount = weixinAccount;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCourseTypeSubclassName(String courseTypeSubclassName) {
        this.courseTypeSubclassName = courseTypeSubclassName;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setIsPrivateFolder(int isPrivateFolder) {
        this.isPrivateFolder = isPrivateFolder;
    }

    public void setStatustypes(String statustypes) {
        this.statustypes = statustypes;
    }
}
