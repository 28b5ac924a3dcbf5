/*
 * Passes a content native ad from the Google Mobile Ads loader to the AdManager listener it was
 * built with. It logs the ad key first so each slot's loads can be traced.
 */
package com.quavizo;

import android.util.Log;

import com.google.android.gms.ads.formats.NativeContentAd;

final class ContentAdLoadListener implements NativeContentAd.OnContentAdLoadedListener{
    final String adKey;
    final AdManager.AdmobNativeAdLoaderListener listener;
    ContentAdLoadListener(String key,AdManager.AdmobNativeAdLoaderListener listener)
    {
        adKey = key;
        this.listener = listener;
    }
    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        Log.e("AdLog", adKey + " : Admob Content Native AD Loaded!");
        // No null check here, so a null listener would throw when an ad loads.
        listener.onContentAdLoad(nativeContentAd);
    }
}
