package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity on the harp.
 */
class MusicModeHarpAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeHarpAdListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        // result is not read, and the harp screen opens for every outcome.
        MusicActivity.actionStart(activity,MusicActivity.TYPE_HARP);
    }
}
