/*
 * Sends a text message through the platform's default SmsManager with no service-centre address.
 * Both pending intents are passed through, and any exception propagates to the caller.
 */
package com.brivira.farmTD3.sms;

import android.app.PendingIntent;
import android.telephony.SmsManager;

/**
 * Default send message
 * 
 */
public final class DefaultSmsSender extends SmsSender {

	@Override
	public final void send(String address, String message,
			PendingIntent sentPendingIntent,
			PendingIntent deliveredPendingIntent) {
		SmsManager smsManage = SmsManager.getDefault();
		try {
			smsManage.sendTextMessage(address, null, message, sentPendingIntent,
					deliveredPendingIntent);
		} catch (Exception e) {
			throw e;
		}
	}
}
