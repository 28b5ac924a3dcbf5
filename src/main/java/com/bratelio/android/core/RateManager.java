/*
 * Decides whether to offer rating and handles the rate click. The target comes from the server,
 * while a clicked flag and the last-shown time are kept in a private preferences file. shouldShow
 * needs a target, no earlier click and enough time since markShown. recordRateClick sets the flag,
 * reports the click, and opens the target's url in a matching app if one exists.
 */
package com.bratelio.android.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** 打分管理：打分目标来自服务器，点击标记和上次显示时间保存在本地 */
class RateManager {
	private static String prefsName = "BrateLioRate";
	private static RateManager instance;
	/** "包名1,包名2|url"，为空时没有打分 */
	private String target = "";

	static synchronized RateManager getInstance() {
		if (instance == null) {
			instance = new RateManager();
		}
		return instance;
	}

	void setTarget(String target) {
		this.target = target;
	}

	boolean hasRate() {
		return !target.equals("");
	}

	boolean hasClickedRate(Context context) {
		return getPrefs(context).getBoolean("clicked", false);
	}

	void recordRateClick(Context context, String flag) {
		getPrefs(context).edit().putBoolean("clicked", true).commit();

		EventReporter reporter = new EventReporter();
		reporter.add("type", "clickrate");
		reporter.add("flag", flag);
		reporter.send(context);

		// The target has the gift jump format, so GiftItem picks the url and the first installed
		// package.
		BrateLioClass.GiftItem jump = new BrateLioClass().new GiftItem();
		jump.setJumpInfo(context, target);
		// A target without a url stops here, after the click has already been saved and reported.
		if (jump.getUrl().equals("")) return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jump.getUrl()));
		if (!jump.getMarketPackage().equals("")) {
			intent.setPackage(jump.getMarketPackage());
		}
		// The intent is started only if some activity resolves it, so nothing is launched when no
		// app, or not the chosen market package, can handle it.
		if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
			context.startActivity(intent);
		}
	}

	/** 有打分目标、没有点击过，且距上次显示已过 rateinterval 秒（默认一天） */
	boolean shouldShow(Context context) {
		if (!hasRate() || hasClickedRate(context)) return false;
		long interval = Long.parseLong(ConfigStore.getValue(context, "rateinterval", "86400"));
		// Example: with the default 86400 and a last show at T ms, showing is allowed again from T
		// + 86,400,000 ms; if the ad was never shown, the stored 0 lets any current time pass.
		return System.currentTimeMillis() - getPrefs(context).getLong("shown", 0) >= interval * 1000;
	}

	void markShown(Context context) {
		getPrefs(context).edit().putLong("shown", System.currentTimeMillis()).commit();
	}

	private SharedPreferences getPrefs(Context context) {
		return PrefsUtil.getPrefs(context, prefsName);
	}
}
