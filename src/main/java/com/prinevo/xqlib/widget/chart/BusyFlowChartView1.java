package com.prinevo.xqlib.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The line chart of {@link BusyFlowChartView} for amounts of money (yuan): an orange line, and y
 * labels that may step in fen.
 */
public class BusyFlowChartView1 extends BusyFlowChartView {

    public BusyFlowChartView1(Context context) {
        this(context, null);
    }

    public BusyFlowChartView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusyFlowChartView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int lineColor() {
        // Orange line and dots in place of the base blue.
        return Color.parseColor("#FB8C00");
    }

    /** Amounts step by one fen at the finest. */
    @Override
    protected float minStep() {
        // For example, with min 0 and top 0.02, the step becomes 0.01, and the labels' two
        // decimals show it.
        return 0.01f;
    }
}
