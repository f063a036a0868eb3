/*
 * Passes its stored item id to the panel holder's pay and then dismisses the dialog, with no click
 * sound.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class SelectItemClickListener implements View.OnClickListener {
   SelectItemClickListener(TNTnew t, String v, CommonDialog d) {
      this.game = t;
      this.itemId = v;
      this.dialog = d;
   }

   public final void onClick(View v) {
      // pay is called before dismiss, so the dialog is still open when it starts.
      this.game.panelHolder.pay(this.itemId);
      this.dialog.dismiss();
   }

   final String itemId;
   final TNTnew game;
   final CommonDialog dialog;
}
