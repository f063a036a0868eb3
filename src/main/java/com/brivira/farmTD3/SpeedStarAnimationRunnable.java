/*
 * Wraps one AnimationDrawable in a Runnable, so its frame animation starts only when a caller
 * later runs this object, on that caller's thread.
 */
package com.brivira.farmTD3;

import android.graphics.drawable.AnimationDrawable;

final class SpeedStarAnimationRunnable implements Runnable {
	final TNTnew game;
	final AnimationDrawable animation;

	SpeedStarAnimationRunnable(TNTnew tnew, AnimationDrawable animationDrawable) {
		this.game = tnew;
		this.animation = animationDrawable;
	}

	public final void run() {
		this.animation.start();
	}
}
