package com.ym.ggcrm.model.entry;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One call record kept locally until it is uploaded; type "0" is not uploaded yet, "1" is.
 */
@Entity
public class PhoneInfoModel {

    /**
     * Leave the id null on insert so that greenDAO assigns the next one.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The fields are public and also have setters; both routes write the same values.
     */
    public String mobile;
    public String realName;
    public String startTime;
    public String callTime;
    /**
     * type holds "0" or "1" as text, so compare it with equals, never with ==.
     */
    public String type;
    /**
     * When grade is never set it stays 0.
     */
    public int grade;

    /**
     * Pass null as the id for a new record.
     */
    public PhoneInfoModel(Long id, String mobile, String realName, String startTime,
            String callTime, String type, int grade) {
        this.id = id;
        this.mobile = mobile;
        this.realName = realName;
        this.startTime = startTime;
        this.callTime = callTime;
        this.type = type;
        this.grade = grade;
    }

    public PhoneInfoModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
