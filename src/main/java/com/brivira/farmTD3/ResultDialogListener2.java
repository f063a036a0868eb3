/*
 * Result dialog handler: resumes the renderer and opens the fail dialog with the renderer's cash
 * as an absolute value, its mapId and its score, all as strings. It then closes this dialog and
 * refreshes the count displays.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class ResultDialogListener2 implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	ResultDialogListener2(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		this.game.gameView.renderer.paused = false;

		String.valueOf(this.game.gameView.renderer.level);
		// abs keeps the cash shown non-negative, so -3 is passed as "3".
		String capacity = String.valueOf(Math.abs(this.game.gameView.renderer.cash));
		String.valueOf(this.game.gameView.renderer.difficulty);
		// Example: mapId 4 and score 1500 are passed as "4" and "1500", after the cash argument.
		String gameTime = String.valueOf(this.game.gameView.renderer.mapId);
		String anchorX = String.valueOf(this.game.gameView.renderer.score);
		String.valueOf(this.game.score);
		TNTnew.showFailDialog(this.game, capacity, gameTime, anchorX);

		// The fail dialog is requested before this one is dismissed.
		this.dialog.dismiss();
		this.game.updateCountDisplays();
	}
}
