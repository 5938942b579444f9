package com.prinevo.xqlib.widget.bir;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup picking a date and a time on linked wheels: year-month-day or year-month, then
 * hour and minute (24-hour), each part optional. Only dates inside the date range and times
 * inside the daily time range can be picked: the month wheel holds only the selected year's
 * months in the range, the day wheel only that month's days, the minute wheel only the selected
 * hour's minutes. Values are given as Strings, the year with four digits and the rest padded to
 * two ("2020", "03", "07", "09", "05").
 */
public class DateTimePicker extends WheelPicker {

    /** No date part, or no time part. */
    public static final int NONE = -1;
    /** Date mode: year, month and day wheels. */
    public static final int YEAR_MONTH_DAY = 0;
    /** Date mode: year and month wheels. */
    public static final int YEAR_MONTH = 1;
    /** Time mode: hour (0-23) and minute wheels; any time mode but NONE shows them. */
    public static final int HOUR_24 = 3;

    /**
     * These are fixed wheel ids for onWheeled, not positions in the row. A picker without date
     * wheels still reports the hour as 3.
     */
    protected static final int WHEEL_YEAR = 0;
    protected static final int WHEEL_MONTH = 1;
    protected static final int WHEEL_DAY = 2;
    protected static final int WHEEL_HOUR = 3;
    protected static final int WHEEL_MINUTE = 4;

    /**
     * Common type of the pick listeners; the one to use depends on the date mode.
     */
    public interface OnDateTimePickListener {
    }

