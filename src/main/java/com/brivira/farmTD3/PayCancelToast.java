/*
 * Runnable, posted through PayManager's handler, that shows a short cancel notice on its activity.
 */
package com.brivira.farmTD3;

import android.widget.Toast;

final class PayCancelToast implements Runnable
{
	final PayManager payManager;

	PayCancelToast(PayManager p)
	{
		this.payManager = p;
	}

	@Override
	public final void run()
	{
		Toast.makeText(this.payManager.activity, "支付取消", Toast.LENGTH_SHORT).show();
	}
}
