/*
 * Public-field prize record with int integral, changeCount and isuse, and long addtime and
 * updatetime.
 */
package com.ym.ggcrm.model.bean;

public class PrizeBean {

    public String id;
    public String employeeId;
    public String prizeId;
    public String prizeName;
    public int integral;
    public int changeCount;
    public int isuse;
    public long addtime;
    public long updatetime;
}
