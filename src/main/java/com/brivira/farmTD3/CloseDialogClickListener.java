/*
 * Click listener that dismisses the dialog handed to its constructor, with no click sound and no
 * other change to game state.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class CloseDialogClickListener implements View.OnClickListener {
   CloseDialogClickListener(TNTnew t, CommonDialog d) {
      this.game = t;
      this.dialog = d;
   }

   public final void onClick(View v) {
      this.dialog.dismiss();
   }

   final TNTnew game;
   final CommonDialog dialog;
}
