/*
 * Restart button handler: swaps the button image to restart_bu1 and reloads the slot data for the
 * selected level. It resets the renderer if a game view exists, then restarts that level with the
 * flag true.
 */
package com.brivira.farmTD3;

import android.view.View;
import android.widget.ImageView;

import com.jiangshi.nongchan3.R;

final class RestartLevelListener implements View.OnClickListener {
	final TNTnew game;
	final ImageView imageView;

	RestartLevelListener(TNTnew tnew, ImageView view) {
		this.game = tnew;
		this.imageView = view;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		int lastDifficulty = this.game.difficulty;
		this.imageView.setBackgroundResource(R.drawable.restart_bu1);
		// As in NextLevelListener, gallery position 0 is level 1; the same plus-one is passed to
		// resetLevel below.
		this.game.loadSlotData(this.game.levelGallery.getSelectedItemPosition() + 1);
		if (this.game.gameView != null) {
			this.game.gameView.renderer.resetGame();
		}

		int currentDifficulty = this.game.difficulty;

		TNTnew.resetLevel(this.game, true, this.game.levelGallery.getSelectedItemPosition() + 1);
	}
}
