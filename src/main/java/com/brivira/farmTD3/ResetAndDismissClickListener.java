/*
 * Plays the click, puts the menu view back on item 0 and sets it running again if one exists, then
 * dismisses the dialog.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class ResetAndDismissClickListener implements View.OnClickListener {
   ResetAndDismissClickListener(TNTnew t, CommonDialog d) {
      this.game = t;
      this.dialog = d;
   }

   public final void onClick(View v) {
      this.game.playSound(this.game.clickSoundId);
      // Without a menu view only the dialog closes.
      if (this.game.menuView != null) {
         this.game.menuView.setSelectedItem(0);
         this.game.menuView.setRunning(true);
      }

      this.dialog.dismiss();
   }

   final TNTnew game;
   final CommonDialog dialog;
}
