package com.jallatro.pay2;

import android.content.DialogInterface;

/**
 * This class handles dismiss events for payment dialogs.
 * It's a simple listener that just dismisses the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    // Reference to the payment manager
    final PayManager manager;
    
    /**
     * Constructor
     * @param m The payment manager
     */
    DismissClickListener(PayManager m) {
        this.manager = m;
    }
    
    /**
     * Called when the dialog should be dismissed
     * @param dialog The dialog interface to dismiss
     * @param which The button that was clicked
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Simply dismiss the dialog
        dialog.dismiss();
    }
}
