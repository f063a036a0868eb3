/*
 * Dispatches menu actions by id to the game's screens and dialogs; ids outside 1 to 11 do nothing.
 */
package com.brivira.farmTD3;

import com.jallatro.net.ApiUtils;
import com.brivira.farmTD3.jallatro.SignInDialog;

final class MenuActionHandler implements IntCallback {
	final TNTnew game;

	MenuActionHandler(TNTnew tnew) {
		this.game = tnew;
	}

	public final void onResult(int actionId) {
		// Action 5, which opens the pay screen, plays no click sound.
		if (actionId != 5) {
			this.game.playSound(this.game.clickSoundId);
		}
		switch (actionId) {
			case 1:
				this.game.reloadLevelScreen();
				break;
			case 2:
				this.game.showStrengthenPage(0);
				break;
			case 3:
				this.game.showRankScreen();
				break;
			case 4:
				this.game.showQuitDialog();
				break;
			case 5:
				TNTnew.openPayScreen(this.game, 1, 4, 0);
				break;
			case 6:
				TNTnew.showSettingsScreen(this.game);
				break;
			case 7:
				TNTnew.showAboutScreen(this.game);
				break;
			case 8:
				TNTnew.showInfoScreen(this.game);
				break;
			case 9:
				this.game.openMoreGames(this.game);
				break;
			case 10:
				if (ApiUtils.isOnline(this.game)) {
					// Clicks less than a second apart are ignored. With an open at t=0, a click at
					// t=600 ms does nothing and one at t=1200 ms opens again. The time is stored
					// only when a dialog actually opens.
					if (System.currentTimeMillis() - this.game.lastSignClickMs > 1000L) {
						this.game.lastSignClickMs = System.currentTimeMillis();
						new SignInDialog(this.game).open();
					}
				} else {
					this.game.postText("签到功能需要联网,请先连接网络!");
				}
				break;
			case 11:
				this.game.showExchangeDialog(this.game);
		}
	}
}
