/*
 * Touch listener that returns false for every event, so it consumes nothing and the view's normal
 * touch handling still runs.
 */
package com.brivira.farmTD3;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	final TNTnew game;

	NoOpTouchListener(TNTnew tnew) {
		this.game = tnew;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
