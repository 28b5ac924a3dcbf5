package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity in mode 4.
 */
class MusicModeFourAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeFourAdListener(MainActivity activity1)
    {
        activity = activity1;
    }
    @Override
    public void showFinish(int result) {
        MusicActivity.actionStart(activity,4);
    }
}
