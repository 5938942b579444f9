/*
 * Wraps one InterModel with status and message strings.
 */
package com.ym.ggcrm.model;

public class IntgralListModel {

    public String status;
    public String message;

    public InterModel data;


}
