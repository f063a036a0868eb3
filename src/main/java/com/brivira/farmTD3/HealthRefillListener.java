/*
 * Confirms a refill dialog. When cellSize is below 10, it spends one shengminghuifu, raises
 * cellSize by 5 up to 10, and redraws the heal icon. It also sends the new value to the renderer
 * as text 111. If isLost is set, it clears the shengminghuifujiaoxue flag and shows stage dialog 5
 * once. In every case the dialog closes and play resumes.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.CommonDialog;

final class HealthRefillListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	HealthRefillListener(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		// At 10 or more nothing is spent and no preference is written; the dialog still closes.
		if (GameConstants.cellSize < 10) {
			SharedPreferences.Editor save2 = TNTnew.prefs2.edit();
			save2.putInt("shengminghuifu", TNTnew.prefs2.getInt("shengminghuifu", 0) - 1);

			// Example: cellSize 7 becomes 12 and is capped to 10, while cellSize 3 becomes 8.
			GameConstants.cellSize += 5;
			if (GameConstants.cellSize > 10) {
				GameConstants.cellSize = 10;
			}

			TNTnew game = this.game;

			Bitmap bitmap = GameResources.loadScaledBitmap(R.drawable.daoju_5);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setAntiAlias(true);

			drawable.setTargetDensity((int) GameConstants.density);

			this.game.healIcon.setBackgroundDrawable(drawable);

			this.game.gameView.renderer.sendText(111, String.valueOf(GameConstants.cellSize));

			if (this.game.isLost) {
				if (TNTnew.prefs2 != null) {
					save2.putBoolean("shengminghuifujiaoxue", false);
				}
				this.game.isLost = false;

				this.game.showStageDialog(5);
			}
			// One commit writes both the decrement and the tutorial flag.
			save2.commit();
			this.game.updateCountDisplays();
		}

		this.dialog.dismiss();
		this.game.gameView.renderer.paused = false;
	}
}
