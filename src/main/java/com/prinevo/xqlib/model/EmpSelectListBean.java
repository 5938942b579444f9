package com.prinevo.xqlib.model;

import java.io.Serializable;

/**
 * One selectable employee: id, name and avatar URL. Serializable so a selection can be passed
 * between screens in an Intent.
 */
public class EmpSelectListBean implements Serializable {

    private String id;
    private String name;
    private String headImgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
