package com.jallatro.pay2;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * This class handles the progress dialog displayed during payment.
 * It shows a "waiting" message and reports back the payment result.
 */
public class PayProgressDialog {
    public String statusText = "";
    
    // Activity context
    public Activity activity;
    
    // Progress dialog to show while waiting
    ProgressDialog progressDialog;
    
    // Listener for payment state changes
    PayStateListener listener;
    
    public PayProgressDialog(Activity activity, PayStateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
    /**
     * Shows the progress dialog with "waiting" message
     */
    public final void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity);
        }
        
        this.progressDialog.setTitle("等待");
        this.progressDialog.setMessage("正在支付");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
    
    /**
     * Dismisses the progress dialog and notifies the listener
     * @param result The payment result code
     */
    public final void dismissWithResult(int result) {
        // Dismiss the dialog if it's showing
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        
        this.progressDialog = null;
        
        // Notify the listener
        if (this.listener != null) {
            this.listener.onPayState(result);
        }
    }
}
