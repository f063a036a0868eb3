/*
 * Drives the loading animation by polling the clock while the loading dialog exists and loopActive
 * is true. Each time more than 100 ms have passed, it posts message key 206 and steps levelIndex
 * to the next frame. Once either condition fails, the loop ends and the dialog is dismissed.
 */
package com.brivira.farmTD3;

import android.os.Bundle;
import android.os.Message;

import com.jiangshi.nongchan3.R;

final class ProgressLoop implements Runnable {
	final TNTnew game;

	ProgressLoop(TNTnew tnew) {
		this.game = tnew;
	}

	public final void run() {
		while (this.game.loadingDialog != null && this.game.loopActive) {
			// wrap the animation frame back to the first logo frame
			if (this.game.levelIndex > 2130838112) this.game.levelIndex = R.drawable.startlogo1_1;

			if (System.currentTimeMillis() - this.game.elapsedMs > 100L) {
				if (this.game.messageHandler != null) {
					Message delayedMsg = this.game.messageHandler.obtainMessage();

					Bundle payload = new Bundle();
					payload.putInt("key", 206);
					payload.putString("text", "");
					payload.putInt("viz", 0);
					delayedMsg.setData(payload);
					this.game.messageHandler.sendMessage(delayedMsg);
				}
				// Resetting the stamp after each post spaces the posts just over 100 ms apart.
				this.game.elapsedMs = System.currentTimeMillis();

				this.game.levelIndex++;
			}
		}
		// Checked again because a null loadingDialog is one of the two ways the loop ends.
		if (this.game.loadingDialog != null) this.game.loadingDialog.dismiss();
	}
}
