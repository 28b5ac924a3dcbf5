// Stand-in for the Google Mobile Ads SDK (no registry here serves it): a native ad loader. loadAd posts
// on the main looper a blank NativeContentAd to the content listener when one is set, else a
// NativeAppInstallAd to the app-install listener; an invalid-looking ad unit id gets
// onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST) on the AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Builder b;

    private AdLoader(Builder builder) {
        b = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRequest.validId(b.adUnitId)) {
                b.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else if (b.contentListener != null) {
                b.contentListener.onContentAdLoaded(new NativeContentAd());
            } else {
                b.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
            }
        });
    }

    public static final class Builder {
        final String adUnitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // Options are ignored here; the SDK applies them to loaded ads.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
