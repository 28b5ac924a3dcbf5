package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity on the clarinet.
 */
class MusicModeClarinetAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeClarinetAdListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        // The result code is not checked, so every outcome leads to the clarinet screen.
        MusicActivity.actionStart(activity,MusicActivity.TYPE_CLARINET);
    }
}
