/*
 * Purchase button handler: passes its stored text to the panel holder's pay call, then closes the
 * dialog; unlike the other buttons it plays no click sound.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class TextPurchaseListener implements View.OnClickListener {
	final TNTnew game;
	final String text;
	final CommonDialog dialog;

	TextPurchaseListener(TNTnew tnew, String s, CommonDialog commonDialog) {
		this.game = tnew;
		this.text = s;
		this.dialog = commonDialog;
	}

	public final void onClick(View v) {
		this.game.panelHolder.pay(this.text);
		this.dialog.dismiss();
	}
}
