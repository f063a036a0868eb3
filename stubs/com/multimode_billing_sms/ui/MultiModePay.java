package com.multimode_billing_sms.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside Unicom multi-mode SMS billing SDK. Unless a test sets paid, every
 * payment answers cancelled.
 */
public class MultiModePay {
    /** Only tests set this; while false every payment is cancelled. */
    public static boolean paid;
    private static MultiModePay instance;

    /** Result codes of SmsResult: 1 paid, 2 failed, 3 timed out, 4 cancelled. */
    public interface SMSCallBack {
        void ButtonCLick(int button);

        void SmsResult(int code, String message);
    }

    public static MultiModePay getInstance() {
        if (instance == null) {
            instance = new MultiModePay();
        }
        return instance;
    }

    /** Answers the callback on the main Looper: 1 when paid, else 4. */
    public void pay(String payCode, String price, final SMSCallBack callBack) {
        final boolean ok = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callBack.SmsResult(1, "paid");
            } else {
                callBack.SmsResult(4, "cancelled");
            }
        });
    }

    /** The stand-in shows no progress dialog, so there is nothing to dismiss. */
    public void DismissProgressDialog() {
    }
}
