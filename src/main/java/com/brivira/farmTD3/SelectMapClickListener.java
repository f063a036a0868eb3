/*
 * Chooses a map to unlock: stores the map index, marks a reward as pending, calls pay with a fixed
 * item id and closes the dialog.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.UnlockLevelDialog;

final class SelectMapClickListener implements View.OnClickListener {
   SelectMapClickListener(TNTnew t, int v, UnlockLevelDialog d) {
      this.game = t;
      this.mapIndex = v;
      this.dialog = d;
   }

   public final void onClick(View v) {
      // Both fields are set before pay, so they already hold this map when pay runs.
      this.game.currentLevel3 = this.mapIndex;
      this.game.rewardPending = true;
      this.game.panelHolder.pay("game_jh");
      this.dialog.dismiss();
   }

   final int mapIndex;
   final TNTnew game;
   final UnlockLevelDialog dialog;
}
