/*
 * Runs one interstitial and a set of tagged native ads through a lazily created static singleton.
 * init stores the activity and IDs, resets counters and the tag map, and starts an interstitial
 * load. Each showAd overload stores the show target, then tryShowInterstitial either shows a
 * loaded ad or reports CODE_AD_NOT_SHOWED to the listener. Values from BrateLio.getConfig can
 * replace the ad unit ID, switch interstitials off and change the interval. Native ads are loaded
 * per tag by prepareAdmobNativeAd and read back by tag, and canShowNative spaces repeat shows by
 * CACHE_EXPIRED_MS.
 */
package com.quavizo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.bratelio.android.core.BrateLio;

import java.util.HashMap;

public class AdManager {
	/**
	 * showFinish receives CODE_AD_NOT_SHOWED from this class when no ad is shown, and
	 * CODE_AD_CLOSED from notifyShown.
	 */
	public interface AdShowListener {
		void showFinish(int value);
	}

	public interface AdmobNativeAdLoaderListener {

		void onAppInstallAdLoad(NativeAppInstallAd appInstallAd);

		void onContentAdLoad(NativeContentAd contentAd);

		void onAdOpened();

		void onAdFailedToLoad(int errorCode);

	}

	/**
	 * This is the minimum gap in milliseconds between recorded native shows for one tag; 40000 ms
	 * is 40 seconds.
	 */
	private static final int CACHE_EXPIRED_MS = 40000;
	public static final int CODE_AD_CLOSED = 10000;
	public static final int CODE_AD_NOT_SHOWED = 10001;
	public static final int NATIVE_AD_APPINSTALL = 1;
	public static final int NATIVE_AD_CONTENT = 2;
	public static final int NATIVE_AD_ADMOB = 3;
	public static final int NATIVE_AD_FACEBOOK = 4;
	public static final int NATIVE_AD_NONE = 0;
	/**
	 * Counts calls to tryShowInterstitial since the last interstitial was shown; reaching 10
	 * bypasses the interval.
	 */
	private static int adAttemptCount = 0;
	private static int adShowCount = 0;
	private static AdManager instance = null;
	/**
	 * Each tag's slot holds null while a load is pending, a parked AdmobNativeAdLoaderListener,
	 * or, as the instanceof checks expect, a NativeAd; only a NativeAd counts as an available ad.
	 */
	static HashMap<String, Object> nativeAdsByTag = new HashMap<String, Object>();
	private static HashMap<String, Object> tagCache = new HashMap<String, Object>();

	private String configKey;
	private String admobId;
	private Activity activity;

	private AdShowListener showListener = null;

	InterstitialAd interstitialAd = null;
	/**
	 * Seconds since the epoch of the last show; a value of 0 makes the interval check pass.
	 */
	private long lastShowTime = 0;

	/**
	 * Kept as a string because it is the default passed to BrateLio.getConfig and later parsed as
	 * an int.
	 */
	private String intervalSeconds = "60";

	private HashMap<String, String> adUnitIds = new HashMap<String, String>();
	private HashMap<String, Boolean> loadedFlags = new HashMap<String, Boolean>();

	private HashMap<String, Long> nativeShowTimes = new HashMap<String, Long>();

	private boolean interstitialReady = false;
	private boolean interstitialShowing = false;

	private void notifyNotShown() {
		if (showListener != null) {
			showListener.showFinish(CODE_AD_NOT_SHOWED);
		}
	}

	/**
	 * For example, a tag shown at 100000 ms and checked at 130000 ms gives 30000, which is not
	 * over 40000, so the result is false; checked at 150000 ms, it is true if an ad is loaded.
	 */
	public static boolean canShowNative(String adTag) {
		// A tag never shown counts as expired. Only a loaded ad makes hasAdmobNativeAdWithTag
		// true, not a parked listener.
		if ((getInstance().nativeShowTimes.get(adTag) == null || System
				.currentTimeMillis()
				- getInstance().nativeShowTimes.get(adTag) > CACHE_EXPIRED_MS)
				&& hasAdmobNativeAdWithTag(adTag)) {
			return true;
		}
		return false;
	}

