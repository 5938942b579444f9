package com.ym.ggcrm.model.bean;

/**
 * Request body for the quick customer save that starts a quick order.
 */
public class QuickOrderBean {

    /**
     * The class has setters only, so any field not set stays null. Nothing here checks that token
     * or mobile were given.
     */
    private String token;
    private String mobile;
    private String realName;
    private String grade;
    private String weixinAccount;
    /**
     * birthDay is plain text and no date format is enforced here, so the text set is the text
     * sent.
     */
    private String birthDay;
    private String sex;
    /**
     * secondaryId and courseTypeSubclassName are kept as text and are not looked up against any
     * list here.
     */
    private String secondaryId;
    private String courseTypeSubclassName;
    private String learning;
    private String workPlace;
    private String character;
    private String address;
    /**
     * Every field is a String, even where the value comes from a fixed choice, so the caller
     * decides the exact text.
     */
    private String marriage;
    private String workPhone;
    private String duty;
    private String comment;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setCourseTypeSubclassName(String courseTypeSubclassName) {
        this.courseTypeSubclassName = courseTypeSubclassName;
    }

    public void setLearning(String learning) {
        this.learning = learning;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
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

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
