/*
 * Dismisses the dialog passed to its constructor when clicked; no sound plays and nothing else in
 * the game changes.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class DismissDialogClickListener implements View.OnClickListener {
   DismissDialogClickListener(TNTnew t, CommonDialog d) {
      this.game = t;
      this.dialog = d;
   }

   public final void onClick(View v) {
      this.dialog.dismiss();
   }

   final TNTnew game;
   final CommonDialog dialog;
}
