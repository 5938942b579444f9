package com.prinevo.xqlib.widget.bir;

import android.app.Activity;

/**
 * Bottom popup picking a year, month and day on three linked wheels, inside the range set with
 * setRangeStart/setRangeEnd. The picked values are Strings, the month and day padded to two
 * digits ("2019", "07", "20").
 */
public class DatePicker extends DateTimePicker {

    /**
     * Told the picked date when the confirm button is pressed.
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * Told each time the user turns a wheel, with the item's index in that wheel and its value;
     * the other parts are then available from getSelectedYear/Month/Day.
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        // Time mode NONE: only date wheels are shown. The hour and minute still held are neither
        // shown nor reported here.
        super(activity, YEAR_MONTH_DAY, NONE);
    }

    /**
     * The earliest date that can be picked.
     */
    public void setRangeStart(int year, int month, int day) {
        setDateRangeStart(year, month, day);
    }

    /**
     * The latest date that can be picked.
     */
    public void setRangeEnd(int year, int month, int day) {
        setDateRangeEnd(year, month, day);
    }

    /**
     * The date the wheels start on; moved into the range when shown.
     */
    public void setSelectedItem(int year, int month, int day) {
        // Hour and minute are set to zero; this picker shows no time.
        setSelectedItem(year, month, day, 0, 0);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    @Override
    protected void onWheeled(int wheel, int index, String value) {
        // Without a wheel listener, wheel turns are not reported.
        if (onWheelListener == null) {
            return;
        }
        if (wheel == WHEEL_YEAR) {
            onWheelListener.onYearWheeled(index, value);
        } else if (wheel == WHEEL_MONTH) {
            onWheelListener.onMonthWheeled(index, value);
        } else if (wheel == WHEEL_DAY) {
            onWheelListener.onDayWheeled(index, value);
        }
    }

    @Override
    protected void onSubmit() {
        // super.onSubmit runs first, so a pick listener set through the inherited setter is told
        // before this picker's own listener. Both may be set.
        super.onSubmit();
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
