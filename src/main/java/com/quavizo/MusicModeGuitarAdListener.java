package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity on the guitar.
 */
class MusicModeGuitarAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeGuitarAdListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        // The result code is not checked, so every outcome leads to the guitar screen.
        MusicActivity.actionStart(activity,MusicActivity.TYPE_GUITAR);
    }
}
