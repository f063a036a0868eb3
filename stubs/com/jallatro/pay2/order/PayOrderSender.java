package com.jallatro.pay2.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jallatro.pay2.PayState;
import com.jallatro.pay2.PayStateListener;

/**
 * Stand-in for the outside operator-3 SMS order sender. Unless a test sets paid, every order
 * answers cancelled.
 */
public class PayOrderSender {
    /** Only tests set this; while false every order is cancelled. */
    public static boolean paid;
    final PayStateListener listener;

    public PayOrderSender(Activity activity, PayStateListener listener) {
        this.listener = listener;
    }

    /** Answers on the main Looper: one SUCCESS per message sent when paid, else CANCELLED. */
    public void sendOrder(int amount, String appId, String productCode, String productName, String orderId, final int maxAttempts, String description) {
        final boolean ok = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ok) {
                listener.onPayState(PayState.CANCELLED);
                return;
            }
            for (int i = 0; i < maxAttempts; i++) {
                listener.onPayState(PayState.SUCCESS);
            }
        });
    }
}
