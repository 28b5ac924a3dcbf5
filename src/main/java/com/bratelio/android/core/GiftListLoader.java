/*
 * Runs GiftCache's list loading off the calling thread with a fixed context. Both steps share one
 * try block, so an exception while loading the saved list also skips the server fetch.
 */
package com.bratelio.android.core;

import android.content.Context;

class GiftListLoader extends Thread {

	final GiftCache owner;

	final Context context;

	GiftListLoader(final GiftCache gift, Context context) {

		this.owner = gift;
		this.context = context;

	}

	@Override
	public void run() {
		try {
			String savedList = owner.getPrefString(this.context, "giftlist",
					"");

			// 先使用本地保存的礼物列表，再从服务器获取
			if (!savedList.equals("")) {
				owner.loadOldList(this.context, savedList);
			}
			owner.fetchGiftList(this.context);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
