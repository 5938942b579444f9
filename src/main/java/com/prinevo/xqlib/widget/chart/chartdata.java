package com.prinevo.xqlib.widget.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * What a chart draws: the y range and the points from left to right.
 */
public class chartdata {

    /** Highest value the y axis must reach. */
    public final float max;

    /** Value at the bottom of the y axis. */
    public final float min;

    /** The points in order; a copy, so the caller may clear and refill its own list later. */
    public final List<MyPoint> points;

    public chartdata(float max, float min, List<MyPoint> points) {
        this.max = max;
        this.min = min;
        // A null list throws here. Later changes to the caller's list do not reach the chart,
        // although the MyPoint objects are shared.
        this.points = new ArrayList<>(points);
    }
}
