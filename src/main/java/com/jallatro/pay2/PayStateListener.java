package com.jallatro.pay2;

/**
 * This interface defines callbacks for payment state changes.
 */
public interface PayStateListener {
    /**
     * Called when a payment step has completed with a result
     * @param result The payment state code
     */
    void onPayState(int result);
}
