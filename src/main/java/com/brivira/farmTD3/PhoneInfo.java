package com.brivira.farmTD3;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM's subscriber id (IMSI). The call needs the phone-state permission.
 */
public final class PhoneInfo {

	public static String getSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}
}
