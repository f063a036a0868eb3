package com.brivira.farmTD3.jallatro;

import android.graphics.drawable.AnimationDrawable;

/**
 * Posted to a card's view so that start() runs later from that view's message queue.
 */
final class DialogAnimationStarter
  implements Runnable
{
  final SignInDialog dialog;
  final AnimationDrawable animation;

  DialogAnimationStarter(SignInDialog paramSignInDialog, AnimationDrawable paramAnimationDrawable)
  {
    this.dialog = paramSignInDialog;
    this.animation = paramAnimationDrawable;
  }

  @Override
  public final void run()
  {
    this.animation.start();
  }
}
