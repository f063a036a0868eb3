/*
 * Continue button handler: marks the level as ended and, when prefs2 exists, saves the renderer
 * state and records the score. It then opens the strengthen page with argument 1.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;

final class ContinueListener implements View.OnClickListener {
	final TNTnew game;

	ContinueListener(TNTnew tnew) {
		this.game = tnew;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);
		this.game.gameView.renderer.levelEnded = true;
		// With no prefs2, saving is skipped but the page still opens.
		if (TNTnew.prefs2 != null) {
			SharedPreferences.Editor save2 = TNTnew.prefs2.edit();
			this.game.gameView.renderer.saveState(save2);
			this.game.gameView.renderer.recordScore();
		}
		this.game.showStrengthenPage(1);
	}
}
