package com.brivira.farmTD3.sms;

import android.app.PendingIntent;

/**
 * the interface of sending short message
 * 
 */
public class SmsSender {
	
	/**
	 * send message
	 * 
	 * @param address
	 *            destination address
	 * @param message
	 *            message text
	 * @param sentPendingIntent
	 *            sent intent
	 * @param deliveredPendingIntent
	 *            delivery intent
	 */
	public void send(String address, String message,
			PendingIntent sentPendingIntent,
			PendingIntent deliveredPendingIntent) {
	}
}
