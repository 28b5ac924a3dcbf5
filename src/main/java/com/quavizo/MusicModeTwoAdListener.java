package com.quavizo;

/**
 * For any ad result it starts MusicActivity in mode 2.
 */
class MusicModeTwoAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeTwoAdListener(MainActivity activity1)
    {
        activity = activity1;
    }
    @Override
    public void showFinish(int result) {
        MusicActivity.actionStart(activity,2);
    }
}
