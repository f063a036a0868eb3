/*
 * Handler that forwards every message to the game's handleUiMessage; its no-argument constructor
 * binds it to the Looper of the creating thread.
 */
package com.brivira.farmTD3;

import android.os.Handler;
import android.os.Message;

final class GameMessageHandler extends Handler {
   GameMessageHandler(TNTnew t) {
      this.game = t;
   }

   public final void handleMessage(Message msg) {
      this.game.handleUiMessage(msg);
   }

   final TNTnew game;
}
