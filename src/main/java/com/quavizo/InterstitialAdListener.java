/*
 * Reacts to interstitial ad events for AdManager, reloading after a close and dropping the ad when
 * loading fails.
 */
package com.quavizo;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final AdManager adManager;

    InterstitialAdListener(AdManager manager){
        adManager = manager;
    }

    public void onAdClosed() {
        // The next ad is requested before notifyShown runs, so a new load is already under way
        // when the close is reported.
        adManager.loadInterstitial();
        adManager.notifyShown();
    }

    public void onAdFailedToLoad(int error) {
        Log.e("AdLog", "admob failed to load: " + error);
        // The shared interstitialAd field is set to null so the failed ad object is no longer
        // held.
        adManager.interstitialAd = null;
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
        Log.e("AdLog", "admob interstitial loaded!");
    }

    public void onAdOpened() {
    }
};
