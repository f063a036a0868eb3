package com.jallatro.pay2;

import android.content.DialogInterface;

/**
 * This class handles payment cancellation events.
 * It's a listener that processes when the user cancels the payment dialog.
 */
final class CancelClickListener implements DialogInterface.OnCancelListener {
    // Reference to the payment manager
    final PayManager manager;
    
    /**
     * Constructor
     * @param m The payment manager
     */
    CancelClickListener(PayManager m) {
        this.manager = m;
    }
    
    /**
     * Called when the dialog is cancelled by the user
     * @param dialog The dialog interface that was cancelled
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Notify the payment manager that the payment was cancelled
        this.manager.onPayState(PayState.CANCELLED);
    }
}
