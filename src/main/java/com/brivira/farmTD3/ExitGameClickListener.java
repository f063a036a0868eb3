/*
 * Exit button: plays the click, stops the menu view if one exists, reports an exit event, then
 * finishes the activity and ends the process.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.jallatro.sdk.BillingSdk;

final class ExitGameClickListener implements View.OnClickListener {
   ExitGameClickListener(TNTnew t) {
      this.game = t;
   }

   public final void onClick(View v) {
      this.game.playSound(this.game.clickSoundId);
      if (this.game.menuView != null) {
         this.game.menuView.setRunning(false);
      }

      this.game.loadScreenSize();
      BillingSdk sdkHelper = this.game.sdkHelper;
      BillingSdk.reportEvent("exit", "exit", "1");
      this.game.finish();
      // The process ends straight after finish(), so nothing queued after this click runs.
      System.exit(0);
   }

   final TNTnew game;
}
