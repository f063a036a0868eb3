/*
 * Uses the storm item. It creates the storm animation and wuyun drawable on first use, then stops
 * the animation and resets sliderOffset and scale. It marks the renderer as animating and spends
 * one daoju_number3. If isPaused2 is set, it shows stage dialog 3 once. It then refreshes the
 * counts, closes the dialog and resumes play.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.CommonDialog;

final class StormItemListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;

	StormItemListener(TNTnew tnew, CommonDialog commonDialog) {
		this.game = tnew;
		this.dialog = commonDialog;
	}

	/**
	 * Spends one daoju_number3 and arms the storm at GameConstants.screenWidth, resetting scale
	 * to 0.
	 */
	public final void onClick(View v) {
		this.game.playSound(this.game.clickSoundId);

		if (this.game.gameView.renderer.bossAnim == null) {
			this.game.gameView.renderer.bossAnim = this.game.gameView.renderer.getAnimation(R.anim.lightning_and_storm_animation);
			this.game.sliderDrawable = this.game.resources.getDrawable(R.drawable.wuyun);
			// The game view becomes the drawable's callback, so the animation's frame changes can
			// invalidate and redraw it.
			this.game.gameView.renderer.bossAnim.setCallback(this.game.gameView);
		}
		this.game.gameView.renderer.bossAnim.stop();
		this.game.sliderOffset = GameConstants.screenWidth;
		this.game.scale = 0.0F;
		this.game.gameView.renderer.clearing = false;
		this.game.gameView.renderer.bossAnimating = true;

		SharedPreferences.Editor save2 = TNTnew.prefs2.edit();
		save2.putInt("daoju_number3", TNTnew.prefs2.getInt("daoju_number3", 0) - 1);

		if (this.game.isPaused2) {
			if (TNTnew.prefs2 != null) {
				save2.putBoolean("shandianfengbaojiaoxue", false);
			}
			// Clearing isPaused2, together with the saved false flag, means stage dialog 3 appears
			// only on the first use while it is set.
			this.game.isPaused2 = false;

			this.game.showStageDialog(3);
		}

		// commit writes synchronously, so the decrement is stored before updateCountDisplays runs.
		save2.commit();

		this.game.updateCountDisplays();
		this.dialog.dismiss();
		// The storm runs only while the game does, as after the other gifts' OK.
		this.game.gameView.renderer.paused = false;
	}
}
