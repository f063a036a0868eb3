package com.jallatro.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the outside analytics/billing bootstrap SDK. It sends nothing; it only records
 * each call it is told, in order, so that tests can read them.
 */
public class BillingSdk {
    /** One entry per call, e.g. "logEvent login,login,0". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public BillingSdk(Context context, String appKey, String appId, int width, int height) {
        events.add("new " + appKey + "," + appId + "," + width + "," + height);
    }

    public void setMode(int mode) {
        events.add("setMode " + mode);
    }

    public static void init() {
        events.add("init");
    }

    public void initPayment() {
        events.add("initPayment");
    }

    public void checkNetwork() {
        events.add("checkNetwork");
    }

    public void start() {
        events.add("start");
    }

    public static void setInterval(int seconds) {
        events.add("setInterval " + seconds);
    }

    public static void logEvent(String event, String label, String value) {
        events.add("logEvent " + event + "," + label + "," + value);
    }

    public static void reportEvent(String event, String label, String value) {
        events.add("reportEvent " + event + "," + label + "," + value);
    }
}
