/*
 * Wraps one AnimationDrawable in a Runnable, so its frame animation starts only when a caller
 * later runs this object, on that caller's thread.
 */
package com.brivira.farmTD3;

import android.graphics.drawable.AnimationDrawable;

final class AttackStarAnimationRunnable implements Runnable {
	final TNTnew game;
	final AnimationDrawable animation;

	AttackStarAnimationRunnable(TNTnew tnew, AnimationDrawable animationDrawable) {
		this.game = tnew;
		this.animation = animationDrawable;
	}

	public final void run() {
		this.animation.start();
	}
}
