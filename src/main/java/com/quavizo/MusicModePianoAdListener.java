package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity on the piano.
 */
class MusicModePianoAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModePianoAdListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        // The result code is not checked, so every outcome leads to the piano screen.
        MusicActivity.actionStart(activity,MusicActivity.TYPE_PIANO);
    }
}
