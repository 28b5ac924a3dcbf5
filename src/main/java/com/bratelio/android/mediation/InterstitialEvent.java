/*
 * Adapts the Bratelio interstitial to the Google Mobile Ads custom-event interface.
 * requestInterstitialAd builds an InterstitialAds, attaches an adapter that forwards each Bratelio
 * callback to the mediation listener, and starts loading. showInterstitial and onDestroy act on
 * that same object and do nothing before a request or after destruction.
 */
package com.bratelio.android.mediation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.bratelio.android.core.BratelioInterstitialAd;

public class InterstitialEvent implements CustomEventInterstitial {

	private InterstitialAds ads;



	
	// Maps Bratelio error codes to AdMob error codes
	private int mapErrorCode(int errorCode)
	{
		// Only code 1 becomes ERROR_CODE_NO_FILL; any other value, for example 2 or -1, is
		// reported as an internal error.
		switch(errorCode)
		{
			case 1:
				return AdRequest.ERROR_CODE_NO_FILL;
			default:
				return AdRequest.ERROR_CODE_INTERNAL_ERROR;
		}
	}


	
	
	/**
	 * Logs each callback under the InterstitialEvent tag before forwarding it.
	 */
	private class AdListenerAdapter implements BratelioInterstitialAd.AdListener
	{
		private CustomEventInterstitialListener listener;
		
		private AdListenerAdapter(CustomEventInterstitialListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onAdClicked() {
			Log.i("InterstitialEvent","onAdClicked");
			// Each click reports both a click and leaving the application, in that order.
			listener.onAdClicked();
			listener.onAdLeftApplication();
		}

		@Override
		public void onAdClosed() {
			Log.i("InterstitialEvent","onAdClosed");
			listener.onAdClosed();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.i("InterstitialEvent","onAdFailedToLoad:"+errorCode);
			listener.onAdFailedToLoad(mapErrorCode(errorCode));
		}

		@Override
		public void onAdLoaded() {
			Log.i("InterstitialEvent","onAdLoaded");
			listener.onAdLoaded();
		}

		@Override
		public void onAdOpened() {
			Log.i("InterstitialEvent","onAdOpened");
			listener.onAdOpened();
		}
		
	}

	

	@Override
	public void onDestroy() {
		if(ads!=null)
		{
			ads.onDestroy();
			ads = null;
		}

		
	}

	@Override
	public void onPause() {

		
	}

	@Override
	public void onResume() {


		
	}

	@Override
	public void requestInterstitialAd(Context context,
			CustomEventInterstitialListener listener, String serverParameter,
			MediationAdRequest mediationAdRequest, Bundle extras) {
		
		// Each request replaces the previously held InterstitialAds.
		ads = new InterstitialAds(context);
		ads.setAdListener(new AdListenerAdapter(listener));
		ads.loadAd();
		Log.i("InterstitialEvent","request Interstitial ad");
	}

	@Override
	public void showInterstitial() {
		if(ads!=null)
		{
			// InterstitialAds.show itself returns without action until the ad has loaded.
			ads.show();
		}

		
	}

}
