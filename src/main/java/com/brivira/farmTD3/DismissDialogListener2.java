/*
 * Click handler that plays the click sound, resumes play unless gameState is 13, and then closes
 * the dialog it was built with.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class DismissDialogListener2 implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	DismissDialogListener2(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	/**
	 * Same as DismissDialogListener: gameState 13 keeps paused unchanged before the dialog
	 * closes.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		// The test is the same as in DismissDialogListener, so in gameState 13 the game stays
		// paused after the dialog closes.
		if (this.game.gameState != 13)
			this.game.gameView.renderer.paused = false;

		this.dialog.dismiss();
	}
}
