/*
 * Button handler that plays the click sound, clears the renderer's paused flag and closes the
 * dialog, so play continues after the dialog.
 */
package com.brivira.farmTD3;

import android.view.View;
import com.brivira.farmTD3.jallatro.CommonDialog;

/**
*
* 关闭对话窗并继续游戏的监听类.
*
*/
final class DialogCancelListener implements View.OnClickListener {

	/**
	 * 游戏主体类.
	 */
	final TNTnew game;

	/**
	 * 对话窗.
	 */
	final CommonDialog dialog;

	/**
	 * DialogCancelListener构造方法
	 * @param game
	 * @param dialog
	 */
	DialogCancelListener(TNTnew game, CommonDialog dialog) {
		this.game = game;
		this.dialog = dialog;
	}

	/**
	 * 事件监听.
	 */
	@Override
	public final void onClick(View view) {
		game.playSound(game.clickSoundId);
		// Clearing paused is what resumes play; dismissing the dialog alone would leave the
		// renderer paused.
		game.gameView.renderer.paused = false;
		dialog.dismiss();
	}
}
