package com.brivira.farmTD3;

import android.view.View;
import com.brivira.farmTD3.jallatro.CommonDialog;

final class DialogConfirmListener implements View.OnClickListener {
	
	/**
	 * 游戏主体类.
	 */
	final TNTnew game;
	final CommonDialog dialog;
	
	final int level;
	
	/**
	 * DialogConfirmListener构造方法
	 * @param game game对象
	 * @param level 等级
	 * @param dialog 对话窗
	 */
	DialogConfirmListener(TNTnew game, int level, CommonDialog dialog) {
		this.game = game;
		
		this.level = level;
		this.dialog = dialog;
	}
	
	/**
	 * 触发方法.
	 */
	@Override
	public final void onClick(View view) {
		game.playSound(game.clickSoundId);
		// Opens the shop on its recharge tab; leaving it (mode 1) returns to the upgrade page of turret level.
		TNTnew.openPayScreen(game, 0, 1, level);
		dialog.dismiss();
	}
}
