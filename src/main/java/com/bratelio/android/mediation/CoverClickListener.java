/*
 * Forwards a tap on the cover image to the ad's click handling, ignoring it when no ad is
 * attached.
 */
package com.bratelio.android.mediation;

import android.view.View;

class CoverClickListener implements View.OnClickListener {
	
	final InterstitialActivity activity;
	
	CoverClickListener(InterstitialActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		if(activity.ad!=null)
		{
			activity.ad.clickAd();
		}
	}

}
