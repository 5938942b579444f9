/*
 * Gson fills the fields by name from the contract JSON. Serializable lets a whole contract travel
 * in a Bundle or Intent extra. Every field is a String, so a missing key gives null rather than 0.
 */
package com.ym.ggcrm.model;

import java.io.Serializable;

/**
 * One contract; the start, end and add times are millisecond timestamps kept as Strings.
 */
public class ContractItemModel implements Serializable {

    private String id;
    private String title;
    private String numberNo;
    /**
     * Must be parsed to a long before it can be formatted as a time.
     */
    private String startTime;
    private String endtime;
    private String addtime;
    private String remark;
    private String realname;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNumberNo() {
        return numberNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRealname() {
        return realname;
    }
}
