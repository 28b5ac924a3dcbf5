/*
 * Runs a repeating tick after a short delay. startTimer posts a delayed start on a Handler, which
 * calls onTimerStart and schedules TimerPostTask on a java.util.Timer. Each tick then reaches
 * onTimerComplete on the view's thread, and stopTimer cancels the running Timer.
 */
package com.quavizo.utils;

import android.os.Handler;
import android.view.View;

import java.util.Timer;

public class TimerUtils {
    OnTimerActionListener actionListener;
    private long delayMillis = 100;
    private long period = 500;
    private Timer timer;
    View view;

    public interface OnTimerActionListener {
        void onTimerComplete();

        void onTimerStart();
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setTimerActionListener(OnTimerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void startTimer(View view) {
        // Without a listener the call does nothing, since both callbacks need one.
        if (this.actionListener != null) {
            this.view = view;
            // Cancels any earlier Timer first, so only one schedule runs at a time.
            stopTimer();
            final Timer started = new Timer();
            this.timer = started;
            // new Handler() binds to the calling thread's Looper, so startTimer must be called on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                // A stopTimer() or another startTimer() during the delay replaces timer, which
                // suppresses this start. The first tick comes after two delays: 100 + 100 = 200 ms
                // with the defaults, then every 500 ms.
                if (this.timer == started) {
                    this.actionListener.onTimerStart();
                    this.timer.scheduleAtFixedRate(new TimerPostTask(this), this.delayMillis, this.period);
                }
            }, this.delayMillis);
        }
    }

    public void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
