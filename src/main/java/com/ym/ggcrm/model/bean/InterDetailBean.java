/*
 * Public-field integral entry in which integral is an int and addtime a long, unlike the String
 * integral in IntergralBean.
 */
package com.ym.ggcrm.model.bean;

public class InterDetailBean {

    public String id;
    public String employeeId;
    public int integral;
    public String remark;
    public String status;
    public long addtime;
}