	private synchronized static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * The ad unit ID comes from config key "admobid", falling back to admobId; a fresh
	 * InterstitialAd replaces any earlier one, loaded or not.
	 */
	final void loadInterstitial() {
		interstitialAd = null;
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(BrateLio.getConfig(activity, "admobid",
				admobId));
		interstitialAd.setAdListener(new InterstitialAdListener(this));

		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "T"); // mid-page
														// content/Pre-teen
														// PEGI/Age-12
														// ESRB/US-Teen
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		interstitialAd.loadAd(adRequest);
	}

	private void validateConfig() {
		if (configKey == null) {
		}
	}

	/**
	 * Without admobId no load starts, so tryShowInterstitial never finds a ready ad.
	 */
	private void initInterstitial() {
		if (configKey != null) {
			validateConfig();
		}
		if (admobId != null) {
			loadInterstitial();
		}

	}

	/**
	 * The interval is stored first; setup does not touch it, so it survives the reset that
	 * follows.
	 */
	public static void init(Activity activity, String admobId,
			String configKey, int interval) {
		getInstance().setInterval(interval);
		init(activity, admobId, configKey);

	}

	public static void init(Activity activity, String admobId, int interval) {
		getInstance().setInterval(interval);
		init(activity, admobId, null);
	}

	public static void getAdmobNativeAd(Context context, String tag,
			String adUnitId, AdmobNativeAdLoaderListener adListener) {
		AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
				.forAppInstallAd(new AppInstallAdLoadListener(tag, adListener))
				.forContentAd(new ContentAdLoadListener(tag, adListener))
				.withAdListener(new NativeAdLoadListener(tag, adListener))
				.withNativeAdOptions(
						new NativeAdOptions.Builder().build()).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * A ready ad is delivered synchronously; otherwise the listener is stored under the tag,
	 * replacing a pending null or an earlier listener.
	 */
	public static void getAdmobNativeAdByTag(String tag,
			AdmobNativeAdLoaderListener adListener) {
		Object nativeAd = AdManager.nativeAdsByTag.get(tag);
		if (nativeAd != null) {
			if (nativeAd instanceof NativeAppInstallAd) {
				adListener
						.onAppInstallAdLoad((NativeAppInstallAd) nativeAd);
			} else if (nativeAd instanceof NativeContentAd) {
				adListener.onContentAdLoad((NativeContentAd) nativeAd);
			}
		} else {
			AdManager.nativeAdsByTag.put(tag, adListener);
		}
	}

	public static NativeAd getAdmobNativeAdWithTag(String tag) {
		Object nativeAd = AdManager.nativeAdsByTag.get(tag);
		if (nativeAd instanceof NativeAd && nativeAd != null) {
			return (NativeAd) nativeAd;
		}
		return null;
	}

	public static int getAlternateNativeAdType(String tag) {
		if (hasAdmobNativeAdWithTag(tag)) {
			return NATIVE_AD_ADMOB;
		}
		return NATIVE_AD_NONE;
	}

	public static boolean hasAdmobNativeAdWithTag(String tag) {
		if (getAdmobNativeAdWithTag(tag) != null) {
			return true;
		}
		return false;
	}

	public static void init(Activity activity, String admobId, String configKey) {
		getInstance().setup(activity, admobId, configKey);
		getInstance().initInterstitial();
	}

	/**
	 * An empty adUnitId reuses the one remembered for the tag, and any non-empty one is remembered
	 * for later calls; with neither, nothing loads.
	 */
	public static void prepareAdmobNativeAd(Context context, String adTag,
			String adUnitId) {
		if (TextUtils.isEmpty(adUnitId)) {
			adUnitId = getInstance().adUnitIds.get(adTag);
		} else {
			getInstance().adUnitIds.put(adTag, adUnitId);
		}
		// load
		if (!TextUtils.isEmpty(adUnitId)) {
			// Clearing the slot first drops any old ad or parked listener, so
			// hasAdmobNativeAdWithTag reports false until the slot is filled again.
			AdManager.nativeAdsByTag.put(adTag, null);
			getAdmobNativeAd(context, adTag, adUnitId,
					new NativeAdForwardListener(adTag));
		}

	}

	public static void showAd(Activity activity, boolean force) {
		showAd(activity, force, null);
	}

	public static void updateNativeShowTime(String tag) {
		getInstance().nativeShowTimes.put(tag, System.currentTimeMillis());

	}

	final void notifyShown() {

		lastShowTime = System.currentTimeMillis() / 1000;

		if (showListener != null) {
			showListener.showFinish(CODE_AD_CLOSED);
		}
	}

	private void setShowTarget(Activity activity, AdShowListener listener) {
		this.activity = activity;
		showListener = listener;
	}

	/**
	 * reset zeroes lastShowTime so the interval cannot block this call; the show listener is
	 * replaced with null.
	 */
	public static void showAd(Activity activity, boolean force, boolean reset) {
		if (reset) {
			getInstance().lastShowTime = 0;
		}
		showAd(activity, force, null);
	}

	public static void showAd(Activity activity, boolean force, boolean reset,
			AdShowListener listener) {
		getInstance().setShowTarget(activity, listener);
		if (reset) {
			getInstance().lastShowTime = 0;
		}

		getInstance().tryShowInterstitial(force);

	}

	public static void showAd(Activity activity, boolean force,
			AdShowListener listener) {
		getInstance().setShowTarget(activity, listener);
		getInstance().tryShowInterstitial(force);

	}

	/**
	 * Resets the attempt and show counters and replaces the tag map, discarding cached native ads
	 * and parked listeners.
	 */
	private void setup(Activity activity, String admobId, String configKey) {
		this.activity = activity;
		this.admobId = admobId;
		this.configKey = configKey;
		this.lastShowTime = 0;
		this.adShowCount = 0;
		this.adAttemptCount = 0;
		this.tagCache = new HashMap<String, Object>();
		AdManager.nativeAdsByTag = new HashMap<String, Object>();

	}

	private void setInterval(int intervalSeconds) {
		this.intervalSeconds = intervalSeconds + "";

	}

	/**
	 * Readiness is recomputed on each call: admobId is set, an InterstitialAd exists and is
	 * loaded, and config "admob" equals "on". A missing ad starts a load, which cannot be ready
	 * within this same call.
	 */
	private void tryShowInterstitial(boolean force) {

		adAttemptCount++;
		interstitialReady = false;
		interstitialShowing = false;

		if (admobId != null) {

			if (interstitialAd != null) {

				if (interstitialAd.isLoaded()
						&& BrateLio.getConfig(activity, "admob", "on").equals(
								"on")) {
					interstitialReady = true;
				}

			} else {
				loadInterstitial();
			}
		}

		// Skip while inside the configured interval, unless forced or there were 10 attempts in a
		// row
		if (!force && ((System.currentTimeMillis() / 1000 - lastShowTime < Integer
				.parseInt(BrateLio.getConfig(activity, "adinterval",
						intervalSeconds))) && (adAttemptCount < 10))) {
			// For example, with interval 60, a last show at 1000 s and now at 1030 s gives 30 <
			// 60, so calls 1 to 9 report not shown and the tenth passes; the config value must be
			// numeric text, or parseInt throws.
			notifyNotShown();
		}

		else {

			// Passing the interval is not enough, because an unready ad still reports
			// CODE_AD_NOT_SHOWED.
			if (interstitialReady) {
				adShowCount = 0;

				interstitialAd.show();
				// Only a real show resets the attempt count, so the interval bypass starts over.
				adAttemptCount = 0;
			} else {
				notifyNotShown();

			}

		}
	}
}
