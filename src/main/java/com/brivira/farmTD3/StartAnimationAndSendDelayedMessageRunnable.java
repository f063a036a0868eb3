/*
 * Starts a frame animation, then queues a message for the game's handler half a second later,
 * which reaches handleUiMessage through GameMessageHandler.
 */
package com.brivira.farmTD3;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;

final class StartAnimationAndSendDelayedMessageRunnable implements Runnable {
   StartAnimationAndSendDelayedMessageRunnable(TNTnew t, AnimationDrawable v) {
      this.game = t;
      this.animation = v;
   }

   public final void run() {
      this.animation.start();
      // obtainMessage reuses a pooled message already targeted at this handler; the bundle carries
      // key 213, an empty text and viz 0 for the handler to read.
      Message msg = this.game.messageHandler.obtainMessage();
      Bundle bundle = new Bundle();
      bundle.putInt("key", 213);
      bundle.putString("text", "");
      bundle.putInt("viz", 0);
      msg.setData(bundle);
      // The delay is in milliseconds, so delivery comes about 500 ms after the animation starts.
      this.game.messageHandler.sendMessageDelayed(msg, 500L);
   }

   final AnimationDrawable animation;
   final TNTnew game;
}
