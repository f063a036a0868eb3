/*
 * Runnable that starts the given AnimationDrawable when it runs, letting a caller post the start
 * to a view's queue.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.drawable.AnimationDrawable;

/**
 * 启动按钮动画
 * 
 */
final class DrawableStartTask implements Runnable {

	DrawableStartTask(PlantUpgradeDialog owner, AnimationDrawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}

	final PlantUpgradeDialog owner;
	final AnimationDrawable drawable;

	public final void run() {
		drawable.start();
	}

}
