/*
 * Sets the private mShowing flag on the dialog's superclass back to true by reflection when a
 * dialog button is clicked; any failure is only printed.
 */
package com.brivira.farmTD3;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ForceDialogShowingListener implements DialogInterface.OnClickListener {
   ForceDialogShowingListener(TNTnew t) {
      this.game = t;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      try {
         Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
         field.setAccessible(true);
         field.set(dialog, true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   final TNTnew game;
}
