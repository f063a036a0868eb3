/*
 * Trades 20 trophies for an item. The trophy total is reduced and the item count chosen by
 * coinCount is raised. The renderer is then told and unpaused, and the displays refresh. With
 * fewer than 20 trophies it starts the rmb2daoju payment instead.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class TrophyPurchaseListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	TrophyPurchaseListener(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);
		// Assigned here, so the switch below always takes case 2 and grants 2 shengminghuifu.
		this.game.coinCount = 2;

		// 20 trophies buy the selected item, otherwise fall back to payment
		if (TNTnew.prefs2.getInt("trophyTotal", 0) >= 20) {
			SharedPreferences.Editor save2 = TNTnew.prefs2.edit();

			// Example: 35 trophies become 15; with 19 the else branch pays instead.
			save2.putInt("trophyTotal", TNTnew.prefs2.getInt("trophyTotal", 0) - 20);
			save2.commit();

			if (this.game.gameView != null && this.game.gameView.renderer != null) {
				this.game.gameView.renderer.sendText(209, "");
			}

			switch (this.game.coinCount) {
				case 2:
					save2.putInt("shengminghuifu", TNTnew.prefs2.getInt("shengminghuifu", 0) + 2);
					// Each case commits its own change after the trophy commit, so the two writes
					// are stored separately.
					save2.commit();
					break;
				case 3:
					save2.putInt("daoju_number4", TNTnew.prefs2.getInt("daoju_number4", 0) + 5);
					save2.commit();
					break;
				case 4:
					save2.putInt("daoju_number3", TNTnew.prefs2.getInt("daoju_number3", 0) + 5);
					save2.commit();
					break;
				case 5:
					save2.putInt("daoju_number2", TNTnew.prefs2.getInt("daoju_number2", 0) + 5);
					save2.commit();
					break;
			}
			// The action layout hides after the purchase.
			this.game.actionLayout.setVisibility(View.INVISIBLE);
			if (this.game.gameView != null && this.game.gameView.renderer != null) {
				this.game.gameView.renderer.sendText(111, String.valueOf(GameConstants.cellSize));
			}
			this.game.gameView.renderer.unpause();
			this.game.updateCountDisplays();
			this.game.refreshTrophyCount();
		} else {
			this.game.panelHolder.pay("rmb2daoju");
		}
		// The dialog closes on both branches, after either the trade or the payment request.
		this.dialog.dismiss();
	}
}
