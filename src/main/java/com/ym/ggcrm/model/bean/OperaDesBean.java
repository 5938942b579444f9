/*
 * Holds a types string and a yearmonth string. The only constructor sets both, so the "1" default
 * is always replaced by the caller's value, even null.
 */
package com.ym.ggcrm.model.bean;

public class OperaDesBean {
    private String types = "1";
    private String yearmonth;

    public OperaDesBean(String types, String yearmonth) {
        this.types = types;
        this.yearmonth = yearmonth;
    }

    public String getYearmonth() {
        return yearmonth;
    }

    public void setYearmonth(String yearmonth) {
        this.yearmonth = yearmonth;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
