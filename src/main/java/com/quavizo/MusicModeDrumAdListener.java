package com.quavizo;

/**
 * For any ad result it starts MusicActivity on the drum.
 */
class MusicModeDrumAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeDrumAdListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        // result is not read, and the drum screen opens for every outcome.
        MusicActivity.actionStart(activity,MusicActivity.TYPE_DRUM);
    }
}
