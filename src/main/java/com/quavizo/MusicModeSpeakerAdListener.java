package com.quavizo;

/**
 * After the ad finishes, for any result, it opens MusicActivity on the speaker.
 */
class MusicModeSpeakerAdListener implements AdManager.AdShowListener {
    final MainActivity activity;
    MusicModeSpeakerAdListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void showFinish(int result) {
        // The result code is not checked, so every outcome leads to the speaker screen.
        MusicActivity.actionStart(activity,MusicActivity.TYPE_SPEAKER);
    }
}
