/*
 * SAX handler that turns an ad element into an InterstitialAdItem. It copies the element's
 * attributes, resolves the jump value through a GiftItem, and marks the ad installed or matching
 * depending on whether its package has a launch intent. If several ad elements appear, getAd
 * returns the last one; if none appears, it returns null.
 */
package com.bratelio.android.core;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 解析插屏广告 <ad id tag package pic image screen jump/> */
class AdXmlHandler extends DefaultHandler {
	final Context context;
	private InterstitialAdItem ad;

	AdXmlHandler(Context context) {
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// Any other element, including an enclosing one, is skipped, so the item comes only from
		// ad elements.
		if (!qName.equals("ad")) return;
		ad = new InterstitialAdItem();
		ad.id = value(attrs, "id");
		ad.tag = value(attrs, "tag");
		ad.picName = value(attrs, "pic");
		ad.imageUrl = value(attrs, "image");
		ad.screenOrientation = value(attrs, "screen");
		// jump has the gift format "包名1,包名2|url"; GiftItem picks the url and the first installed
		// package.
		BrateLioClass.GiftItem jump = new BrateLioClass().new GiftItem();
		jump.setJumpInfo(context, value(attrs, "jump"));
		ad.url = jump.getUrl();
		ad.marketPackage = jump.getMarketPackage();
		// A package that has a launch intent on this device counts as installed; otherwise the ad
		// gets the matching status.
		ad.setStatus(context.getPackageManager().getLaunchIntentForPackage(value(attrs, "package")) != null
				? BratelioInterstitialAd.INTERSTITIAL_INSTALLED : BratelioInterstitialAd.INTERSTITIAL_MATCHING);
	}

	InterstitialAdItem getAd() {
		return ad;
	}

	/** 缺少的属性按空字符串处理 */
	private static String value(Attributes attrs, String name) {
		String val = attrs.getValue(name);
		return val == null ? "" : val;
	}
}
