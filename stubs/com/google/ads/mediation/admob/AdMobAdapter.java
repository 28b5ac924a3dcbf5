// Stand-in for the Google Mobile Ads SDK (no registry here serves it): the adapter class that keys
// network extras in an AdRequest; nothing else.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
