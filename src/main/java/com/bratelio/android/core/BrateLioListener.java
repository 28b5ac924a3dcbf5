/*
 * Callbacks the SDK makes toward the host app: one set for the gift list, its new-item count and
 * loaded icons, and one for an update message.
 */
package com.bratelio.android.core;

import java.util.List;

/** SDK的监听器接口 */
public interface BrateLioListener {

	/** 礼物列表的监听器 */
	interface GiftAdListener {
		void onListChange(String tag, String token, List<BrateLioClass.GiftItem> gifts);

		void onNewNumChange(int num);

		void onAppIconLoaded();
	}

	/** 升级信息的监听器 */
	interface UpdateMessageListener {
		void onUpdateMessage(BrateLioClass.UpdatemessageItem item);
	}
}
