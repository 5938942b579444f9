/*
 * Holds one sign-in record with ids, image, remark, sign-in time, add time and place.
 */
package com.ym.ggcrm.model;

public class SignInBean {

    public String id;
    public String employeeId;
    public String imgUrl;
    public String remark;
    public long signInTime;
    public long addtime;

    public String signInPlace;


}
