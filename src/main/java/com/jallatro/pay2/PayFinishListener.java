package com.jallatro.pay2;

/**
 * This interface defines callbacks for payment completion.
 * It's used to notify when a payment operation has finished.
 */
public interface PayFinishListener {
    /**
     * Called when a payment operation has finished
     * @param result The payment result code
     */
    void onPayFinish(int result);
}
