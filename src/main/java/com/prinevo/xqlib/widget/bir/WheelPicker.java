package com.prinevo.xqlib.widget.bir;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Base of the popups made of side-by-side {@link WheelView}s: holds how the wheels look and share
 * the width, set before show().
 */
public abstract class WheelPicker extends ConfirmPopup {

    /**
     * In sp; WheelView.setTextSize converts it to pixels.
     */
    private float textSize = 16;
    private int textPadding;
    private boolean useWeight = true;
    private boolean cycleDisable = true;

    public WheelPicker(Activity activity) {
        super(activity);
        textPadding = dp(8);
    }

    /**
     * Space in pixels left and right of each wheel's text.
     */
    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    /**
     * True gives the wheels equal shares of the width; false gives each its own width, centred.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * True stops the wheels at their ends; false lets them loop round.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * The wheels' text size in sp.
     */
    protected void setWheelTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * A horizontal row for the wheels.
     */
    protected LinearLayout createWheelRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    /**
     * A new wheel with this picker's look and the given unit label (or null), added to the row.
     */
    protected WheelView addWheel(LinearLayout row, String label) {
        // The settings are read only here, so changing them affects only wheels added afterwards.
        WheelView wheel = new WheelView(activity);
        wheel.setTextSize(textSize);
        wheel.setPadding(textPadding, 0, textPadding, 0);
        wheel.setCycleDisable(cycleDisable);
        wheel.setLabel(label);
        // Width 0 with weight 1 splits the row's width equally among the wheels; WRAP_CONTENT
        // instead takes each wheel's measured width from its widest item and its label.
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(wheel, params);
        return wheel;
    }
}
