package com.prinevo.xqlib.widget.downtime.view;

/**
 * Callbacks of a {@link CountdownTextView}, all on the main thread.
 */
public interface CountdownListener {

    /**
     * Called once when start() begins the countdown.
     */
    void onStartTick();

    /**
     * Called once when the deadline is reached.
     */
    void onStopTick();

    /**
     * Called every second while counting.
     *
     * @param view                the counting view
     * @param day                 whole days left
     * @param millisUntilFinished milliseconds left until the deadline
     */
    void onTick(CountdownTextView view, long day, long millisUntilFinished);
}
