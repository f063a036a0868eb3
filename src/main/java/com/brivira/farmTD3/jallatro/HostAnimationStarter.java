/*
 * Runnable that starts the given AnimationDrawable when it runs, keeping a reference to the
 * UnlockLevelDialog it was created with.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.drawable.AnimationDrawable;

final class HostAnimationStarter implements Runnable
{
   final UnlockLevelDialog host;
   final AnimationDrawable animation;

   HostAnimationStarter(UnlockLevelDialog host, AnimationDrawable animation)
   {
      this.host = host;
      this.animation = animation;
   }

   @Override
   public final void run()
   {
      this.animation.start();
   }
}
