package com.prinevo.xqlib.widget.chart;

/**
 * One point of a chart: the label shown under it on the x axis and its value on the y axis.
 */
public class MyPoint {

    /** Label on the x axis (a day, a month or a year); null draws no label. */
    public String x;

    /** Value on the y axis. */
    public float y;
}
