/*
 * Stand-in for WheelDatePicker of the AigeStudio WheelPicker library, which no registry here
 * serves: year, month and day wheels side by side, starting on today, the day wheel holding the
 * days of the selected month.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Date wheels. The appearance setters apply to all three wheels.
 */
public class WheelDatePicker extends LinearLayout {

    /**
     * Told when the user brings any of the wheels to rest on a new value.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelYearPicker yearPicker;
    private final WheelMonthPicker monthPicker;
    private final WheelPicker dayPicker;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = new WheelYearPicker(context);
        monthPicker = new WheelMonthPicker(context);
        dayPicker = new WheelPicker(context);
        for (WheelPicker picker : new WheelPicker[]{yearPicker, monthPicker, dayPicker}) {
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateDays();
        dayPicker.setSelectedItemPosition(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        WheelPicker.OnItemSelectedListener yearOrMonth = (picker, data, position) -> {
            updateDays();
            notifyDate();
        };
        yearPicker.setOnItemSelectedListener(yearOrMonth);
        monthPicker.setOnItemSelectedListener(yearOrMonth);
        dayPicker.setOnItemSelectedListener((picker, data, position) -> notifyDate());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Limits the year wheel to start..end (see {@link WheelYearPicker#setYearFrame}). */
    public void setYearFrame(int start, int end) {
        yearPicker.setYearFrame(start, end);
        updateDays();
    }

    public void setIndicator(boolean indicator) {
        yearPicker.setIndicator(indicator);
        monthPicker.setIndicator(indicator);
        dayPicker.setIndicator(indicator);
    }

    public void setIndicatorColor(int color) {
        yearPicker.setIndicatorColor(color);
        monthPicker.setIndicatorColor(color);
        dayPicker.setIndicatorColor(color);
    }

    public void setVisibleItemCount(int count) {
        yearPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        dayPicker.setVisibleItemCount(count);
    }

    public void setItemTextSize(int size) {
        yearPicker.setItemTextSize(size);
        monthPicker.setItemTextSize(size);
        dayPicker.setItemTextSize(size);
    }

    public int getCurrentYear() {
        return yearPicker.getCurrentYear();
    }

    /** The selected month, 1 for January. */
    public int getCurrentMonth() {
        return monthPicker.getCurrentMonth();
    }

    public int getCurrentDay() {
        return dayPicker.getCurrentItemPosition() + 1;
    }

    /**
     * Fills the day wheel with the days of the selected month; a day past the month's end moves
     * to its last day.
     */
    private void updateDays() {
        int days = new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> list = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            list.add(day);
        }
        dayPicker.setData(list);
    }

    private void notifyDate() {
        if (listener != null) {
            Date date = new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1,
                    getCurrentDay()).getTime();
            listener.onDateSelected(this, date);
        }
    }
}
