/*
 * Animation listener that hides the game's effect view once the animation ends and ignores start
 * and repeat. INVISIBLE keeps the view in layout, unlike GONE.
 */
package com.brivira.farmTD3;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAfterAnimationListener implements Animation.AnimationListener {
   HideViewAfterAnimationListener(TNTnew t) {
      this.game = t;
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      this.game.effectView.setVisibility(View.INVISIBLE);
   }

   final TNTnew game;
}
