package com.jallatro.pay2;

/**
 * This interface defines a callback for payments.
 * Implementers are told which order, channel and operator a payment
 * is about to use.
 */
public interface PayCallback {
    /**
     * Called when a payment is about to start
     * @param payOrder The payment order details
     * @param channel The payment channel used (sms, alipay, unionpay)
     * @param operator The mobile operator type
     */
    void onPayResult(PayOrder payOrder, String channel, int operator);
}
