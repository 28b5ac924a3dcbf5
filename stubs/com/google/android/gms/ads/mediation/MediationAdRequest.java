// Stand-in for the Google Mobile Ads SDK (no registry here serves it): the request a custom event gets.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
