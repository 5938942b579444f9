/*
 * Pairs a status string with a list of InterDetailBean items.
 */
package com.ym.ggcrm.model;

import com.ym.ggcrm.model.bean.InterDetailBean;

import java.util.ArrayList;

public class InterDetailModel {

    public String status;
    public ArrayList<InterDetailBean> data;

}
