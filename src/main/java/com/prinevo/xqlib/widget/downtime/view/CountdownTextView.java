package com.prinevo.xqlib.widget.downtime.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that counts down to a deadline, showing the seconds left (e.g. "60s") and updating
 * every second on the main thread. It stops when it reaches the deadline or leaves the window.
 */
public class CountdownTextView extends AppCompatTextView {

    private static final long SECOND = 1000L;
    /**
     * One day in milliseconds, used for the day count passed to onTick.
     */
    private static final long DAY = 24 * 60 * 60 * SECOND;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    /**
     * Deadline as a System.currentTimeMillis() time.
     */
    private long deadline;
    private CountdownListener listener;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the moment (System.currentTimeMillis() based) the countdown ends at.
     */
    public CountdownTextView setCountdownDeadineTime(long deadline) {
        this.deadline = deadline;
        return this;
    }

    public CountdownTextView setCountdownListener(CountdownListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts (or restarts) counting toward the deadline.
     */
    public void start() {
        handler.removeCallbacks(tick);
        if (listener != null) {
            // Reported before the first tick, so onTick always comes after onStartTick.
            listener.onStartTick();
        }
        tick();
    }

    /**
     * Shows the seconds left, rounded up, and schedules the next update for the moment that
     * number changes; at the deadline it shows "0s" and reports the stop.
     */
    private void tick() {
        long left = deadline - System.currentTimeMillis();
        // A deadline already past gives onStartTick and then onStopTick straight away.
        if (left <= 0) {
            setText("0s");
            if (listener != null) {
                listener.onStopTick();
            }
            return;
        }
        // Rounded up: 1500ms left shows "2s".
        setText(((left + SECOND - 1) / SECOND) + "s");
        if (listener != null) {
            listener.onTick(this, left / DAY, left);
        }
        // Waits until the shown second changes; at an exact second it waits a full second.
        long delay = left % SECOND;
        handler.postDelayed(tick, delay == 0 ? SECOND : delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing restarts the count on reattach; start() must be called again.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
