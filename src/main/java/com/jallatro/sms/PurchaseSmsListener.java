/*
 * Receives the SMS SDK result for one purchase and reports it through the game. Status 2 means
 * success, -2 failure and -1 cancel, each sent with the manager's current product code and price.
 * Cancel and failure also reset the game UI through dismissPayUi, while success only closes the
 * item prompt for "rmb2daoju".
 */
package com.jallatro.sms;

import cn.game189.sms.SMSListener;

final class PurchaseSmsListener
        implements SMSListener
{
    final String productKey;
    final PurchaseManager owner;

    PurchaseSmsListener(PurchaseManager purchaseManager, String productName)
    {
        this.owner = purchaseManager;
        this.productKey = productName;
    }
  /**
   * For "rmb2daoju", cancelling needs extra resumption. The renderer resumes unless the upgrade
   * dialog is showing, and an open item prompt is closed and resumed again.
   */
  public final void smsCancel(String feeName, int errorCode)
   {
       owner.game.reportPurchase(this.productKey, -1, PurchaseManager.currentProductCode, "" + System.currentTimeMillis(), this.owner.payAmount, "");//支付取消
       owner.dismissPayUi();
       if (this.productKey.equals("rmb2daoju"))
       {
           try
           {
               if (owner.dialog == null || (owner.dialog != null && !owner.dialog.isShowing()))
                   owner.game.gameView.renderer.unpause();
               if (owner.game.gameView.renderer.itemPromptShown)
               {
                   owner.game.gameView.renderer.closeItemPrompt();
                   owner.game.gameView.renderer.unpause();
               }
           }
           catch (Exception e)
           {
               e.printStackTrace();
           }
       }
    }

    public final void smsFail(String feeName, int errorCode)
    {
      owner.game.reportPurchase(this.productKey, -2, PurchaseManager.currentProductCode, "" + System.currentTimeMillis(), this.owner.payAmount, "");//支付失败
      owner.dismissPayUi();
    }

    public final void smsOK(String feeName)
    {
        owner.game.reportPurchase(this.productKey, 2, PurchaseManager.currentProductCode, "" + System.currentTimeMillis(), this.owner.payAmount, "");//支付结束
        // Success closes the item prompt but never calls unpause here.
        if (this.productKey.equals("rmb2daoju"))
        {
            owner.game.gameView.renderer.closeItemPrompt();
        }
    }
}
