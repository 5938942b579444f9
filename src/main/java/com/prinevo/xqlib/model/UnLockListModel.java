/*
 * Holds one result: a message, a status string, a count and a list of DataBean entries, each entry
 * a flat record of identifiers, names, contact strings, timestamps and int flags. Both the outer
 * class and the nested DataBean are plain mutable holders whose accessors store and return values
 * unchanged, with no validation or derived values. The list is shared by reference with whoever
 * sets or reads it, and overdueMoney is the only field with a non-default starting value.
 */
package com.prinevo.xqlib.model;

import java.util.List;

public class UnLockListModel {

    private String message;
    /**
     * Stored separately from data and never compared with data.size(), so nothing here keeps the
     * two in agreement.
     */
    private int count;
    private String status;
    /**
     * Null until setData is called; getData returns this same list reference, so changes made
     * through the returned list are seen by every holder of the model.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so entries can be created without an outer UnLockListModel instance.
     * With no explicit constructor, every field except overdueMoney starts at null or 0.
     */
    public static class DataBean {

        private String customerId;
        private String mobile;
        private String realname;
        /**
         * Several fields use underscored names, and their accessors follow them exactly, as in
         * getUser_id and getCourse_id; renaming such a field means renaming its accessor pair to
         * match.
         */
        private String user_id;
        private String course_chpater_id;
        private String share_mobile;
        private long addtime;
        /**
         * isunlock, isdeal and isoverdue are plain ints, so 0 stands both for never set and for an
         * explicit zero.
         */
        private int isunlock;
        private int isdeal;
        private String chapterName;
        private String course_id;
        private String productName;
        private String courseTypeSubclassName;
        private int isoverdue;
        private String id;
        private String employeeCustomerId;
        //逾期费用
        private String overdueMoney="0";
        //加入逾期的时间
        private long overdueTime;
        /**
         * Stored separately from chapterName; setting one leaves the other unchanged.
         */
        private String courseChapterName;

        public String getCourseChapterName() {
            return courseChapterName;
        }

        public void setCourseChapterName(String courseChapterName) {
            this.courseChapterName = courseChapterName;
        }

        /**
         * Returns "0" rather than null when the setter was never called, because of the field
         * initializer. It is still a String, so a caller adding amounts must parse it, and
         * setOverdueMoney(null) makes this return null.
         */
        public String getOverdueMoney() {
            return overdueMoney;
        }

        public void setOverdueMoney(String overdueMoney) {
            this.overdueMoney = overdueMoney;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public int getIsunlock() {
            return isunlock;
        }

        public void setIsunlock(int isunlock) {
            this.isunlock = isunlock;
        }

        public String getCourse_chpater_id() {
            return course_chpater_id;
        }

        public void setCourse_chpater_id(String course_chpater_id) {
            this.course_chpater_id = course_chpater_id;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public void setCourseTypeSubclassName(String courseTypeSubclassName) {
            this.courseTypeSubclassName = courseTypeSubclassName;
        }

        public int getIsdeal() {
            return isdeal;
        }

        public void setIsdeal(int isdeal) {
            this.isdeal = isdeal;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getShare_mobile() {
            return share_mobile;
        }

        public void setShare_mobile(String share_mobile) {
            this.share_mobile = share_mobile;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getEmployeeCustomerId() {
            return employeeCustomerId;
        }

        public void setEmployeeCustomerId(String employeeCustomerId) {
            this.employeeCustomerId = employeeCustomerId;
        }

        public int getIsoverdue() {
            return isoverdue;
        }

        public void setIsoverdue(int isoverdue) {
            this.isoverdue = isoverdue;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * A raw long that defaults to 0 and is not tied to isoverdue; setting one does not change
         * the other.
         */
        public long getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(long overdueTime) {
            this.overdueTime = overdueTime;
        }
    }
}
