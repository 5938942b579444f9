package com.prinevo.xqlib.model;

/**
 * One member of a group-buy order; only the member's avatar URL is kept.
 */
public class ListGroupBean {

    /**
     * Null if the response omits it; no default is set here.
     */
    private String userImgurl;

    public String getUserImgurl() {
        return userImgurl;
    }
}
