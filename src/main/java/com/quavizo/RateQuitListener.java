package com.quavizo;

/**
 * Back on the home screen quits: whether the rate dialog was used, closed or never shown, the
 * activity exits.
 */
class RateQuitListener implements RateDialog.RateDialogListener {
    final MainActivity activity;
    RateQuitListener(MainActivity activity)
    {
        this.activity = activity;
    }
    /**
     * Every outcome exits, so this listener fits only where leaving the app is intended.
     */
    @Override
    public void onDialogClick() {
        activity.exitApp();
    }
    @Override
    public void onDialogHide() {
        activity.exitApp();
    }
    @Override
    public void onDialogClose() {
        activity.exitApp();
    }
}
