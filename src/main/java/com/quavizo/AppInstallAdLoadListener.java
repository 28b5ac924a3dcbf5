/*
 * Passes an app-install native ad from the Google Mobile Ads loader to the AdManager listener it
 * was built with. It logs the ad key first so each slot's loads can be traced.
 */
package com.quavizo;

import android.util.Log;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

final class AppInstallAdLoadListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener{

    final String adKey;
    final AdManager.AdmobNativeAdLoaderListener listener;
    AppInstallAdLoadListener(String key,AdManager.AdmobNativeAdLoaderListener listener)
    {
        adKey = key;
        this.listener = listener;
    }
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        Log.e("AdLog", adKey + " : Admob AppInstall Native AD Loaded!");
        // The listener is called without a null check, so it must be non-null when this object is
        // built.
        listener.onAppInstallAdLoad(nativeAppInstallAd);
    }
}
