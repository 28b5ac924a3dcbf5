/*
 * Loaded native ads pass through AdManager.nativeAdsByTag, a shared map with one key per ad slot
 * whose value is either a waiting listener or a cached ad.
 */
package com.quavizo;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Hands a loaded native ad to the listener stored under the key,
 * or stores the ad under the key when no listener is waiting.
 */

final class NativeAdForwardListener implements AdManager.AdmobNativeAdLoaderListener {
    final String adKey;

    NativeAdForwardListener(String key)
    {
        adKey = key;
    }
    @Override
    public void onAppInstallAdLoad(NativeAppInstallAd ad)
    {
        // Example: if a screen stored its listener under the key before loading finished, the ad
        // goes straight to that listener. If the key held an earlier cached ad, that ad is not a
        // listener, so the new one overwrites it.
        Object obj = AdManager.nativeAdsByTag.get(adKey);
        if(obj!=null && obj instanceof AdManager.AdmobNativeAdLoaderListener)
        {
            ((AdManager.AdmobNativeAdLoaderListener)obj).onAppInstallAdLoad(ad);
        }
        else
        {
            AdManager.nativeAdsByTag.put(adKey,ad);
        }
    }


    @Override
    public void onContentAdLoad(NativeContentAd ad)
    {
        Object obj = AdManager.nativeAdsByTag.get(adKey);
        if(obj!=null && obj instanceof AdManager.AdmobNativeAdLoaderListener)
        {
            ((AdManager.AdmobNativeAdLoaderListener)obj).onContentAdLoad(ad);
        }
        else
        {
            AdManager.nativeAdsByTag.put(adKey,ad);
        }
    }

    /**
     * Open and failure events are dropped, so a failed load leaves the map unchanged.
     */
    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdFailedToLoad(int code) {

    }
}
