package com.bratelio.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** SDK的公共设置：存储、设备标识和服务器地址 */
class PrefsUtil {
	static final String folderName = "bratelio";
	static final String logTag = "BrateLio";
	private static final String prefsName = "BrateLioDevice";
	/**
	 * Empty until loadDeviceId runs, so anything sent before then carries an empty devid.
	 */
	private static String deviceId = "";

	static SharedPreferences getPrefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static String getDeviceId() {
		return deviceId;
	}

	/** 读取设备标识，第一次运行时随机生成并保存 */
	static synchronized void loadDeviceId(Context context) {
		SharedPreferences prefs = getPrefs(context, prefsName);
		String id = prefs.getString("devid", "");
		if (id.equals("")) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the new id is stored before it is returned for use.
			prefs.edit().putString("devid", id).commit();
		}
		deviceId = id;
	}

	/**
	 * With the system property bratelio.server set (e.g. "http://127.0.0.1:8080"), the scheme and
	 * host of the address are replaced by it; path and query are kept.
	 */
	static String url(String address) {
		String server = System.getProperty("bratelio.server");
		if (server == null) return address;
		// The '/' search starts just past "://", so it finds the first slash after the host; a
		// path such as "/stat.php" is then appended to the server. With no path, only the server
		// is used.
		int path = address.indexOf('/', address.indexOf("://") + 3);
		return server + (path < 0 ? "" : address.substring(path));
	}
}
