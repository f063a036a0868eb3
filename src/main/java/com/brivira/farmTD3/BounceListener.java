package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

/**
 * OK button of the free chili-bomb gift dialog. The bomb is added to daoju_number2 before the
 * dialog opens, so OK only closes it and resumes play: the bomb can be dragged only while the
 * game runs.
 */
final class BounceListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	BounceListener(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);
		this.dialog.dismiss();
		this.game.gameView.renderer.paused = false;
	}
}
