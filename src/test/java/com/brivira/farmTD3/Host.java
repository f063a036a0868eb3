package com.brivira.farmTD3;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The device's part under Robolectric: every sound decodes (an hour long, so looping music never floods the clock), the phone state may be read. */
final class Host {
	static void prepare() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Each test is a new process start: the billing singletons and the payment throttle start empty.
		PayManager.instance = null;
		com.jallatro.pay2.PayManager.instance = null;
		com.jallatro.billing.PayManager.instance = null;
		com.jallatro.pay.PaymentManager.instance = null;
		com.jallatro.sms.PurchaseManager.instance = null;
		PayManager.lastPayTime = 0;
	}
}
