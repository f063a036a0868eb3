/*
 * A Handler that keeps a LogActivity reference and ignores all messages, so only posted Runnables
 * take effect.
 */
package com.brivira.farmTD3;

import android.os.Handler;
import android.os.Message;

final class LogActivityHandler extends Handler {
	final LogActivity activity;
	LogActivityHandler(LogActivity logActivity) {
		super();
		activity = logActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// 不处理任何消息
	}
}
