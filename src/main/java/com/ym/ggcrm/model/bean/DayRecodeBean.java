/*
 * Holds one record of a mobile number, a date string and an int mDurition, all set at construction
 * and changeable through setters.
 */
package com.ym.ggcrm.model.bean;

public class DayRecodeBean {
    private String mobile;
    private String mDate;
    private int mDurition;

    /**
     * This is the only constructor, so every instance gets all three values up front, though nulls
     * are accepted.
     */
    public DayRecodeBean(String mobile, String mDate, int mDurition) {
        this.mobile = mobile;
        this.mDate = mDate;
        this.mDurition = mDurition;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public int getmDurition() {
        return mDurition;
    }

    public void setmDurition(int mDurition) {
        this.mDurition = mDurition;
    }
}
