/*
 * Next-level handler: loads the slot data for the gallery's selected position plus one and resets
 * the renderer if a game view exists. It then starts that level with the flag false.
 */
package com.brivira.farmTD3;

import android.view.View;

final class NextLevelListener implements View.OnClickListener {
	final TNTnew game;

	NextLevelListener(TNTnew tnew) {
		this.game = tnew;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		// Gallery position 2 loads and starts level 3; the same plus-one is used in both calls.
		this.game.loadSlotData(this.game.levelGallery.getSelectedItemPosition() + 1);
		if (this.game.gameView != null) {
			this.game.gameView.renderer.resetGame();
		}

		TNTnew.resetLevel(this.game, false, this.game.levelGallery.getSelectedItemPosition() + 1);
	}
}
