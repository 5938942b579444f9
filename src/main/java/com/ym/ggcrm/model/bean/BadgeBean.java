/*
 * Public-field badge holder: name, image, int condition and target, and an isget flag.
 */
package com.ym.ggcrm.model.bean;

public class BadgeBean {

    public String badgeName;
    public String badgeImage;
    public int    condition;
    public boolean isget;
    public int target;
}
