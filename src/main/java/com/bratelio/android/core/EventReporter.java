/*
 * Collects key-value fields through add. send then adds the channel, package, version code and
 * device id, overwriting any added fields with those names, picks the address, and posts the map
 * from a new thread.
 */
package com.bratelio.android.core;

import android.content.Context;

import java.util.HashMap;

/** 统计上报：收集字段，在后台线程提交 */
class EventReporter implements Runnable {
	private HashMap<String,String> data = new HashMap<String,String>();
	private String url;

	public void add(String key, String value) {
		data.put(key, value);
	}

	public void send(Context context) {
		send(context, "");
	}

	/** 地址为空时提交到默认的统计地址 */
	public void send(Context context, String address) {
		data.put("ch", DeviceInfo.getChannel(context));
		data.put("p", DeviceInfo.getPackageName(context));
		data.put("v", DeviceInfo.getVersionCode(context));
		data.put("devid", PrefsUtil.getDeviceId());
		// The address goes through PrefsUtil.url, so a server override set in system properties
		// also applies to reports.
		url = PrefsUtil.url(address.equals("") ? "https://sapi.adnetwork.example/stat.php" : address);
		new Thread(this).start();
	}

	@Override
	public void run() {
		new SecureHttpClient().post(url, data);
	}
}
