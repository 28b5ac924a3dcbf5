package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity in mode 5.
 */
class MusicModeFiveAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeFiveAdListener(MainActivity activity1)
    {
        activity = activity1;
    }
    @Override
    public void showFinish(int result) {
        MusicActivity.actionStart(activity,5);
    }
}
