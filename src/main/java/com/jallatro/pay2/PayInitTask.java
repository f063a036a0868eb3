/*
 * Fetches the payment configuration on a background thread, started by PayManager.init(), and
 * writes it into the shared PayManager fields that pay(), startPay() and fallbackChannel() read
 * later. It requests payUrl with the app id, supported channels and game key, then parses the
 * channel groups, the SMS gateway order and the telecom product codes. Network and parse errors
 * are only logged, so the operator and SIM setup at the end runs either way.
 */
package com.jallatro.pay2;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivira.farmTD3.TNTnew;
import com.jallatro.net.ApiUtils;
import com.jallatro.pay2.order.PayOrderSender;
import com.jallatro.sms.PurchaseManager;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Initialization task for payment manager
 * Runs in a separate thread to fetch payment configuration
 */
final class PayInitTask implements Runnable {
    /**
     * Shared manager whose fields this task fills; its payUrl, appId and supportedChannels must be
     * set before run() starts.
     */
    final PayManager payManager;
    
    PayInitTask(PayManager payManager) {
        this.payManager = payManager;
    }
    
    @Override
    public final void run() {
        // Initialize HTTP client
        HttpClient client = new DefaultHttpClient();
        
        try {
            // Set connection and socket timeouts
            client.getParams().setParameter("http.connection.timeout", 10000);
            // Both timeouts are in milliseconds, so a stalled server blocks this thread for about
            // ten seconds per phase, not the UI.
            client.getParams().setParameter("http.socket.timeout", 10000);
            
            // Build request URL with parameters
            String requestUrl = payManager.payUrl + 
                "?appid=" + payManager.appId + 
                "&support=" + payManager.supportedChannels + 
                "&gameid=" + TNTnew.appKey;
            
            // Create GET request
            HttpGet request = new HttpGet(requestUrl);
            
            // Execute request and get response
            HttpEntity entity = client.execute(request).getEntity();
            
            // With no response body, nothing is parsed and groups stays null; pay() then skips the
            // channel dialog and calls startPay() directly.
            if (entity != null) {
                // Get response as string
                String responseStr = EntityUtils.toString(entity);
                
                // Parse errors are caught here, apart from network errors, so fields assigned
                // before the failing key keep their values.
                try {
                    // Parse JSON response
                    JSONObject json = new JSONObject(responseStr);
                    
                    // Get payment groups
                    JSONArray groupsArray = json.getJSONArray("group");
                    int groupsLen = groupsArray.length();
                    // The array is sized from the response; an empty "group" array also makes
                    // pay() skip the channel dialog.
                    payManager.groups = new String[groupsLen];
                    
                    for (int i = 0; i < groupsLen; i++) {
                        payManager.groups[i] = groupsArray.getString(i);
                    }
                    
                    // Get SMS payment order
                    JSONArray orderArray = json.getJSONArray("smspayorder");
                    int orderLen = orderArray.length();
                    payManager.smsPayOrder = new String[orderLen];
                    
                    for (int i = 0; i < orderLen; i++) {
                        payManager.smsPayOrder[i] = orderArray.getString(i);
                        
                        // Set channel IDs based on gateway
                        if (payManager.smsPayOrder[i].equals("unicomwosdk") || 
                            payManager.smsPayOrder[i].equals("unicom")) {
                            // When several entries match, the last one wins; for example, "unicom"
                            // then "unicomwosdk" leaves "unicomwosdk".
                            com.brivira.farmTD3.PayManager.unicomChannel = payManager.smsPayOrder[i];
                        } else if (payManager.smsPayOrder[i].equals("i189sdk") || 
                                  payManager.smsPayOrder[i].equals("ctpay")) {
                            com.brivira.farmTD3.PayManager.payChannel = payManager.smsPayOrder[i];
                        }
                    }
                    
                    // Get China Telecom payment codes
                    JSONArray ctPayInfo = json.getJSONArray("ctPayInfo");
                    
                    // Entries are read by fixed position up to index 6; with fewer than seven
                    // entries getString throws, the catch below logs it, and the codes already
                    // assigned stay set.
                    if (ctPayInfo.length() > 0) {
                        // Create a purchase manager before setting its codes
                        new PurchaseManager(payManager.game);
                        
                        // Set product codes for different amounts
                        PurchaseManager.rmb2ProductCode = ctPayInfo.getString(0);
                        PurchaseManager.rmb5ProductCode = ctPayInfo.getString(1);
                        PurchaseManager.rmb10ProductCode = ctPayInfo.getString(2);
                        PurchaseManager.rmb20ProductCode = ctPayInfo.getString(3);
                        PurchaseManager.gameUnlockProductCode = ctPayInfo.getString(6);
                        PurchaseManager.tfProductCode = ctPayInfo.getString(5);
                    }
                    
                    // Read Unicom FID SMS information (value is unused)
                    json.getJSONArray("unicomfidsms").length();
                    
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        } catch (Exception error) {
            // Reached on network failures; the finally block still shuts the connection manager
            // down, and SIM setup below still runs.
            error.printStackTrace();
        } finally {
            // Clean up connection
            client.getConnectionManager().shutdown();
        }
        
        // Initialize SIM card information
        payManager.operatorType = ApiUtils.getOperatorType(payManager.game);
        TelephonyManager tm = (TelephonyManager) payManager.game.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than ready, such as absent or locked, makes pay() show the SIM error
        // dialog; until this line runs, simReady keeps its default of true.
        payManager.simReady = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        
        // Initialize payment helpers based on operator type
        if (payManager.operatorType != 1) {
            // Only operators 2 and 3 get helpers here; operator 1's helper is created in
            // initSimInfo(), and other values get none.
            if (payManager.operatorType == 2) {
                payManager.dataPayHelper = new com.jallatro.billing.PayManager(payManager.game);
            } else if (payManager.operatorType == 3) {
                // startPay() sends SMS orders through orderSender for operator 3 and shows a toast
                // when it is still null.
                payManager.orderSender = new PayOrderSender(payManager.game, payManager);
                payManager.purchaseManager = new PurchaseManager(payManager.game);
            }
        }
    }
}
