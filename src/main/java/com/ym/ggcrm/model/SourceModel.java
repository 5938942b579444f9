/*
 * Wraps a list of SourceBean items with status and a string count.
 */
package com.ym.ggcrm.model;

import java.util.ArrayList;

public class SourceModel {

    public String status;
    public String count;
    public ArrayList<SourceBean> data;

}
