/*
 * Wraps a list of SalesMessageBean items with status and a string count.
 */
package com.ym.ggcrm.model;

import java.util.ArrayList;

public class SalesMessageModel {

    public String status;
    public String count;
    public ArrayList<SalesMessageBean> data;

}
