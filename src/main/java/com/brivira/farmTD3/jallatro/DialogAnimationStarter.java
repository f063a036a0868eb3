/*
 * Runnable that starts the given AnimationDrawable when it runs; updateDays posts it to today's
 * card after setting the animation as that card's background.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.drawable.AnimationDrawable;

final class DialogAnimationStarter
  implements Runnable
{
  final SignInDialog dialog;
  final AnimationDrawable animation;

  DialogAnimationStarter(SignInDialog dialog, AnimationDrawable animation)
  {
    this.dialog = dialog;
    this.animation = animation;
  }

  @Override
  public final void run()
  {
    this.animation.start();
  }
}
