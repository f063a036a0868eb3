/*
 * Level button handler: ends the current level and saves the renderer state when prefs2 exists. It
 * then restarts play on the level whose number is the button's text.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;

final class LevelSelectListener implements View.OnClickListener {
	final TNTnew game;

	final String levelText;

	LevelSelectListener(TNTnew tnew, String s) {
		this.game = tnew;
		this.levelText = s;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		this.game.gameView.renderer.levelEnded = true;
		if (TNTnew.prefs2 != null) {
			SharedPreferences.Editor save2 = TNTnew.prefs2.edit();
			this.game.gameView.renderer.saveState(save2);
		}

		// The state is saved before this parse, so a non-numeric levelText throws only after the
		// save.
		int level = Integer.parseInt(this.levelText);

		TNTnew.resetLevel(this.game, true, level);
	}
}
