/*
 * Marks the level as ended and, when prefs2 exists, saves the renderer state and records the
 * score. It then opens the pay screen with arguments 1, 2 and 0.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;

final class SaveAndRestartListener implements View.OnClickListener {
	final TNTnew game;

	SaveAndRestartListener(TNTnew tnew) {
		this.game = tnew;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		this.game.gameView.renderer.levelEnded = true;
		// Without prefs2 nothing is saved, but the pay screen still opens.
		if (TNTnew.prefs2 != null) {
			SharedPreferences.Editor save2 = TNTnew.prefs2.edit();
			this.game.gameView.renderer.saveState(save2);
			this.game.gameView.renderer.recordScore();
		}
		TNTnew.openPayScreen(this.game, 1, 2, 0);
	}
}
