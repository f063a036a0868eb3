package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class TowerPlaceListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	TowerPlaceListener(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	/**
	 * Spends one daoju_number4 to restart upgradeSprite with a table chosen by gameTime and
	 * guideBitmap2. Nothing is spent when prefs2 is null.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);
		this.game.pumpkinUsed = true;

		// Creates the sprite on first use. A sprite in state 3 is reset to -1 together with
		// hintText2 before it is reused.
		if (this.game.gameView.renderer.upgradeSprite == null) {
			this.game.gameView.renderer.upgradeSprite = new AnimatedSprite(this.game.gameView.renderer, TableData.smallTableG);

			this.game.gameView.renderer.upgradeSprite.state = -1;
			this.game.gameView.renderer.hintText2 = -1;
		} else if (this.game.gameView.renderer.upgradeSprite.state == 3) {
			this.game.gameView.renderer.upgradeSprite.state = -1;
			this.game.gameView.renderer.hintText2 = -1;
		}

		if (TNTnew.prefs2 != null) {
			SharedPreferences.Editor save2 = TNTnew.prefs2.edit();

			// Only while isWin is set: shows stage dialog 2 once and clears nanguaweishijiaoxue.
			if (this.game.isWin) {

				if (TNTnew.prefs2 != null) {
					save2.putBoolean("nanguaweishijiaoxue", false);
				}
				this.game.isWin = false;

				this.game.showStageDialog(2);
			}

			// gameTime 1 to 6 picks a table, and guideBitmap2 selects the variant. Any other
			// gameTime leaves initTable null.
			int[][] initTable = null;
			switch (this.game.gameView.renderer.gameTime) {
				case 1:
					initTable = TableData.smallTableG;
					break;
				case 2:
					if (this.game.gameView.renderer.guideBitmap2 == 0) {
						initTable = TableData.smallTableJ;
					} else {
						initTable = TableData.smallTableK;
					}
					break;
				case 3:
					if (this.game.gameView.renderer.guideBitmap2 == 0) {
						initTable = TableData.smallTableP;
					} else if (this.game.gameView.renderer.guideBitmap2 == 1) {
						initTable = TableData.smallTableQ;
					} else {
						initTable = TableData.smallTableR;
					}
					break;
				case 4:
					if (this.game.gameView.renderer.guideBitmap2 == 0) {
						initTable = TableData.smallTableW;
					} else {
						initTable = TableData.smallTableX;
					}
					break;
				case 5:
					if (this.game.gameView.renderer.guideBitmap2 == 0) {
						initTable = TableData.tableD;
					} else if (this.game.gameView.renderer.guideBitmap2 == 1) {
						initTable = TableData.tableE;
					} else {
						initTable = TableData.tableF;
					}
					break;
				case 6:
					if (this.game.gameView.renderer.guideBitmap2 == 0) {
						initTable = TableData.tableL;
					} else {
						initTable = TableData.tableM;
					}
					break;
			}

			save2.putInt("daoju_number4", TNTnew.prefs2.getInt("daoju_number4", 0) - 1);

			save2.commit();

			this.game.updateCountDisplays();

			this.game.gameView.renderer.upgradeSprite.setData(initTable);
			this.game.gameView.renderer.upgradeSprite.state = 1;
			this.game.gameView.renderer.hintText2 = 1;

			this.game.gameView.renderer.upgradeSprite.active = true;
		}
		this.dialog.dismiss();
		// gameState 13 keeps isMusicEnabled unchanged.
		if (this.game.gameState != 13)
			this.game.gameView.renderer.isMusicEnabled = false;
	}
}
