package com.bratelio.android.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the update message on the main thread; the manager may be created on the init thread.
 */
class UpdateMessageHandler extends Handler {

	/**
	 * message and messageListener are read when the message is handled, so the values current at
	 * that moment are used.
	 */
	final UpdateMessageManager manager;

	UpdateMessageHandler(UpdateMessageManager manager) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds
		// the handler.
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1: 有升级信息。类型为"no"时不提示
		if (msg.what == 1 && manager.message != null && manager.messageListener != null
				&& !manager.message.getUpdateType().equals("no")) {
			manager.messageListener.onUpdateMessage(manager.message);
		}
	}
}
