/*
 * Maps a product id to a carrier pay code and a price in yuan, then hands both to the MultiModePay
 * SDK together with a PayResultCallback that receives the result. The constructor stores itself in
 * the static instance, and payType, payCode and price are overwritten by each startPay call.
 * sendPayCallback reports a finished payment to the billing server as a GET request whose query
 * values are URL-encoded, and it sends that request on its own thread. An unknown product id
 * leaves payCode and price as an earlier call set them, which is empty strings before any match.
 */
package com.jallatro.billing;

import com.brivira.farmTD3.TNTnew;
import com.jallatro.net.HttpFetcher;
import com.multimode_billing_sms.ui.MultiModePay;

import java.net.URLEncoder;

//联通计费: 通过多模计费SDK支付, 结果由PayResultCallback回调
public final class PayManager
{
  /**
   * Holds whichever PayManager was constructed last, because each constructor call replaces it.
   */
  public static PayManager instance;
  public TNTnew activity;
  public String payType = "";
  public String payCode = "";
  public String price = "";
  public static String rmb2PayCode = "YOUR_UNICOM_CODE_RMB2";
  public static String rmb5PayCode = "YOUR_UNICOM_CODE_RMB5";
  public static String rmb10PayCode = "YOUR_UNICOM_CODE_RMB10";
  public static String rmb20PayCode = "YOUR_UNICOM_CODE_RMB20";
  public static String gameUnlockPayCode = "YOUR_UNICOM_CODE_GAME_UNLOCK";
  public static String tfPayCode = "YOUR_UNICOM_CODE_PAY_TF";
  String payCallbackUrl = "http://pay.vendor.example/androidpay/addPayjh.jsp";

  public PayManager(TNTnew activity)
  {
    this.activity = activity;
    instance = this;
  }

  // payType keeps the product id: PayResultCallback reports the purchase under it
  public final void startPay(String productId, String appId)
  {
    this.payType = productId;
    // Both "rmb2" and "rmb2daoju" map to the same pay code and a price of 2.
    if ((productId.equals("rmb2")) || (productId.equals("rmb2daoju")))
    {
      this.payCode = rmb2PayCode;
      this.price = "2";
    }
    else if (productId.equals("rmb5"))
    {
      this.payCode = rmb5PayCode;
      this.price = "5";
    }
    else if (productId.equals("rmb10"))
    {
      this.payCode = rmb10PayCode;
      this.price = "10";
    }
    else if (productId.equals("rmb20"))
    {
      this.payCode = rmb20PayCode;
      this.price = "20";
    }
    else if (productId.equals("game_jh"))
    {
      // "game_jh" and "pay_tf" both cost 5, the same as "rmb5", but each uses its own pay code.
      this.payCode = gameUnlockPayCode;
      this.price = "5";
    }
    else if (productId.equals("pay_tf"))
    {
      this.payCode = tfPayCode;
      this.price = "5";
    }
    MultiModePay.getInstance().pay(this.payCode, this.price, new PayResultCallback(this));
  }

  // 把支付结果报给计费服务器 (在子线程里请求)
  public final void sendPayCallback(String channelId, String currencyMoney, int payType, String userId, String imsi, String userParams)
  {
    // The int payType is appended as is, and every string is passed through encode, so a null
    // argument is sent as "null".
    final String url = this.payCallbackUrl + "?channelId=" + encode(channelId) + "&currencyMoney=" + encode(currencyMoney)
        + "&payType=" + payType + "&userId=" + encode(userId) + "&imsi=" + encode(imsi) + "&userParams=" + encode(userParams);
    // The fetch runs on a new thread so the caller never waits on the network, and the text it
    // returns is discarded.
    new Thread(new Runnable()
    {
      public final void run()
      {
        new HttpFetcher(url, PayManager.this.activity).fetchText();
      }
    }).start();
  }

  private static String encode(String value)
  {
    try
    {
      // String.valueOf turns null into the text "null". Any exception from encoding yields an
      // empty value.
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
    catch (Exception e)
    {
      return "";
    }
  }
}
