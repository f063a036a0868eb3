/*
 * Runnable that starts the given AnimationDrawable when run, so the start can be posted to a view
 * rather than made inline.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.drawable.AnimationDrawable;

final class DrawableStartRunnable implements Runnable {

	final PlantUpgradeDialog owner;
	final AnimationDrawable drawable;

	DrawableStartRunnable(PlantUpgradeDialog owner, AnimationDrawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}

	public final void run() {
		drawable.start();
	}

}
