/*
 * Holds one card: id, title, image and link, add time and share texts.
 */
package com.ym.ggcrm.model;

public class CardBean {

    public String id;
    public String title;
    public String imgUrl;
    public String linkurl;
    public long addtime;
    public String shareLogo;
    public String shareDescribe;
    public String sharetitle;
}
