/*
 * Click handler that closes the gift screen it was built with, whichever view was tapped.
 */
package com.quavizo;

import android.view.View;

class GiftCloseListener implements View.OnClickListener {
    final GiftActivity activity;
    GiftCloseListener(GiftActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
