/*
 * Runs on the Timer's own thread for each TimerUtils tick. When a view is set, it hands
 * onTimerComplete to that view's message queue; otherwise the tick is dropped.
 */
package com.quavizo.utils;

import java.util.TimerTask;

class TimerPostTask extends TimerTask {
    final TimerUtils timerUtils;

    TimerPostTask(TimerUtils timerUtils) {
        this.timerUtils = timerUtils;
    }

    @Override
    public void run() {
        if (this.timerUtils.view == null) {
            return;
        }
        // Deliver the tick on the view's UI thread
        this.timerUtils.view.post(() -> this.timerUtils.actionListener.onTimerComplete());
    }
}
