package com.brivira.farmTD3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallatro.sdk.BillingSdk;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Each broadcast builds and starts a fresh billing session; the interval and init are set
    	// before start.
    	BillingSdk sdk = new BillingSdk(context, TNTnew.appKey, TNTnew.appId, TNTnew.screenWidth, TNTnew.screenHeight);
		BillingSdk.setInterval(60);
		BillingSdk.init();
		sdk.start();
	}

}
