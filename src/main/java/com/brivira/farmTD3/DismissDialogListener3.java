/*
 * Click handler that plays the click sound, closes the dialog it was built with, and then sets the
 * renderer's paused flag to false so play resumes.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class DismissDialogListener3 implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	DismissDialogListener3(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	/**
	 * Unlike DismissDialogListener, clears paused after dismissing, whatever gameState is.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		this.dialog.dismiss();
		this.game.gameView.renderer.paused = false;
	}
}
