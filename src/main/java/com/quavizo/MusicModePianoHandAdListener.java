package com.quavizo;

/**
 * For any ad result it starts MusicActivity on the hand piano.
 */
class MusicModePianoHandAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModePianoHandAdListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        // result is not read, and the hand piano screen opens for every outcome.
        MusicActivity.actionStart(activity,MusicActivity.TYPE_PIANO_HAND);
    }
}
