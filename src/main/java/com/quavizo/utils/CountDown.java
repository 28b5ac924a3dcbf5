/*
 * Counts down whole seconds with an Android CountDownTimer. On each tick, CountDownTicker writes
 * elapse, shows it in the optional TextView and passes a tick value to the optional callbacks, and
 * it also signals the finish. Nothing runs until start(), and reset() cancels the countdown.
 */
package com.quavizo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDown {
    /**
     * Holds the constructor's seconds until the first tick, then millisUntilFinished / interval.
     */
    long elapse;
    long interval;
    private CountDownTimer timer;
    TextView textView;
    int tickStep;
    TimeUpCallbacks timeUpCallbacks;

    public interface TimeUpCallbacks {
        void onTimeTick(int tick);

        void onTimeUp();
    }

    public CountDown(TextView textView) {
        this(textView, 5, 1000, 1);
    }

    public CountDown(long time, long interval, int tickStep) {
        this(null, time, interval, tickStep);
    }

    private CountDown(TextView textView, long time, long interval, int tickStep) {
        this.textView = textView;
        this.elapse = time;
        this.interval = interval;
        this.tickStep = tickStep;
        // time is given in seconds, so the default of 5 becomes 5000 ms, ticked every 1000 ms.
        this.timer = new CountDownTicker(this, 1000 * time, interval);
    }

    public long getElapse() {
        return this.elapse;
    }

    public void reset() {
        this.timer.cancel();
    }

    public void setTimeUpListener(TimeUpCallbacks listener) {
        this.timeUpCallbacks = listener;
    }

    public void start() {
        this.timer.start();
    }
}
