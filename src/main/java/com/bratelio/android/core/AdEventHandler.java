/*
 * Turns the integer codes posted by the interstitial ad into calls on its AdListener, on the
 * thread whose looper the handler was created with. Each case reads the listener at delivery time
 * and skips the call when none is set, so events arriving with no listener are dropped.
 */
package com.bratelio.android.core;

import android.os.Handler;
import android.os.Message;

class AdEventHandler extends Handler
{
  AdEventHandler(BratelioInterstitialAd ad)
  {
    this.ad = ad;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1:
      if (this.ad.listener != null)
        this.ad.listener.onAdLoaded();
      break;
    // Failures map to error codes: code 6 gives 1 and code 5 gives 0, and fetchAd and
    // AdStatusListener send 5.
    case 6:
      if (this.ad.listener != null)
        this.ad.listener.onAdFailedToLoad(1);
      break;
    case 5:
      if (this.ad.listener != null)
        this.ad.listener.onAdFailedToLoad(0);
      break;
    case 4:
      if (this.ad.listener != null)
        this.ad.listener.onAdClosed();
      break;
    case 3:
      if (this.ad.listener != null)
        this.ad.listener.onAdClicked();
      break;
    case 2:
      if (this.ad.listener != null)
        this.ad.listener.onAdOpened();
      break;
    }
  }

  final BratelioInterstitialAd ad;
}
