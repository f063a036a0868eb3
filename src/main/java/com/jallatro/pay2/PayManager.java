package com.jallatro.pay2;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.brivira.farmTD3.TNTnew;
import com.jallatro.net.ApiUtils;
import com.jallatro.pay2.order.PayOrderSender;
import com.jallatro.sms.PurchaseManager;

/**
 * This class manages payments for the game.
 * It handles different payment channels (SMS, union pay, alipay)
 * based on the user's mobile operator.
 */
public final class PayManager implements PayStateListener {
    // Singleton instance
    public static PayManager instance;
    
    // Game instance
    TNTnew game;
    
    // Payment finish listener
    PayFinishListener listener;
    
    // Payment callback
    PayCallback payCallback;
    
    // Payment channels supported
    public String[] groups;
    
    // SMS payment order
    public String[] smsPayOrder;
    
    // Payment helper created for operator 2
    com.jallatro.billing.PayManager dataPayHelper;
    
    // Payment helper created for operator 1
    private com.jallatro.pay.PaymentManager chHelper;
    
    // Pay order sender
    PayOrderSender orderSender;
    
    // Purchase manager
    PurchaseManager purchaseManager;
    
    // Operator type as reported by ApiUtils.getOperatorType
    int operatorType = 0;
    
    // Whether the SIM card is ready
    boolean simReady = true;
    
    // Payment attempt tracking
    private int maxAttempts = 1;
    private int attemptCount = 0;
    
    // App ID
    String appId = "1";
    
    // Payment amount
    private int amount = 0;
    
    // Payment order
    PayOrder order;
    
    // Current payment channel
    public String currentChannel = CHANNEL_SMS;
    
    // Channel constants
    public static String CHANNEL_SMS = "smspay";
    public static String CHANNEL_UNIONPAY = "unionpay";
    public static String CHANNEL_ALIPAY = "alipay";
    
    // Payment gateway URL
    String payUrl = "http://pay.example/androidpay/MmSMSsdkpay/payInfofarm3_allpay.jsp";
	
    // Supported channels (comma-separated)
    String supportedChannels = CHANNEL_SMS + "," + CHANNEL_UNIONPAY + "," + CHANNEL_ALIPAY;
	
    /**
     * Private constructor for singleton pattern
     */
    private PayManager() {
    }
    
    /**
     * Get singleton instance of PayManager
     * @param game Game instance
     * @param listener Payment finish listener
     * @param callback Payment callback
     * @param appId Application ID
     * @return PayManager instance
     */
    public static PayManager getInstance(TNTnew game, PayFinishListener listener, PayCallback callback, String appId) {
        if (instance == null) {
            instance = new PayManager();
            instance.game = game;
            instance.listener = listener;
            instance.payCallback = callback;
            instance.appId = appId;
        }
        
        return instance;
    }
    /**
     * Start payment initialization
     */
    public final void init() {
        Thread thread = new Thread(new PayInitTask(this));
        thread.start();
    }

    
    
    /**
     * Initiate payment process
     * @param appId Application ID
     */
    public final void pay(String appId) {
        this.appId = appId;
        this.order = new PayOrder();
        
        if (!this.simReady) {
            // No SIM card, show error dialog
            AlertDialog.Builder errorDialog = new AlertDialog.Builder(this.game);
            errorDialog.setTitle("错误");
            errorDialog.setMessage("请检查SIM卡状态！");
            errorDialog.setCancelable(true);
            errorDialog.setPositiveButton("确定", new DismissClickListener(this));
            errorDialog.show();
            return;
        }
        
        // Check if multiple payment channels are available
        boolean hasMultipleChannels = this.groups != null && this.groups.length > 1;
        
        if (hasMultipleChannels) {
            // Show channel selection dialog
            AlertDialog.Builder channelDialog = new AlertDialog.Builder(this.game);
            channelDialog.setTitle("请选择支付方式");
            
            // Add channel options
            final String[] channels = this.groups;
            channelDialog.setItems(channels, new ChannelClickListener(this, channels));
            
            // Add cancel option
            channelDialog.setOnCancelListener(new CancelClickListener(this));
            
            // Show the dialog
            channelDialog.create().show();
        } else {
            // Only one payment channel available, start it directly
            this.startPay();
        }
    }
    
