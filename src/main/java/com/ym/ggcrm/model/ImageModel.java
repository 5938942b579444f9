/*
 * Wraps one ImageBean with a status string and an integer count.
 */
package com.ym.ggcrm.model;

import com.ym.ggcrm.model.bean.ImageBean;

public class ImageModel {

    public String status;
    public ImageBean data;
    public int count;
}
