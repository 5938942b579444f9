/*
 * Stand-in for WheelYearPicker of the AigeStudio WheelPicker library, which no registry here
 * serves: a WheelPicker over a range of years, starting on the current year.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel of the years from the frame's start to its end, both included.
 */
public class WheelYearPicker extends WheelPicker {

    private int yearStart = 1900;
    private int yearEnd = 2100;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showYears(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Limits the wheel to the years start..end; the selected year stays if it is inside,
     * otherwise the nearest end of the frame is selected.
     */
    public void setYearFrame(int start, int end) {
        int selected = getCurrentYear();
        yearStart = start;
        yearEnd = Math.max(start, end);
        showYears(selected);
    }

    public int getCurrentYear() {
        return yearStart + getCurrentItemPosition();
    }

    private void showYears(int selected) {
        List<Integer> years = new ArrayList<>();
        for (int year = yearStart; year <= yearEnd; year++) {
            years.add(year);
        }
        setData(years);
        setSelectedItemPosition(Math.max(yearStart, Math.min(selected, yearEnd)) - yearStart);
    }
}
