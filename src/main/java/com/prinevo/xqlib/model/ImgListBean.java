package com.prinevo.xqlib.model;

import java.io.Serializable;

/**
 * One image attached to a work log, held as its URL.
 */
public class ImgListBean implements Serializable {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The only setter, so an image can be described on the client before a log is saved.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
