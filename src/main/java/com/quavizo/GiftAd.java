/*
 * Holds gift-list state in static fields and drives a small entry view for it. init inflates the
 * entry view and its counter badge, both hidden. setData stores the title, tips and items and
 * shows the entry only when there is at least one item, and setNum updates the badge.
 * GiftActivity's grid reads the same static list through GridViewAdapter, and updateIcons passes
 * refreshes on to that activity while it is resumed.
 */
package com.quavizo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.android.core.BrateLioClass;

import java.util.List;

public class GiftAd {
	private static String title = "";
	private static String tips = "";
	static  List<BrateLioClass.GiftItem> gifts;
	private static View giftView;
	private static FrameLayout newNumLayout;
	private static TextView newNumText;

	/**
	 * Does nothing before init; hiding uses INVISIBLE, so the badge keeps its space.
	 */
	private static void setNewNumVisible(boolean v) {
		if (newNumLayout != null) {
			if (v == true) {
				newNumLayout.setVisibility(View.VISIBLE);
			} else {
				newNumLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Does nothing before init; hiding uses GONE, so the entry view takes no space.
	 */
	private static void setGiftViewVisible(boolean v) {
		if (giftView == null) {
			return;
		}

		if (v == true) {
			giftView.setVisibility(View.VISIBLE);
		} else {
			giftView.setVisibility(View.GONE);
		}
	}

	/**
	 * A view can have only one parent, so it is detached before being returned; this empties every
	 * child out of its current parent.
	 */
	public static View getGiftView() {
		if (giftView != null && giftView.getParent() != null) {
			((ViewGroup)giftView.getParent()).removeAllViews();
		}
		return giftView;
	}

	public static String getTips(){
		return tips;
	}
	
	public static String getTitle(){
		return title;
	}
	public static void init(Context cxt) {
		LayoutInflater l = LayoutInflater.from(cxt);
		// Inflated with no parent; the caller adds it to a container.
		giftView = l.inflate(R.layout.giftview, null);

		newNumLayout = (FrameLayout) (giftView.findViewById(R.id.newnumlayout));
		newNumText = (TextView) (giftView.findViewById(R.id.newnum));

		newNumText.setText("0");
		newNumLayout.setVisibility(View.INVISIBLE);
		giftView.setVisibility(View.GONE);

		giftView.setOnClickListener(new GiftOpenListener(cxt));

	}

	/**
	 * gift must not be null, because its size is read at once. An empty list hides the entry view
	 * and a list of three shows it.
	 */
	public static void setData(String tips, String title, List<BrateLioClass.GiftItem> gift) {
		GiftAd.tips = tips;
		GiftAd.title = title;
		GiftAd.gifts = gift;

		if (GiftAd.gifts.size() > 0) {
			setGiftViewVisible(true);
		} else {
			setGiftViewVisible(false);
		}

	}

	/**
	 * The text is always updated, but the badge shows only for positive counts: setNum(3) shows
	 * "3", while setNum(0) writes "0" and hides it.
	 */
	public static void setNum(int num) {
		if (newNumText != null) {
			newNumText.setText("" + num);
		}

		if (num > 0) {
			setNewNumVisible(true);
		} else {
			setNewNumVisible(false);
		}

	}

	/**
	 * Does nothing when no GiftActivity is resumed.
	 */
	public static void updateIcons() {
		if (GiftActivity.giftActivity != null) {
			GiftActivity.giftActivity.updateIcons();
		}
	}

	public class GridViewAdapter extends BaseAdapter {
		private Context context;

		public GridViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			if (GiftAd.gifts == null) {
				return 0;
			}
			return GiftAd.gifts.size();
		}

		@Override
		public Object getItem(int position) {
			if (GiftAd.gifts == null) {
				return null;
			}
			return GiftAd.gifts.get(position);
		}
		
		/**
		 * Inflates a fresh row on every call instead of reusing convertView. The icon background
		 * is cleared only when a bitmap exists, and the new flag shows for items not yet clicked.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (GiftAd.gifts == null) {
				return null;
			}
			BrateLioClass.GiftItem gift = GiftAd.gifts.get(position);
			LayoutInflater inflater = LayoutInflater.from(context);
			View gridView;

			gridView = inflater.inflate(R.layout.gridview_item, null);
			
			ImageView icon = (ImageView) gridView.findViewById(R.id.appicon);
			ImageView newflag = (ImageView) gridView.findViewById(R.id.newflag);
			TextView appname = (TextView) gridView.findViewById(R.id.appname);

			Bitmap iconb = gift.getIconBitmap();
			if (iconb != null) {
				icon.setBackgroundDrawable(null);
				icon.setImageBitmap(iconb);
			}
			
			if(gift.isClick()){
				newflag.setVisibility(View.INVISIBLE);
			}
			else{
				newflag.setVisibility(View.VISIBLE);
			}
			appname.setText(gift.getName());
			return gridView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

}
