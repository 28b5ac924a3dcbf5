package com.bratelio.android.core;

class AdStatusListener
  implements InterstitialAdItem.StatusListener
{
  AdStatusListener(BratelioInterstitialAd bratelioInterstitialAd)
  {
    this.ad = bratelioInterstitialAd;
  }

  /**
   * Maps item statuses to handler codes: closed to 4, clicked to 3, opened to 2, failed to 5, ready
   * to 1. Matching, showed and installed send nothing.
   */
  public void onChange(int status) {
    switch (status)
    {
    case BratelioInterstitialAd.INTERSTITIAL_CLOSED:
      this.ad.handler.sendEmptyMessage(4);
      break;
    case BratelioInterstitialAd.INTERSTITIAL_CLICKED:
      this.ad.handler.sendEmptyMessage(3);
      break;
    case BratelioInterstitialAd.INTERSTITIAL_OPENED:
      this.ad.handler.sendEmptyMessage(2);
      break;
    case BratelioInterstitialAd.INTERSTITIAL_FAILED:
      this.ad.handler.sendEmptyMessage(5);
      break;
    case BratelioInterstitialAd.INTERSTITIAL_READY:
      this.ad.handler.sendEmptyMessage(1);
    case BratelioInterstitialAd.INTERSTITIAL_MATCHING:
    case BratelioInterstitialAd.INTERSTITIAL_SHOWED:
    case BratelioInterstitialAd.INTERSTITIAL_INSTALLED:
    }
  }

  final BratelioInterstitialAd ad;
}
