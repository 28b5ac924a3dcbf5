/*
 * Holds one interstitial ad's fields, all starting as empty strings, plus a status. Each change
 * made through setStatus is passed to at most one listener. A listener set after the status was
 * assigned is not told the current value; it can read it with getStatus.
 */
package com.bratelio.android.core;

/** 插屏广告数据，状态变化时通知监听器 */
class InterstitialAdItem {
	String id = "";
	String tag = "";
	String url = "";
	String marketPackage = "";
	String picName = "";
	String imageUrl = "";
	String screenOrientation = "";
	private int status;
	private StatusListener statusListener;

	interface StatusListener {
		void onChange(int status);
	}

	String getId() {
		return id;
	}

	String getTag() {
		return tag;
	}

	String getUrl() {
		return url;
	}

	String getMarketPackage() {
		return marketPackage;
	}

	String getPicName() {
		return picName;
	}

	String getImageUrl() {
		return imageUrl;
	}

	String getScreenOrientation() {
		return screenOrientation;
	}

	int getStatus() {
		return status;
	}

	void setStatus(int status) {
		this.status = status;
		if (statusListener != null) {
			statusListener.onChange(status);
		}
	}

	void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}
}
