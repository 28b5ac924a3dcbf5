// Stand-in for the Google Mobile Ads SDK (no registry here serves it): a blank app-install native ad
// and the listener an AdLoader hands it to.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