    /**
     * Told the picked date and time when confirmed, in year-month-day mode.
     */
    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /**
     * Told the picked month and time when confirmed, in year-month mode.
     */
    public interface OnYearMonthTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String hour, String minute);
    }

    private final int dateMode;
    private final int timeMode;

    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    private int startHour, startMinute;
    private int endHour, endMinute;
    private int selectedYear, selectedMonth, selectedDay;
    private int selectedHour, selectedMinute;
    /**
     * True by default: turning the year resets month and day, and turning the hour resets the
     * minute.
     */
    private boolean resetWhileWheel = true;
    private OnDateTimePickListener onDateTimePickListener;

    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();
    private final List<Integer> hours = new ArrayList<>();
    private final List<Integer> minutes = new ArrayList<>();
    private WheelView yearView, monthView, dayView, hourView, minuteView;

    /**
     * Year-month-day with the given time mode.
     */
    public DateTimePicker(Activity activity, int timeMode) {
        this(activity, YEAR_MONTH_DAY, timeMode);
    }

    /**
     * The date range starts as ten years back to ten years ahead, the time range as the whole
     * day, the selection as now.
     */
    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        this.dateMode = dateMode;
        this.timeMode = timeMode;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        // Calendar months run 0-11; the picker keeps 1-12.
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
        setDateRangeStart(selectedYear - 10, 1, 1);
        setDateRangeEnd(selectedYear + 10, 12, 31);
        setTimeRangeStart(0, 0);
        setTimeRangeEnd(23, 59);
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    /**
     * Start of the range in year-month mode: the first day of that month.
     */
    public void setDateRangeStart(int year, int month) {
        setDateRangeStart(year, month, 1);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * End of the range in year-month mode: the last day of that month.
     */
    public void setDateRangeEnd(int year, int month) {
        // The last day follows the calendar: (2020, 2) ends on the 29th and (2019, 2) on the 28th.
        setDateRangeEnd(year, month, daysInMonth(year, month));
    }

    /**
     * Earliest time of day that can be picked.
     */
    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    /**
     * Latest time of day that can be picked.
     */
    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    /**
     * The date and time the wheels start on; moved into the ranges when shown.
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
        selectedMinute = minute;
    }

    /**
     * The time the wheels start on, keeping the selected date.
     */
    protected void setSelectedTime(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    /**
     * The month and time the wheels start on, in year-month mode.
     */
    public void setSelectedItem(int year, int month, int hour, int minute) {
        // Day 1 keeps the selection a valid date in any month.
        setSelectedItem(year, month, 1, hour, minute);
    }

    /**
     * True turns the lower wheels back to their first item when a higher one is turned (month and
     * day after the year, minute after the hour); false keeps their values where still possible.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /**
     * An {@link OnYearMonthDayTimePickListener} or an {@link OnYearMonthTimePickListener},
     * matching the date mode.
     */
    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    public String getSelectedHour() {
        return pad(selectedHour);
    }

    public String getSelectedMinute() {
        return pad(selectedMinute);
    }

    /**
     * Called after the user turned a wheel (WHEEL_YEAR ... WHEEL_MINUTE) and the lower wheels
     * followed; the index is in that wheel's items.
     */
    protected void onWheeled(int wheel, int index, String value) {
    }

    @Override
    protected void onSubmit() {
        // The call is chosen by the listener's type, not by the date mode. With no listener,
        // nothing is told.
        if (onDateTimePickListener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) onDateTimePickListener).onDateTimePicked(getSelectedYear(),
                    getSelectedMonth(), getSelectedDay(), getSelectedHour(), getSelectedMinute());
        } else if (onDateTimePickListener instanceof OnYearMonthTimePickListener) {
            ((OnYearMonthTimePickListener) onDateTimePickListener).onDateTimePicked(getSelectedYear(),
                    getSelectedMonth(), getSelectedHour(), getSelectedMinute());
        }
    }

    /**
     * The ranges are repaired and the selection moved into them before any wheel is built. That
     * way the indexes below (selected minus start) are never negative or past the end.
     */
    @Override
    protected View makeCenterView() {
        // an end before the start leaves just the start
        if (compare(endYear, endMonth, endDay, startYear, startMonth, startDay) < 0) {
            setDateRangeEnd(startYear, startMonth, startDay);
        }
        // Times compare as minutes since midnight: 9:30 is 570 and 18:15 is 1095.
        if (endHour * 60 + endMinute < startHour * 60 + startMinute) {
            setTimeRangeEnd(startHour, startMinute);
        }
        // A selection outside the date range moves to the nearer end, keeping the time.
        if (compare(selectedYear, selectedMonth, selectedDay, startYear, startMonth, startDay) < 0) {
            setSelectedItem(startYear, startMonth, startDay, selectedHour, selectedMinute);
        } else if (compare(selectedYear, selectedMonth, selectedDay, endYear, endMonth, endDay) > 0) {
            setSelectedItem(endYear, endMonth, endDay, selectedHour, selectedMinute);
        }
        // The time of day is clamped separately, against the daily range, whatever the date.
        if (selectedHour * 60 + selectedMinute < startHour * 60 + startMinute) {
            setSelectedTime(startHour, startMinute);
        } else if (selectedHour * 60 + selectedMinute > endHour * 60 + endMinute) {
            setSelectedTime(endHour, endMinute);
        }

        LinearLayout row = createWheelRow();
        if (dateMode != NONE) {
            // Wheels appear left to right in the order added: year, month, day, hour, minute.
            yearView = addWheel(row, "年");
            monthView = addWheel(row, "月");
            if (dateMode == YEAR_MONTH_DAY) {
                dayView = addWheel(row, "日");
            }
            fill(years, startYear, endYear);
            yearView.setItems(format(years, false));
            yearView.setSelectedIndex(selectedYear - startYear);
            // false keeps the clamped selection instead of jumping to the first month and day.
            refreshMonths(false);
            // Each listener stores its value, refreshes the lower wheels, then calls onWheeled.
            // The callback therefore sees every selected part already consistent.
            yearView.setOnItemSelectListener(index -> {
                selectedYear = years.get(index);
                refreshMonths(resetWhileWheel);
                onWheeled(WHEEL_YEAR, index, getSelectedYear());
            });
            monthView.setOnItemSelectListener(index -> {
                selectedMonth = months.get(index);
                refreshDays(resetWhileWheel);
                onWheeled(WHEEL_MONTH, index, getSelectedMonth());
            });
            if (dayView != null) {
                dayView.setOnItemSelectListener(index -> {
                    selectedDay = days.get(index);
                    onWheeled(WHEEL_DAY, index, getSelectedDay());
                });
            }
        }
        if (timeMode != NONE) {
            hourView = addWheel(row, "时");
            minuteView = addWheel(row, "分");
            fill(hours, startHour, endHour);
            hourView.setItems(format(hours, true));
            hourView.setSelectedIndex(selectedHour - startHour);
            refreshMinutes(false);
            hourView.setOnItemSelectListener(index -> {
                selectedHour = hours.get(index);
                refreshMinutes(resetWhileWheel);
                onWheeled(WHEEL_HOUR, index, getSelectedHour());
            });
            minuteView.setOnItemSelectListener(index -> {
                selectedMinute = minutes.get(index);
                onWheeled(WHEEL_MINUTE, index, getSelectedMinute());
            });
        }
        return row;
    }

    // the selected year's months inside the range, then its days
    private void refreshMonths(boolean reset) {
        // Only the range's first and last years are cut. For 2018-03-15 to 2020-08-10, 2018 gives
        // months 3-12, 2019 gives 1-12 and 2020 gives 1-8.
        int from = selectedYear == startYear ? startMonth : 1;
        int to = selectedYear == endYear ? endMonth : 12;
        // Without reset the month is clamped: a selected month 1 moved to 2018 becomes 3.
        selectedMonth = reset ? from : Math.max(from, Math.min(selectedMonth, to));
        fill(months, from, to);
        monthView.setItems(format(months, true));
        monthView.setSelectedIndex(selectedMonth - from);
        refreshDays(reset);
    }

    private void refreshDays(boolean reset) {
        boolean startMonthNow = selectedYear == startYear && selectedMonth == startMonth;
        boolean endMonthNow = selectedYear == endYear && selectedMonth == endMonth;
        int from = startMonthNow ? startDay : 1;
        // The end day is capped by the month's length, so an end day of 31 in a 30-day month gives
        // 30.
        int to = endMonthNow ? Math.min(endDay, daysInMonth(selectedYear, selectedMonth)) : daysInMonth(selectedYear, selectedMonth);
        // Without reset, moving from the 31st to April keeps the 30th.
        selectedDay = reset ? from : Math.max(from, Math.min(selectedDay, to));
        // Year-month mode has no day wheel but still keeps selectedDay within the month.
        if (dayView == null) {
            return;
        }
        fill(days, from, to);
        dayView.setItems(format(days, true));
        dayView.setSelectedIndex(selectedDay - from);
    }

    // the selected hour's minutes inside the time range
    private void refreshMinutes(boolean reset) {
        // For 9:30 to 18:15, hour 9 offers minutes 30-59, hour 18 offers 0-15, and other hours
        // offer 0-59.
        int from = selectedHour == startHour ? startMinute : 0;
        int to = selectedHour == endHour ? endMinute : 59;
        selectedMinute = reset ? from : Math.max(from, Math.min(selectedMinute, to));
        fill(minutes, from, to);
        minuteView.setItems(format(minutes, true));
        minuteView.setSelectedIndex(selectedMinute - from);
    }

    private static void fill(List<Integer> list, int from, int to) {
        list.clear();
        // If from is greater than to, the list stays empty.
        for (int value = from; value <= to; value++) {
            list.add(value);
        }
    }

    private static List<String> format(List<Integer> values, boolean padded) {
        List<String> texts = new ArrayList<>();
        for (int value : values) {
            // Years stay unpadded; months, days, hours and minutes get two digits.
            texts.add(padded ? pad(value) : String.valueOf(value));
        }
        return texts;
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static int compare(int year1, int month1, int day1, int year2, int month2, int day2) {
        // Each date becomes one number, 2020-03-07 as 20200307. This orders correctly while month
        // and day stay under 100.
        return Integer.compare(year1 * 10000 + month1 * 100 + day1, year2 * 10000 + month2 * 100 + day2);
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's fields so only year and month count; Calendar months
        // start at 0.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
