/*
 * Caches package, version, channel, language and country in static fields, read lazily from a
 * Context. Each getter calls loadAll, which reloads all five fields, whenever its own field is
 * still empty. A value that is really empty, such as a missing channel, therefore triggers a full
 * reload on every call of its getter. Values that are set change only when such a reload happens.
 */
package com.bratelio.android.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** 该类用来读取一些与设备相关的数据。如渠道、版本号、语言、国家等。
 * 渠道从Application.MetaData中读取。
 */
class DeviceInfo {

	private static String packageName = "";
	private static String versionCode = "";
	private static String channel = "";
	private static String language = "";
	private static String country = ""; 

	public static String getPackageName(Context context) {
		if ("".equals(DeviceInfo.packageName)) {
			loadAll(context);
		}
		return DeviceInfo.packageName;
	}

	public static String getVersionCode(Context context) {
		if ("".equals(DeviceInfo.versionCode)) {
			loadAll(context);
		}
		return DeviceInfo.versionCode;
	}

	public static String getChannel(Context context) {
		if ("".equals(DeviceInfo.channel)) {
			loadAll(context);
		}
		return DeviceInfo.channel;
	}
	
	public static String getLanguage(Context context){
		if ("".equals(DeviceInfo.language)) {
			loadAll(context);
		}
		return DeviceInfo.language;
	}
	
	public static String getCountry(Context context){
		if ("".equals(DeviceInfo.country)) {
			loadAll(context);
		}
		return DeviceInfo.country;
	}

	private static String readPackageName(Context context) {
		return context.getPackageName();
	}

	private static String readVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionCode + "";
	}

	private static String readChannel(Context context) {
		String val=null;
		try{
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Missing metadata, a missing key and a non-string value all end as "", the first
			// through the catch and the others through the null check.
			val = info.metaData.getString("BRATELIO_CHANNEL");
			if(val==null) val = "";
		}catch(Exception e){
			val = "";
		}
		return val;
	}

	private static String readLanguage(Context context){
		return context.getResources().getConfiguration().locale.getLanguage();
	}
	
	private static String readCountry(Context context){
		// Configuration.locale is the primary locale. Country is empty for a language-only locale
		// such as plain "en", so getCountry then reloads everything on each call.
		return context.getResources().getConfiguration().locale.getCountry();
	}
	
	/**
	 * An exception from any reader stops loading at that point; fields already read keep their new
	 * values and the rest keep their old ones.
	 */
	private static void loadAll(Context context){
		DeviceInfo.packageName = DeviceInfo.readPackageName(context);
		DeviceInfo.versionCode = DeviceInfo.readVersionCode(context);
		DeviceInfo.channel = DeviceInfo.readChannel(context);
		DeviceInfo.language = DeviceInfo.readLanguage(context);
		DeviceInfo.country = DeviceInfo.readCountry(context);
	}
}
