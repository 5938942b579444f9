package com.prinevo.xqlib.widget.bir;

import android.app.Activity;

/**
 * Bottom popup picking an hour (0-23) and a minute on two linked wheels, inside the range set
 * with setRangeStart/setRangeEnd. The picked values are Strings padded to two digits ("09",
 * "05").
 */
public class TimePicker extends DateTimePicker {

    /**
     * Told the picked time when the confirm button is pressed.
     */
    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private OnTimePickListener onTimePickListener;

    /**
     * The mode is a DateTimePicker time mode; any but NONE shows the 24-hour wheels.
     */
    public TimePicker(Activity activity, int mode) {
        // Date mode NONE: no date wheels. The date held is today but is never shown.
        super(activity, NONE, mode);
    }

    /**
     * The earliest time that can be picked.
     */
    public void setRangeStart(int hour, int minute) {
        setTimeRangeStart(hour, minute);
    }

    /**
     * The latest time that can be picked.
     */
    public void setRangeEnd(int hour, int minute) {
        setTimeRangeEnd(hour, minute);
    }

    /**
     * The time the wheels start on; moved into the range when shown.
     */
    public void setSelectedItem(int hour, int minute) {
        // The date stays as it was; only the time is set.
        setSelectedTime(hour, minute);
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    @Override
    protected void onSubmit() {
        // super.onSubmit runs first, so a pick listener set through the inherited setter is told
        // before this one.
        super.onSubmit();
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(getSelectedHour(), getSelectedMinute());
        }
    }
}
