package cn.game189.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside telecom SMS billing SDK. Unless a test sets paid, every fee answers
 * smsCancel.
 */
public class SMS {
    /** Only tests set this; while false every fee is cancelled. */
    public static boolean paid;

    /** Answers the listener on the main Looper. */
    public static void checkFee(final String feeName, Activity activity, final SMSListener listener, String feeCode, String description, String okMessage) {
        final boolean ok = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.smsOK(feeName);
            } else {
                listener.smsCancel(feeName, 0);
            }
        });
    }
}
