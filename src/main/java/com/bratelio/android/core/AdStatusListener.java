package com.bratelio.android.core;

class AdStatusListener
  implements InterstitialAdItem.StatusListener
{
  AdStatusListener(BratelioInterstitialAd bratelioInterstitialAd)
  {
    this.ad = bratelioInterstitialAd;
  }

  /**
   * Maps item statuses to handler codes: 9 to 4, 8 to 3, 7 to 2, 6 to 5, 2 to 1. Statuses 3, 4 and
   * 5 send nothing.
   */
  public void onChange(int status) {
    switch (status)
    {
    case 9:
      this.ad.handler.sendEmptyMessage(4);
      break;
    case 8:
      this.ad.handler.sendEmptyMessage(3);
      break;
    case 7:
      this.ad.handler.sendEmptyMessage(2);
      break;
    case 6:
      this.ad.handler.sendEmptyMessage(5);
      break;
    case 2:
      this.ad.handler.sendEmptyMessage(1);
    case 3:
    case 4:
    case 5:
    }
  }

  final BratelioInterstitialAd ad;
}
