/*
 * Public-field holder of an id, name, head image and integral, all Strings.
 */
package com.ym.ggcrm.model.bean;

public class IntergralBean {

    public String id;
    public String integral;
    public String headImage;
    public String name;
}
