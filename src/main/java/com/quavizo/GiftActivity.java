/*
 * Shows the gift list full-screen as a grid whose adapter reads GiftAd's static data, along with
 * GiftAd's title, its optional tips text and a close button. While resumed, the activity publishes
 * itself in a static field so GiftAd.updateIcons can refresh the grid.
 */
package com.quavizo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class GiftActivity extends Activity {
	private GridView gridView = null;
	GiftAd.GridViewAdapter adapter = null;
	public static GiftActivity giftActivity;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustLayout();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gridview);

		gridView = (GridView) this.findViewById(R.id.gridview);

		// GridViewAdapter is an inner class and so needs a GiftAd instance; a new one is made just
		// for that, since the adapter reads only static fields.
		adapter = (new GiftAd()).new GridViewAdapter(this);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GiftItemClickListener(this));

		TextView title = (TextView) (this.findViewById(R.id.gridtitle));
		title.setText(GiftAd.getTitle());

		ImageView closeGift = (ImageView) this.findViewById(R.id.btn_back);
		closeGift.setOnClickListener(new GiftCloseListener(this));

		String tips = GiftAd.getTips();
		// With no tips text the tips view is removed from the layout; otherwise it is filled in
		// and shown.
		if (tips.equals("")) {
			((TextView) this.findViewById(R.id.gift_tips)).setVisibility(View.GONE);
		} else {
			((TextView) this.findViewById(R.id.gift_tips)).setText(tips);
			((TextView) this.findViewById(R.id.gift_tips)).setVisibility(View.VISIBLE);
		}

		adjustLayout();
	}
	private void adjustLayout(){
	}
	/**
	 * Makes the grid query the adapter again, which picks up changes to GiftAd.gifts or to item
	 * icons.
	 */
	public void updateIcons() {

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set here and cleared in onPause, so the static field points at this activity only while
		// it is in the foreground.
		giftActivity = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		giftActivity = null;
	}

}
