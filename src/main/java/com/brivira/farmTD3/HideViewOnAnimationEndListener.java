package com.brivira.farmTD3;

import android.view.animation.Animation;

final class HideViewOnAnimationEndListener implements Animation.AnimationListener {
   HideViewOnAnimationEndListener(TNTnew t) {
      this.game = t;
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      // 4 is View.INVISIBLE: the effect view keeps its layout space but stops drawing.
      this.game.effectView.setVisibility(4);
   }

   final TNTnew game;
}
