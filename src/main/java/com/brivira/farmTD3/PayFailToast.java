/*
 * Runnable posted by PayManager that shows a short failure notice on its activity.
 */
package com.brivira.farmTD3;

import android.widget.Toast;

final class PayFailToast implements Runnable
{
	final PayManager payManager;

	PayFailToast(PayManager p)
	{
		this.payManager = p;
	}

	@Override
	public final void run()
	{
		Toast.makeText(this.payManager.activity, "支付失败", Toast.LENGTH_SHORT).show();
	}
}