    /**
     * Start payment process with the selected channel
     */
    final void startPay() {
        this.payCallback.onPayResult(this.order, this.currentChannel, this.operatorType);
        this.configurePayLimits();

        if (this.currentChannel.equals(CHANNEL_SMS)) {
            // SMS payment channel
            if (this.operatorType == 1) {
                // Nothing is sent here for operator 1
                return;
            }
            
            if (this.operatorType == 2) {
                // Nothing is sent here for operator 2
                return;
            }
            
            if (this.operatorType == 3) {
                // Operator 3 - use the order sender
                try {
                    if (this.orderSender == null) {
                        Toast.makeText(this.game, "初始化失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        this.orderSender.sendOrder(this.amount, this.appId, this.order.productId, this.order.name, this.order.orderId, this.maxAttempts, this.order.message);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } else {
                // Unknown operator
                this.onPayState(PayState.FAILED);
            }
        }
    }


/**
     * Handle payment state changes
     * @param state Payment state code
     */
    @Override
    public final void onPayState(int state) {
        // Handle different payment states
        if (state == PayState.RETRY) {
            // Recompute limits and pick a fallback channel
            this.configurePayLimits();
            this.fallbackChannel();
        } else if (state == PayState.SUCCESS) {
            // Payment succeeded
            this.attemptCount++;
            
            if (this.attemptCount >= this.maxAttempts) {
                // All payment attempts completed
                this.notifyFinish(PayResultCode.RESULT_OK);
            } else {
                // Handle additional payment attempts if needed
                if (this.attemptCount == 1 && this.operatorType == 2) {
                    // Operator 2: no fallback after the first attempt
                    return;
                }
                
                // Switch to next payment channel and try again
                this.fallbackChannel();
            }
        } else if (state == PayState.CANCELLED) {
            // User cancelled
            this.notifyFinish(PayResultCode.RESULT_CANCEL);
        } else if (state == PayState.NO_CHANNEL) {
            // No SMS channel list was loaded
            this.notifyFinish(PayResultCode.TIMEOUT_MS);
        } else if (state == PayState.FAILED) {
            // Payment failed
            if (this.attemptCount == 0) {
                // No successful payments, return failure
                this.notifyFinish(PayResultCode.RESULT_FAIL);
            } else {
                // At least one payment succeeded, return success
                this.notifyFinish(PayResultCode.RESULT_OK);
            }
        }
    }
    
    /**
     * Notify the payment finish listener
     * @param result The payment result code
     */
    private void notifyFinish(int result) {
        if (this.listener != null) {
            this.listener.onPayFinish(result);
        }
    }
    
    /**
     * Switch to next payment channel based on current channel and operator
     */
    private void fallbackChannel() {
        if (!this.currentChannel.equals(CHANNEL_SMS)) {
            // Not using SMS; alipay stays selected
            if (this.currentChannel.equals(CHANNEL_ALIPAY)) {
                this.currentChannel = CHANNEL_ALIPAY;
            }
        } else {
            // Currently using SMS, switch based on operator
            if (this.operatorType == 1) {
                if (this.smsPayOrder == null) {
                    this.onPayState(PayState.NO_CHANNEL);
                } else {
                    // Switch to alipay if it is in the order
                    for (int i = 0; i < this.smsPayOrder.length; i++) {
                        if (this.smsPayOrder[i].equals(CHANNEL_ALIPAY)) {
                            this.currentChannel = CHANNEL_ALIPAY;
                            break;
                        }
                    }
                }
            } else if (this.operatorType == 2 || this.operatorType == 3) {
                // No fallback for operators 2 and 3
            } else {
                // Unknown operator - fail
                this.onPayState(PayState.FAILED);
            }
        }
    }
    
    /**
     * Configure payment limits based on channel and operator
     */
    private void configurePayLimits() {
        if (this.currentChannel.equals(CHANNEL_SMS)) {
            // SMS payment limits
            if (this.operatorType == 1) {
                if (this.smsPayOrder != null) {
                    for (int i = 0; i < this.smsPayOrder.length; i++) {
                    }
                }
            } else if (this.operatorType == 2) {
                if (this.order.amount == 2) {
                    this.maxAttempts = 1;
                    this.attemptCount = 0;
                    this.amount = 2;
                } else if (this.order.amount == 4) {
                    this.maxAttempts = 2;
                    this.attemptCount = 0;
                    this.amount = 2;
                } else if (this.order.amount == 6) {
                    this.maxAttempts = 3;
                    this.attemptCount = 0;
                    this.amount = 2;
                }
            } else if (this.operatorType == 3) {
                if (this.order.amount == 2) {
                    this.maxAttempts = 1;
                    this.attemptCount = 0;
                    this.amount = 2;
                } else if (this.order.amount == 10) {
                    this.maxAttempts = 1;
                    this.attemptCount = 0;
                    this.amount = 10;
                } else if (this.order.amount == 5) {
                    this.maxAttempts = 1;
                    this.attemptCount = 0;
                    this.amount = 5;
                } else if (this.order.amount == 20) {
                    this.maxAttempts = 1;
                    this.attemptCount = 0;
                    this.amount = 20;
                }
            }
        } else if (this.currentChannel.equals(CHANNEL_UNIONPAY)) {
            // Union pay limits
            this.maxAttempts = 1;
            this.attemptCount = 0;
            this.amount = this.order.amount;
        } else if (this.currentChannel.equals(CHANNEL_ALIPAY)) {
            // Alipay limits
            this.maxAttempts = 1;
            this.attemptCount = 0;
            this.amount = this.order.amount;
        }
    }

    
    /**
     * Get the current operator type
     * @return Operator type as reported by ApiUtils.getOperatorType
     */
    public final int getOperatorType() {
        return ApiUtils.getOperatorType(this.game);
    }
    
    /**
     * Initialize SIM card information
     * Determines operator type and SIM state
     */
    public final void initSimInfo() {
        // Get operator type
        this.operatorType = ApiUtils.getOperatorType(this.game);
        
        // Check if SIM card is ready
        TelephonyManager tm = (TelephonyManager) this.game.getSystemService(Context.TELEPHONY_SERVICE);
        this.simReady = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        
        // Create the payment helper for operator 1
        if (this.operatorType == 1) {
            this.chHelper = new com.jallatro.pay.PaymentManager(this.game);
        }
    }
}
