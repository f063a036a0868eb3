package com.jallatro.pay2;

/**
 * This class holds one payment order.
 * PayCallback.onPayResult fills it in before the order is sent.
 */
public class PayOrder {
    // Texts of the payment dialog
    public String dialogTitle;
    public String successMessage;
    public String failMessage;
    public String cancelMessage;
    
    // Product name, as sent with the order
    public String name;
    
    // Product name shown to the user
    public String displayName;
    
    // Description of the purchase, as sent with the order
    public String message;
    
    // Product code, as sent with the order
    public String productId;
    
    // Order id, as sent with the order
    public String orderId;
    
    // Price in yuan
    public int amount;
}
