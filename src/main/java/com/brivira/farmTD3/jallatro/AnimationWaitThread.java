/*
 * Background poller for a one-shot reward animation. Every 200 ms it checks whether the current
 * frame is the last one. When it is, it sends message 1 to the owning dialog's handler and ends.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.drawable.AnimationDrawable;

final class AnimationWaitThread extends Thread
{
   final SignInDialog dialog;
   final AnimationDrawable animation;

   AnimationWaitThread(SignInDialog dialog, AnimationDrawable animation)
   {
      this.dialog = dialog;
      this.animation = animation;
   }

   // Polls until the animation shows its last frame, then notifies the dialog's handler.
   @Override
   public final void run()
   {
      while (true)
      {
         int i = -1 + this.animation.getNumberOfFrames();
         if (this.animation.getFrame(i).equals(this.animation.getCurrent()))
         {
            // dismiss clears the handler, so a wait that ends after the dialog closes exits
            // without sending anything.
            if (this.dialog.handler != null)
               this.dialog.handler.sendEmptyMessage(1);
            return;
         }
         try
         {
            Thread.sleep(200L);
         }
         catch (InterruptedException e)
         {
            e.printStackTrace();
         }
      }
   }
}
