package com.bratelio.android.core;

import android.content.Context;

/**
 *
 * 为开发者提供SDK的接口函数
 *
 */

public class BrateLio{
	
	/** SDK数据初始化
	 * 
	 * @param context Activity或者Appliction的实例
	 */
	public static void init(final Context context){
		// Initializer is a shared singleton, so calling init again reaches the same instance
		// rather than creating a new one.
		final Initializer initer = Initializer.getInstance();
		initer.init(context);
		
	}
	
	/** 设置更新监听器 */
	public static void setUpdateMessageListener(final BrateLioListener.UpdateMessageListener listener){
		
		// Only one listener is held by the shared manager; a later call is passed to the same
		// instance.
		final UpdateMessageManager um = UpdateMessageManager.getInstance();
		um.setMessageListener(listener);
		
	}

	/** 返回SDK分配的用户唯一标识 */
	public static String getUID(){
		return PrefsUtil.getDeviceId();
	}
	
	/** 从SDK的存储中获取数据。存储的值为空时返回默认值。
	 * 
	 * @param context Activity或者Application实例
	 * @param key 需要获取的配置名
	 * @param defaultValue 获取失败的默认值
	 */
	public static String getConfig(final Context context, final String key, final String defaultValue){
		// An empty stored value also falls back to defaultValue, not only a missing key.
		return ConfigStore.getValue(context, key, defaultValue);
	}
	
	/** 加载礼物。
	 * 
	 * @param context Activity或者Application实例
	 * @param listener 礼物列表变化的监听器
	 */
	public static void loadGiftAd(final Context context, final BrateLioListener.GiftAdListener listener){
		// The listener is handed to the shared GiftCache; list changes arrive through
		// GiftListHandler.
		GiftCache.getInstance().initialize(context, listener);
	}
	
}
