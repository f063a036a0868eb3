package com.jallatro.pay2;

/**
 * This final class contains the payment state codes reported
 * to a PayStateListener.
 */
public final class PayState {
    // The payment step succeeded
    public static final int SUCCESS = 1;
    
    // The payment failed
    public static final int FAILED = 2;
    
    // The user cancelled the payment
    public static final int CANCELLED = 3;
    
    // The payment should be retried on another channel
    public static final int RETRY = 4;
    
    // No payment channel list was available
    public static final int NO_CHANNEL = 5;
}
