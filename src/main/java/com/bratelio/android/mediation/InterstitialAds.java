/*
 * Wraps one BratelioInterstitialAd per instance for loading, listener wiring and showing. show
 * acts only once the ad is loaded. It then publishes the ad in a static field that
 * InterstitialActivity reads through getIntersititalInfo and launches that activity with a
 * slide-in. The context must be an Activity because of the cast in show.
 */
package com.bratelio.android.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratelio.android.core.BratelioInterstitialAd;

public class InterstitialAds   {


	private BratelioInterstitialAd ad;
	private Context context;
	private static BratelioInterstitialAd currentAd;

	
	public InterstitialAds(Context context)
	{
		this.context = context;
		ad = new BratelioInterstitialAd(context);

	}
	

	public static BratelioInterstitialAd getIntersititalInfo()
	{
		return currentAd;
	}

	public boolean isLoaded()
	{
		if((ad!=null)&&(ad.isLoaded())&&(context!=null))
		{
			return true;
		}
		return false;
	}
	
	 
	   public void loadAd()
	   {
		   ad.load();
	   }
	   
	   public void onDestroy() {
		if (ad != null) {
			ad.onDestroy();
			ad = null;
		}
	}
	   
	public void setAdListener(BratelioInterstitialAd.AdListener listener)
	{
		ad.setListener(listener);
	}
	
	public void show()
	{
		if(!isLoaded())
		{
			return;
		}

		ad.openAd();
		// This is set before startActivity because the activity reads it in onCreate.
		currentAd = ad;
		Intent intent = new Intent();
		intent.setClass(context, InterstitialActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_bottom, R.anim.activity_stay);
	}
	

	


}
