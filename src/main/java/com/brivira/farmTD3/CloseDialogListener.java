/*
 * Click handler for a dialog's close button: plays the click sound, sets the renderer's paused
 * flag to false so play resumes, then closes the dialog it was built with.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class CloseDialogListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	CloseDialogListener(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	/**
	 * Clears paused before dismissing, whatever gameState is.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);
		this.game.gameView.renderer.paused = false;
		this.dialog.dismiss();
	}
}
