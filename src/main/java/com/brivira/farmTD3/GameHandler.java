/*
 * Handles messages on the handler's looper: code 0 makes the shop activity refresh its items, and
 * every other code is ignored.
 */
package com.brivira.farmTD3;

import android.os.Handler;
import android.os.Message;

final class GameHandler extends Handler {
	final ItemShopClickListener itemShopListener;

	GameHandler(ItemShopClickListener itemShopListener) {
		this.itemShopListener = itemShopListener;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			itemShopListener.activity.refreshShopItems();
			break;
		}
	}
}
