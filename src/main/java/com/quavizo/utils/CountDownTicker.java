/*
 * Drives CountDown. On each tick it recomputes, displays and reports the remaining count, and on
 * finish it cancels the timer and signals time up.
 */
package com.quavizo.utils;

import android.os.CountDownTimer;

class CountDownTicker extends CountDownTimer {
    final CountDown countDown;

    CountDownTicker(CountDown countDown, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countDown = countDown;
    }

    @Override
    public void onFinish() {
        this.countDown.reset();
        if (this.countDown.timeUpCallbacks != null) {
            this.countDown.timeUpCallbacks.onTimeUp();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Uses integer division, so 3999 ms left with an interval of 1000 gives 3.
        this.countDown.elapse = millisUntilFinished / this.countDown.interval;
        if (this.countDown.textView != null) {
            this.countDown.textView.setText(String.valueOf(this.countDown.elapse));
        }
        if (this.countDown.timeUpCallbacks != null) {
            // The cast applies before %, so with tickStep 2 a count of 3 reports 1. A tickStep of
            // 0 throws on the first tick.
            this.countDown.timeUpCallbacks.onTimeTick((int) this.countDown.elapse % this.countDown.tickStep);
        }
    }
}
