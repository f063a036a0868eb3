package com.brivira.farmTD3;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages on the thread whose looper created it. Only what == 0 does anything: it
 * refreshes the activity views.
 */
final class GameHandler extends Handler {
	final /* synthetic */ ItemShopClickListener game;

	GameHandler(ItemShopClickListener game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			game.activity.refreshShopItems();
			break;
		}
	}
}
