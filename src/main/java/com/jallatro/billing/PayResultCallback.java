/*
 * Turns the result of a multimode SMS payment into a purchase report, a toast and UI cleanup on
 * the PayManager it was built with. SmsResult first forces the timeout code when the message
 * mentions a timeout, then branches on codes 1, 2, 4 and 3, resuming the renderer for "rmb2daoju"
 * purchases, and finally dismisses the billing progress dialog.
 */
package com.jallatro.billing;

import android.util.Log;
import android.widget.Toast;

import com.infinit.multimode_billing5.net.MultimodeConfig;
import com.multimode_billing_sms.ui.MultiModePay;

//支付结果回调
final class PayResultCallback
  implements MultiModePay.SMSCallBack
{
  /**
   * Time of the latest SmsResult call in epoch milliseconds; its decimal string is sent as the
   * report timestamp.
   */
  long resultTime;
  final PayManager payContext;

  PayResultCallback(PayManager payManager)
  {
    this.payContext = payManager;
  }

  /**
   * Left empty, so button presses in the billing UI trigger nothing here.
   */
  public final void ButtonCLick(int buttonId)
  {
  }

  public final void SmsResult(int resultCode, String message)
  {
    Log.v("", "fid." + MultimodeConfig.getFidsms());

    this.resultTime = System.currentTimeMillis();
    // A message containing the timeout text overrides whatever code arrived, so it is handled as
    // code 3 even if the SDK sent 2.
    if (message.indexOf("超时") >= 0)
        resultCode = 3;
    if (resultCode == 1)
    {
        if (this.payContext.payType.equals("rmb2daoju"))
        {
            this.payContext.activity.gameView.renderer.unpause();
        }
      // Report status 2 means success; failure sends -2, while cancel and timeout both send -1.
      this.payContext.activity.reportPurchase(this.payContext.payType, 2, this.payContext.payCode, ""+this.resultTime, this.payContext.price, message);
      Toast.makeText(this.payContext.activity, "支付成功", 1000).show();
    }
    else if (resultCode == 2)
    {
        if (this.payContext.payType.equals("rmb2daoju"))
        {
            this.payContext.activity.gameView.renderer.unpause();
        }
      this.payContext.activity.reportPurchase(this.payContext.payType, -2, this.payContext.payCode, "" + this.resultTime, this.payContext.price, message);
      Toast.makeText(this.payContext.activity, "支付失败", 1000).show();
    }
    else if (resultCode == 4)
    {
        if (this.payContext.payType.equals("rmb2daoju"))
        {
            this.payContext.activity.gameView.renderer.unpause();
        }
      this.payContext.activity.reportPurchase(this.payContext.payType, -1, this.payContext.payCode, "" + this.resultTime, this.payContext.price, message);
      Toast.makeText(this.payContext.activity, "支付取消", Toast.LENGTH_SHORT).show();
    }
    else if (resultCode == 3)
    {
        if (this.payContext.payType.equals("rmb2daoju"))
        {
            this.payContext.activity.gameView.renderer.unpause();
        }
      this.payContext.activity.reportPurchase(this.payContext.payType, -1, this.payContext.payCode, "" + this.resultTime, this.payContext.price, message);
      Toast.makeText(this.payContext.activity, "支付超时", Toast.LENGTH_SHORT).show();
    }
    // Runs for every code, including unmatched ones, which get no report or toast.
    MultiModePay.getInstance().DismissProgressDialog();
  }
}
