package com.jallatro.pay;

import android.os.Handler;
import android.os.Looper;

import com.brivira.farmTD3.TNTnew;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the outside operator-1 billing SDK. Unless a test sets paid, every purchase
 * answers cancelled.
 */
public class PaymentManager {
    /** Only tests set this; while false every purchase is cancelled. */
    public static boolean paid;
    public static PaymentManager instance;
    static String callbackUrl = "http://pay.vendor.example/androidpay/paycallback.jsp";
    final TNTnew game;

    public PaymentManager(TNTnew game) {
        this.game = game;
        instance = this;
    }

    /** Answers on the main Looper through the game's reportPurchase: 2 paid, -1 cancelled. */
    public void startPurchase(final String productId, String appId) {
        final int result = paid ? 2 : -1;
        new Handler(Looper.getMainLooper()).post(() ->
                game.reportPurchase(productId, result, productId, "" + System.currentTimeMillis(), "", ""));
    }

    /** Posts the purchase report to the vendor's pay server on its own thread. */
    public void sendCallback(String channelId, String currencyMoney, int payType, String userId, String imsi, String userParams) {
        final String body = "channelId=" + enc(channelId) + "&currencyMoney=" + enc(currencyMoney) + "&payType=" + payType
                + "&userId=" + enc(userId) + "&imsi=" + enc(imsi) + "&userParams=" + enc(userParams);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(callbackUrl).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
