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
	 * Spends one daoju_number4 to restart the pumpkin boss sprite with a path chosen by mapId and
	 * gridIndex. Nothing is spent when prefs2 is null.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);
		this.game.pumpkinUsed = true;

		// Creates the sprite on first use. A sprite in drawMode 3 is reset to -1 together with
		// fireCount before it is reused.
		if (this.game.gameView.renderer.boss == null) {
			this.game.gameView.renderer.boss = new AnimatedSprite(this.game.gameView.renderer, TableData.map1Path);

			this.game.gameView.renderer.boss.drawMode = -1;
			this.game.gameView.renderer.fireCount = -1;
		} else if (this.game.gameView.renderer.boss.drawMode == 3) {
			this.game.gameView.renderer.boss.drawMode = -1;
			this.game.gameView.renderer.fireCount = -1;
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

			// mapId 1 to 6 picks a path, and gridIndex, the route of the current wave, selects the
			// variant. Any other mapId leaves initTable null.
			int[][] initTable = null;
			switch (this.game.gameView.renderer.mapId) {
				case 1:
					initTable = TableData.map1Path;
					break;
				case 2:
					if (this.game.gameView.renderer.gridIndex == 0) {
						initTable = TableData.map2PathA;
					} else {
						initTable = TableData.map2PathB;
					}
					break;
				case 3:
					if (this.game.gameView.renderer.gridIndex == 0) {
						initTable = TableData.map3PathA;
					} else if (this.game.gameView.renderer.gridIndex == 1) {
						initTable = TableData.map3PathB;
					} else {
						initTable = TableData.map3PathC;
					}
					break;
				case 4:
					if (this.game.gameView.renderer.gridIndex == 0) {
						initTable = TableData.map4PathA;
					} else {
						initTable = TableData.map4PathB;
					}
					break;
				case 5:
					if (this.game.gameView.renderer.gridIndex == 0) {
						initTable = TableData.map5PathA;
					} else if (this.game.gameView.renderer.gridIndex == 1) {
						initTable = TableData.map5PathB;
					} else {
						initTable = TableData.map5PathC;
					}
					break;
				case 6:
					if (this.game.gameView.renderer.gridIndex == 0) {
						initTable = TableData.map6PathA;
					} else {
						initTable = TableData.map6PathB;
					}
					break;
			}

			save2.putInt("daoju_number4", TNTnew.prefs2.getInt("daoju_number4", 0) - 1);

			save2.commit();

			this.game.updateCountDisplays();

			this.game.gameView.renderer.boss.setData(initTable);
			this.game.gameView.renderer.boss.drawMode = 1;
			this.game.gameView.renderer.fireCount = 1;

			this.game.gameView.renderer.boss.active = true;
		}
		this.dialog.dismiss();
		// gameState 13 keeps the game paused.
		if (this.game.gameState != 13)
			this.game.gameView.renderer.paused = false;
	}
}
