package com.quavizo;

/**
 * For any ad result it starts MusicActivity in mode 1.
 */
class MusicModeOneAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeOneAdListener(MainActivity activity1)
    {
        activity = activity1;
    }
    @Override
    public void showFinish(int result) {
        MusicActivity.actionStart(activity,1);
    }
}
