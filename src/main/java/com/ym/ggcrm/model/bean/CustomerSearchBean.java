/*
 * Carries one set of customer filters from the search form to a customer list, with getters and
 * setters so the receiver reads back exactly what the sender set.
 */
package com.ym.ggcrm.model.bean;

/**
 * Customer search event posted on the EventBus; type is the index of the customer tab it is meant
 * for, and the other values are the filter conditions as Strings.
 */
public class CustomerSearchBean {

    /**
     * Defaults to 0 when setType is never called, so a bean posted without it carries the first
     * tab's index.
     */
    private int type;
    private String times;
    /**
     * startTime and endTime are plain Strings and no order between them is enforced here, so a
     * reversed range passes through unchanged.
     */
    private String startTime;
    private String endTime;
    /**
     * Any filter whose setter is never called is null.
     */
    private String isdial;
    private String address;
    private String condition;
    private String courseTypeSubclassName;
    /**
     * month is separate from the start and end range, and both can be set on the same bean.
     */
    private String month;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsdial() {
        return isdial;
    }

    public void setIsdial(String isdial) {
        this.isdial = isdial;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCourseTypeSubclassName() {
        return courseTypeSubclassName;
    }

    public void setCourseTypeSubclassName(String courseTypeSubclassName) {
        this.courseTypeSubclassName = courseTypeSubclassName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
