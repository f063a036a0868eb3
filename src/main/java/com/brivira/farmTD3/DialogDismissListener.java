/*
 * Button handler that plays the click sound and closes its dialog, leaving the game's paused state
 * as it is, unlike DialogCancelListener.
 */
package com.brivira.farmTD3;

import android.view.View;
import com.brivira.farmTD3.jallatro.CommonDialog;

final class DialogDismissListener implements View.OnClickListener {
	final TNTnew game;
	final CommonDialog dialog;
	
	/**
	 * DialogDismissListener构造方法
	 * @param game 游戏主体类对象
	 * @param dialog 对话窗
	 */
	DialogDismissListener(TNTnew game, CommonDialog dialog) {
		this.game = game;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		game.playSound(game.clickSoundId);
		dialog.dismiss();
	}
}
