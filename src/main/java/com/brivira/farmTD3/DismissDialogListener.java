/*
 * Click handler that plays the click sound and closes the dialog it was built with, resuming play
 * in every gameState except 13.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class DismissDialogListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	DismissDialogListener(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	/**
	 * Closes the dialog. paused is cleared first unless gameState is 13.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		// In gameState 13 the renderer's paused flag is left as it was, so the game stays paused
		// after the dialog closes.
		if (this.game.gameState != 13)
			this.game.gameView.renderer.paused = false;

		this.dialog.dismiss();
	}
}
