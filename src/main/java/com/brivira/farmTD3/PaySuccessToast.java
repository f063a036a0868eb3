package com.brivira.farmTD3;

import android.widget.Toast;

/**
 * Posted after a successful payment; shows a short toast on the activity.
 */
final class PaySuccessToast implements Runnable
{
	final PayManager payManager;

	PaySuccessToast(PayManager p)
	{
		this.payManager = p;
	}

	@Override
	public final void run()
	{
		Toast.makeText(this.payManager.activity, "支付成功", Toast.LENGTH_SHORT).show();
	}
}
