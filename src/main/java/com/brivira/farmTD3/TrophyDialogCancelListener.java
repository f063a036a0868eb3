package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class TrophyDialogCancelListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	TrophyDialogCancelListener(TNTnew tnew, CommonDialog commonDialog) {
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
