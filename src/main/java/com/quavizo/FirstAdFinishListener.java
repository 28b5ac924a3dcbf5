/*
 * When an ad finishes showing, closes the first screen and opens MainActivity; the result code
 * passed in is ignored.
 */
package com.quavizo;

import android.content.Intent;

class FirstAdFinishListener implements AdManager.AdShowListener {
    final FirstActivity activity;
    FirstAdFinishListener(FirstActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        activity.finish();
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
