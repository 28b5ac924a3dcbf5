/*
 * Forwards Google Mobile Ads failure and open events for one native slot to an AdManager listener,
 * logging failures with the key and the error code.
 */
package com.quavizo;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class NativeAdLoadListener extends AdListener {
    final String adKey;
    final AdManager.AdmobNativeAdLoaderListener listener;

    NativeAdLoadListener(String key,AdManager.AdmobNativeAdLoaderListener listener)
    {
        super();
        this.adKey = key;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {

        Log.e("AdLog", adKey + " : Load Admob Native AD Failed!"+errorCode);

        // The listener must be non-null, because it is called without a check.
        listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdOpened()
    {
        listener.onAdOpened();
    }
};
