package com.jallatro.pay2;

import android.content.DialogInterface;

/**
 * This class handles channel selection for payment.
 * It's a click listener that processes the user's channel choice.
 */
final class ChannelClickListener implements DialogInterface.OnClickListener {
    // Reference to the payment manager
    final PayManager manager;
    
    // Array of channel names displayed to the user
    final String[] channelNames;
    
    /**
     * Constructor
     * @param m The payment manager
     * @param names Array of channel names to display
     */
    ChannelClickListener(PayManager m, String[] names) {
        this.manager = m;
        this.channelNames = names;
    }
    
    /**
     * Called when a channel is selected
     * @param dialog The dialog interface
     * @param which The index of the selected channel
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set the appropriate channel based on the selected option
        if (this.channelNames[which].indexOf("银联") >= 0) {
            // Union Pay
            this.manager.currentChannel = PayManager.CHANNEL_UNIONPAY;
        } else if (this.channelNames[which].indexOf("短信") >= 0) {
            // SMS Pay
            this.manager.currentChannel = PayManager.CHANNEL_SMS;
        } else if (this.channelNames[which].indexOf("支付宝") >= 0) {
            // Alipay
            this.manager.currentChannel = PayManager.CHANNEL_ALIPAY;
        }
        
        // Start the payment process
        this.manager.startPay();
        dialog.dismiss();
    }
}
