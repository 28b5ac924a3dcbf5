/*
 * Passes gift list events to the GiftCache's listener on the handler's thread: code 1 sends tag,
 * token and gift list, code 2 the new-gift count, and code 3 icon loaded. Owner fields are read
 * when handled, not when sent.
 */
package com.bratelio.android.core;

import android.os.Handler;
import android.os.Message;

class GiftListHandler extends Handler {

	final GiftCache owner;

	GiftListHandler(final GiftCache gift) {
		this.owner = gift;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) { 
		case 1:
			if (this.owner.adListener != null) {
				this.owner.adListener.onListChange(this.owner.adTag,
						this.owner.adToken, this.owner.gifts);
			}
			break;
		case 2:
			if (this.owner.adListener != null) {
				this.owner.adListener.onNewNumChange(this.owner.giftCount);
			}
			break;
		case 3:
			if (this.owner.adListener != null) {
				this.owner.adListener.onAppIconLoaded();
			}
			break;
		default:
			break;
		}
	}

}
