/*
 * Finishes MusicActivity once the ad finishes showing, whatever endReason reports.
 */
package com.quavizo;

class MusicAdListener implements AdManager.AdShowListener {
    final MusicActivity activity;

    MusicAdListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showFinish(int endReason) {
        activity.finish();
    }
}
