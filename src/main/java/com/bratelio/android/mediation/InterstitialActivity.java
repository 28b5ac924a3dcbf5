/*
 * Shows the ad published by InterstitialAds.show in full screen, with its cover bitmap as the
 * image. A cover tap triggers the ad's click, and the close button and back key both close the ad
 * and finish with a slide-out. The ad must be published before launch; without one, the image
 * stays empty.
 */
package com.bratelio.android.mediation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bratelio.android.core.BratelioInterstitialAd;

public class InterstitialActivity extends Activity {
	
	BratelioInterstitialAd ad;
	
	public void onBackPressed()
	{
		if(ad!=null)
		{
			ad.closeAd();
		}
		finish();
		// This runs after finish so that it replaces the exit animation; 0 gives no enter
		// animation for the screen below.
		overridePendingTransition(0, R.anim.out_to_bottom);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.interstitialview);
		ad = InterstitialAds.getIntersititalInfo();
		Bitmap coverImage;
		ImageView imageView = (ImageView)(findViewById(R.id.coverimage));
		if(ad!=null)
		{
			coverImage = ad.getCoverBitmap();
		}
		else
		{
			coverImage = null;
		}
		if(coverImage!=null)
		{
			imageView.setImageBitmap(coverImage);
		}
		imageView.setOnClickListener(new CoverClickListener(this));
		ImageView btnClose = (ImageView)findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void onResume() {
		if(ad!=null)
		{
			// Any value other than "portrait", in any letter case, gives landscape; an orientation
			// is requested only when it differs from the current one.
			if(ad.getScreenOrientation().equalsIgnoreCase("portrait"))
			{
				if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
			else
			{
				if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

			}
		}
		super.onResume();
	}
	
	
	
	
}
