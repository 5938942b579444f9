package com.ym.ggcrm.model.entry;

import org.greenrobot.greendao.annotation.Entity;

/**
 * One number dialled today, cached locally so that the day's call log can be matched for upload.
 */
@Entity
public class DayPhoneModel {

    private String mobile;
    /**
     * dayDate is text, so matching days only works when every writer uses the same format.
     */
    private String dayDate;

    public DayPhoneModel(String mobile, String dayDate) {
        this.mobile = mobile;
        this.dayDate = dayDate;
    }

    /**
     * This empty constructor builds the object field by field, as when rows are loaded.
     */
    public DayPhoneModel() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }
}
