/*
 * Handles the positive button of a code-entry dialog. Every outcome first clears the private
 * mShowing flag on the dialog's superclass by reflection. Empty input and a missing network
 * connection each end with a short toast, while a non-empty code with a connection is handed to
 * redeemExchangeCode along with the dialog. ForceDialogShowingListener sets the same flag back to
 * true.
 */
package com.brivira.farmTD3;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

final class ExchangeCodeClickListener implements DialogInterface.OnClickListener {
   ExchangeCodeClickListener(TNTnew t, EditText v, Context v2) {
      this.game = t;
      this.editText = v;
      this.context = v2;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Only exact emptiness is caught here, so a code made of spaces counts as entered and goes
      // on to the network check.
      if (this.editText.getText().toString().equals("") || this.editText.getText().toString() == null) {
         try {
            // The direct superclass of the dialog's runtime class must declare mShowing; if it
            // does not, or access fails, the exception is only printed and the toast still shows.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
         } catch (Exception e) {
            e.printStackTrace();
         }
         Toast.makeText(this.context, "兑换码无效或为空,请填写正确的激活码.", Toast.LENGTH_SHORT).show();
      } else if (TNTnew.isNetworkConnected(this.context)) {
         try {
            Field field2 = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field2.setAccessible(true);
            field2.set(dialog, false);
         } catch (Exception e2) {
            e2.printStackTrace();
         }
         // The code is read from the field again at this point, so it is whatever the field holds
         // now.
         TNTnew.redeemExchangeCode(this.game, this.editText.getText().toString(), this.context, dialog);
      } else {
         try {
            Field field3 = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field3.setAccessible(true);
            field3.set(dialog, false);
         } catch (Exception e3) {
            e3.printStackTrace();
         }
         Toast.makeText(this.context, "网络连接错误,请检查网络重新提交.", Toast.LENGTH_SHORT).show();
      }
   }

   final TNTnew game;
   final EditText editText;
   final Context context;
}
