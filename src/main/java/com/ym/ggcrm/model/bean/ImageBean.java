/*
 * Public-field image record with an id, imgUrl, link, start and end times, status and timestamps,
 * all Strings.
 */
package com.ym.ggcrm.model.bean;

public class ImageBean {

    public String id;
    public String imgUrl;
    public String link;
    public String startTime;
    public String endTime;
    public String status;
    public String addtime;
    public String updatetime;
}
