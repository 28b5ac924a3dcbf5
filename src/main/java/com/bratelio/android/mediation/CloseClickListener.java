/*
 * Sends a close-button click through the activity's back handling, which closes the ad and
 * finishes.
 */
package com.bratelio.android.mediation;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final InterstitialActivity activity;
	
	CloseClickListener(InterstitialActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
