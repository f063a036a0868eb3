/*
 * Runnable that starts the given AnimationDrawable when run; whether it plays once or loops
 * depends on the drawable's oneshot setting.
 */
package com.brivira.farmTD3;

import android.graphics.drawable.AnimationDrawable;

final class StartFrameAnimationOnceRunnable implements Runnable {
   StartFrameAnimationOnceRunnable(TNTnew t, AnimationDrawable v) {
      this.game = t;
      this.animation = v;
   }

   public final void run() {
      this.animation.start();
   }

   final AnimationDrawable animation;
   final TNTnew game;
}
