// Stand-in for the Google Mobile Ads SDK (no registry here serves it): the base of the native ads.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
