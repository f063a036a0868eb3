/*
 * Starts the given frame animation, then asks the game's message handler to deliver a message half
 * a second later. The message bundle carries key 213, an empty text and viz 0, and the handler
 * decides what that key does.
 */
package com.brivira.farmTD3;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;

final class AnimationThenMessage implements Runnable {
	final TNTnew game;
	final AnimationDrawable animation;

	AnimationThenMessage(TNTnew tnew, AnimationDrawable animationDrawable) {
		this.game = tnew;
		this.animation = animationDrawable;
	}

	public final void run() {
		this.animation.start();

		Message delayedMsg = this.game.messageHandler.obtainMessage();

		Bundle payload = new Bundle();
		payload.putInt("key", 213);
		payload.putString("text", "");
		payload.putInt("viz", 0);
		delayedMsg.setData(payload);

		// The 500 ms delay lets the animation run before the handler reacts.
		this.game.messageHandler.sendMessageDelayed(delayedMsg, 500L);
	}
}
