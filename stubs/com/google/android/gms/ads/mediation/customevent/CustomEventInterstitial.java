// Stand-in for the Google Mobile Ads SDK (no registry here serves it): the interface of a custom
// interstitial event that mediation loads and shows.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial {
    void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
            String serverParameter, MediationAdRequest mediationAdRequest, Bundle extras);

    void showInterstitial();

    void onDestroy();

    void onPause();

    void onResume();
}
