package com.prinevo.xqlib.widget.downtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * A text that counts a time down to zero, once a second, as "HH:mm:ss" with the whole days in
 * front when there are any (e.g. "2天03:15:09"). It pauses while off the window and goes on with
 * the right time when shown again.
 */
public class CountDownView extends AppCompatTextView {

    private static final long SECOND = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable, so removeCallbacks finds whatever was posted.
     */
    private final Runnable tick = this::tick;

    /**
     * Seconds to count, as given to setCountDownTime.
     */
    private long countDownTime;
    /**
     * System.currentTimeMillis() moment the running countdown ends at; 0 while none runs.
     */
    private long deadline;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets how many seconds the next {@link #startCountDown()} counts.
     */
    public CountDownView setCountDownTime(long seconds) {
        this.countDownTime = seconds;
        return this;
    }

    /**
     * Starts counting the set time from now, replacing any countdown running in this view.
     */
    public void startCountDown() {
        // Without this removal, two tick chains would run at once.
        handler.removeCallbacks(tick);
        // Based on the wall clock, so changing the device time changes the time left.
        deadline = System.currentTimeMillis() + countDownTime * SECOND;
        tick();
    }

    /**
     * Shows the time left, rounded up to a second, and schedules the next change; at zero it
     * shows "00:00:00" and stops.
     */
    private void tick() {
        long left = deadline - System.currentTimeMillis();
        if (left <= 0) {
            setText(format(0));
            // Cleared so that reattaching does not resume a finished countdown.
            deadline = 0;
            return;
        }
        // Rounded up: 2500ms left shows 3 seconds.
        setText(format((left + SECOND - 1) / SECOND));
        // The next tick falls when the shown second changes: at 2500ms it waits 500ms.
        long delay = left % SECOND;
        handler.postDelayed(tick, delay == 0 ? SECOND : delay);
    }

    private static String format(long seconds) {
        // For example, 184509 seconds shows as "2天03:15:09".
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The time left is measured from the deadline, so time spent off the window still counts.
        if (deadline != 0) {
            handler.removeCallbacks(tick);
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
