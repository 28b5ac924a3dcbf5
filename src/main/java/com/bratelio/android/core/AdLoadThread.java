/*
 * Runs the ad's fetchAd off the calling thread and prints any exception it throws.
 */
package com.bratelio.android.core;

class AdLoadThread extends Thread
{
  AdLoadThread(BratelioInterstitialAd ad)
  {
    this.ad = ad;
  }

  public void run() {
    try {
      this.ad.fetchAd(this.ad.context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final BratelioInterstitialAd ad;
}
