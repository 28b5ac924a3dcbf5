// Stand-in for the Google Mobile Ads SDK (no registry here serves it): a blank content native ad and
// the listener an AdLoader hands it to.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
