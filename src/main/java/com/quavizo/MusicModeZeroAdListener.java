package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity in mode 0.
 */
class MusicModeZeroAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeZeroAdListener(MainActivity activity1)
    {
        activity = activity1;
    }
    @Override
    public void showFinish(int result) {
        MusicActivity.actionStart(activity,0);
    }
}
