// Stand-in for the Google Mobile Ads SDK (no registry here serves it): a full-screen ad. loadAd posts
// onAdLoaded on the main looper for a valid-looking ad unit id, else onAdFailedToLoad(
// ERROR_CODE_INVALID_REQUEST); show() of a loaded ad posts onAdOpened then onAdClosed and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (AdRequest.validId(adUnitId)) {
            // Loaded before onAdLoaded runs here; the SDK sets it only on load.
            loaded = true;
            handler.post(() -> listener.onAdLoaded());
        } else {
            handler.post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST));
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(() -> listener.onAdOpened());
            handler.post(() -> listener.onAdClosed());
        }
    }
}
