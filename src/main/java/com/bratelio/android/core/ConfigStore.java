/*
 * Keeps string settings in the SDK's own SharedPreferences file, opened through PrefsUtil. Null
 * and empty are treated alike: setValue stores null as empty, and getValue returns the default for
 * both a missing key and a stored empty string.
 */
package com.bratelio.android.core;

import android.content.Context;
import android.content.SharedPreferences;

/** ConfigStore
 * SDK的一个配置类，使用SharedPreferences存储配置项
 * 
 */

class ConfigStore{

	private static String prefsName = "BrateLioConfig";
	
	private static SharedPreferences getPrefs(Context context){
		return PrefsUtil.getPrefs(context, ConfigStore.prefsName);
	}
	
	public static String getValue(final Context context, final String key, final String defaultvalue){
		
		final SharedPreferences prefs = ConfigStore.getPrefs(context);
		// A null default may come back from getString, so the empty check starts from "".
		String str =  prefs.getString(key, defaultvalue);
		if("".equals(str)) str = defaultvalue;
		return str;
	}
	
	public static void setValue(final Context context, final String key, final String val){
		
		String str = val;
		if(str==null) str = "";
		final SharedPreferences prefs = ConfigStore.getPrefs(context);
		// commit writes synchronously on the calling thread.
		prefs.edit().putString(key, str).commit();
	}
}
