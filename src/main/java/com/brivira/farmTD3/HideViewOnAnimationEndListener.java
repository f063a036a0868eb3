/*
 * Animation listener that makes the game's effect view invisible when an animation ends, doing
 * nothing on start or repeat, the same as HideViewAfterAnimationListener.
 */
package com.brivira.farmTD3;

import android.view.View;
import android.view.animation.Animation;

final class HideViewOnAnimationEndListener implements Animation.AnimationListener {
   HideViewOnAnimationEndListener(TNTnew t) {
      this.game = t;
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }

   /**
    * Runs once when the animation finishes, not after each repeat.
    */
   public final void onAnimationEnd(Animation animation) {
      // The effect view keeps its layout space but stops drawing.
      this.game.effectView.setVisibility(View.INVISIBLE);
   }

   final TNTnew game;
}
