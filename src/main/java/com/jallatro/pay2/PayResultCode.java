package com.jallatro.pay2;

/**
 * This final class contains the result codes reported to the
 * payment finish listener.
 */
public final class PayResultCode {
    // Payment was successful
    public static int RESULT_OK = 0;
    
    // Payment was cancelled by user
    public static int RESULT_CANCEL = 1000;
    
    // Payment failed
    public static int RESULT_FAIL = 2000;
    
    // No payment channel list was available
    public static int TIMEOUT_MS = 300000;
}
