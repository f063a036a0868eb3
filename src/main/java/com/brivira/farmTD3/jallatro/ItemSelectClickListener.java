/*
 * Click handler that starts the purchase of a plant by its id and then closes the prompt dialog.
 */
package com.brivira.farmTD3.jallatro;

import android.view.View;

/**
 * 点击后把植物Id交给游戏处理
 * 
 */
final class ItemSelectClickListener implements View.OnClickListener {
	final PlantUpgradeDialog owner;
	final String buyPlantIdString;
	final CommonDialog dialog;

	/**
	 * 构造方法
	 * @param owner 所属对话框
	 * @param buyPlantIdString 植物Id
	 * @param dialog 对话框
	 */
	ItemSelectClickListener(final PlantUpgradeDialog owner,
			String buyPlantIdString, final CommonDialog dialog) {
		this.owner = owner;
		this.buyPlantIdString = buyPlantIdString;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// The callback is set before pay, so the panel holder already points at this owner when
		// pay runs.
		owner.game.panelHolder.gameCallback = owner;
		owner.game.panelHolder.pay(buyPlantIdString);
        // 关闭对话框
		dialog.dismiss();
	}
}
