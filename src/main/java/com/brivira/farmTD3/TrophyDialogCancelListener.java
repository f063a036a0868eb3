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
	 * Cancel of the offer when lives are used up: the level is lost, as in ResultDialogListener.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		this.dialog.dismiss();
		this.game.gameView.renderer.paused = false;
		TNTnew.showFailDialog(this.game, String.valueOf(Math.abs(this.game.gameView.renderer.cash)),
				String.valueOf(this.game.gameView.renderer.mapId), String.valueOf(this.game.gameView.renderer.score));
	}
}
