/*
 * Plain mutable record of one promotion list entry: twenty-one private fields, each with a getter
 * and setter pair that store and return the value unchanged, with no validation, conversion or
 * derived values. Nothing here links one field to another, so a caller that changes one value must
 * update any related field itself. There is no explicit constructor, so fields that are never set
 * keep the Java defaults: null for the strings and 0 for the int and long fields.
 */
package com.prinevo.xqlib.model;

public class PromotionListBean {

    private String courseTypeSubclassName;
    /**
     * Like the other int fields, this is a plain int, so 0 is both the unset default and a value
     * that can be stored; code reading it cannot tell the two apart.
     */
    private int addmode;
    /**
     * Times are kept as raw long values with no unit or time zone applied here, so whatever the
     * source supplies is returned as is.
     */
    private long addtime;
    /**
     * Kept as a String rather than a number, so nothing is parsed here; a caller doing arithmetic
     * on it must convert it and handle a null or non-numeric value.
     */
    private String days;
    private String employeeCustomerId;
    private String employeeId;
    private String employeeName;
    private String id;
    /**
     * isNull, isOld and isOldStudent are ints rather than booleans, so any int value, not only 0
     * or 1, can be stored and returned.
     */
    private int isNull;
    private int isOld;
    private int isOldStudent;
    private String mobile;
    private int promotionDelivery;
    private String realName;
    private String secondaryId;
    /**
     * A plain counter with no increment method; changing it means reading it, adjusting the value
     * and setting it again.
     */
    private int sendCount;
    private int status;
    private long updatetime;
    private String workPlace;
    private long deliveryTime;
    /**
     * A text field independent of the long time fields: setting addtime, updatetime or
     * deliveryTime does not change it, and it is not turned into a number anywhere in this class.
     */
    private String lastTimeStr;

    public String getCourseTypeSubclassName() {
        return courseTypeSubclassName;
    }

    public void setCourseTypeSubclassName(String courseTypeSubclassName) {
        this.courseTypeSubclassName = courseTypeSubclassName;
    }

    public int getAddmode() {
        return addmode;
    }

    public void setAddmode(int addmode) {
        this.addmode = addmode;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsNull() {
        return isNull;
    }

    public void setIsNull(int isNull) {
        this.isNull = isNull;
    }

    public int getIsOld() {
        return isOld;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    public int getIsOldStudent() {
        return isOldStudent;
    }

    public void setIsOldStudent(int isOldStudent) {
        this.isOldStudent = isOldStudent;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPromotionDelivery() {
        return promotionDelivery;
    }

    public void setPromotionDelivery(int promotionDelivery) {
        this.promotionDelivery = promotionDelivery;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getLastTimeStr() {
        return lastTimeStr;
    }

    public void setLastTimeStr(String lastTimeStr) {
        this.lastTimeStr = lastTimeStr;
    }

    public String getEmployeeCustomerId() {
        return employeeCustomerId;
    }

    public void setEmployeeCustomerId(String employeeCustomerId) {
        this.employeeCustomerId = employeeCustomerId;
    }
}
