/*
 * Holds one sign-in entry: type, token, remark, time, place, real name and image.
 */
package com.ym.ggcrm.model;

public class SignBean {

    public String type;
    public String token;
    public String remark;
    public long signInTime;
    public String signInPlace;
    public String realname;
    public String imgUrl;
}
