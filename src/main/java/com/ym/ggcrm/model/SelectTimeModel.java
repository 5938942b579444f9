/*
 * Bundles an int type with YearMoth, StartTime and EndTime strings, all set by its only
 * constructor.
 */
package com.ym.ggcrm.model;

public class SelectTimeModel {
    public int type;
    public String YearMoth;
    public String StartTime;
    public String EndTime;

    public SelectTimeModel(int type, String yearMoth, String startTime, String endTime) {
        this.type = type;
        YearMoth = yearMoth;
        StartTime = startTime;
        EndTime = endTime;
    }
}
