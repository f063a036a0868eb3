/*
 * Starts SMS carrier payments for the game's products. purchase checks the SIM first. If the check
 * fails, it shows a toast and repeats the cleanup of dismissPayUi inline. Otherwise it picks a
 * price, a product code and prompt texts from the product key and hands them to SMS.checkFee with
 * a PurchaseSmsListener, which reports the outcome. The constructor stores itself in the static
 * instance. purchase sets the static currentProductCode, which the listener reads back later, so
 * only one purchase at a time can be attributed correctly.
 */
package com.jallatro.sms;

import android.view.View;
import android.widget.Toast;

import cn.game189.sms.SMS;

import com.brivira.farmTD3.TNTnew;
import com.brivira.farmTD3.GameConstants;
import com.brivira.farmTD3.jallatro.PlantUpgradeDialog;
import com.jallatro.net.ApiUtils;

public final class PurchaseManager
{
    /**
     * The most recently constructed manager; each new construction replaces it.
     */
    public static PurchaseManager instance;
    /**
     * Price in yuan as a string for the current product, set by purchase and sent in the
     * listener's reports.
     */
    public String payAmount;
    public TNTnew game;
    public static boolean payInProgress = false;
    public static String currentProductCode = "";
    /**
     * Fee codes passed to checkFee; they are public and non-final, so other code can reassign them
     * before a purchase.
     */
    public static String tfProductCode = "YOUR_FEE_CODE_PAY_TF";
    public static String rmb5ProductCode = "YOUR_FEE_CODE_RMB5";
    public static String rmb2ProductCode = "YOUR_FEE_CODE_RMB2";
    public static String rmb10ProductCode = "YOUR_FEE_CODE_RMB10";
    public static String rmb20ProductCode = "YOUR_FEE_CODE_RMB20";
    public static String gameUnlockProductCode = "YOUR_FEE_CODE_GAME_UNLOCK";
    public PlantUpgradeDialog dialog;
    public String pendingOrderId = "";

  public PurchaseManager(TNTnew game)
    {
        this.game = game;
        instance = this;
    }

    /**
     * Called by the listener after a cancel or failure to undo the pay UI. It hides the action
     * layout and clears the reward flag. It resumes rendering only when no game-callback dialog
     * and no main panel are on screen. It then resends the cell size as message 111 and refreshes
     * trophy counts.
     */
    public final void dismissPayUi()
    {
        if (this.game.actionLayout != null)
            this.game.actionLayout.setVisibility(View.INVISIBLE);
        this.game.rewardPending = false;
        // Visibility 0 is View.VISIBLE, so a visible main panel keeps the game paused.
        if ((this.game.gameView != null) && (this.game.gameView.renderer != null) && ((this.game.panelHolder.gameCallback == null) || ((this.game.panelHolder.gameCallback != null) && (!this.game.panelHolder.gameCallback.isShowing()))) && ((this.game.mainPanel == null) || ((this.game.mainPanel != null) && (this.game.mainPanel.getVisibility() != 0))))
            this.game.gameView.renderer.unpause();
        // Errors while syncing are printed and swallowed so the caller's flow continues.
        try
        {
            if ((this.game.gameView != null) && (this.game.gameView.renderer != null) && ((this.game.mainPanel == null) || ((this.game.mainPanel != null) && (this.game.mainPanel.getVisibility() != 0))))
                this.game.gameView.renderer.sendText(111, String.valueOf(GameConstants.cellSize));
            if (this.game.panelHolder.gameCallback != null)
                this.game.panelHolder.gameCallback.syncTrophies();
            this.game.refreshTrophyCount();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void purchase(String productKey)
    {
        // Payment goes ahead only when ApiUtils reports state 3 and a SIM card is present;
        // otherwise no SMS is sent and no purchase is reported.
        if ((ApiUtils.getSimState(this.game) != 3) || (!TNTnew.hasSimCard(this.game)))
        {
            Toast.makeText(this.game, "SIM手机卡无效,请使用电信手机支付.", Toast.LENGTH_SHORT).show();
            this.game.rewardPending = false;
            if (this.game.actionLayout != null)
                this.game.actionLayout.setVisibility(View.INVISIBLE);
            if ((this.game.gameView != null) && (this.game.gameView.renderer != null) && ((this.game.panelHolder.gameCallback == null) || ((this.game.panelHolder.gameCallback != null) && (!this.game.panelHolder.gameCallback.isShowing()))) && ((this.game.mainPanel == null) || ((this.game.mainPanel != null) && (this.game.mainPanel.getVisibility() != 0))))
                this.game.gameView.renderer.unpause();
            try
            {
                if ((this.game.gameView != null) && (this.game.gameView.renderer != null) && ((this.game.mainPanel == null) || (this.game.mainPanel.getVisibility() != 0)))
                    this.game.gameView.renderer.sendText(111, String.valueOf(GameConstants.cellSize));
                // This path also refreshes the count displays, which dismissPayUi does not.
                this.game.updateCountDisplays();
                if (this.game.panelHolder.gameCallback != null)
                    this.game.panelHolder.gameCallback.syncTrophies();
                this.game.refreshTrophyCount();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // An unknown product key leaves these empty and keeps currentProductCode from the
            // previous purchase, yet checkFee is still called.
            String feeName = "";
            String feeDesc = "";
            String smsOkMsg = "";
            if (productKey.equals("pay_tf"))
            {
                // The timestamp makes each fee name unique per attempt; game_jh uses a fixed name
                // instead.
                feeName = "购买【特惠礼包】" + System.currentTimeMillis();
                currentProductCode = tfProductCode;
                this.payAmount = "5";
                feeDesc = "尊敬的用户,点击“确定”即同意立即发送短信购买【特惠礼包】道具，购买该道具成功后即可获得20勋章+2个生命回复+1个闪电风暴+1个辣椒炸弹+1个南瓜卫士,资费5元/次(不含通信费),是否立即购买?";
                smsOkMsg = "购买成功";
            }
            else if (productKey.equals("rmb5"))
            {
                this.payAmount = "5";
                feeName = "购买55勋章" + System.currentTimeMillis();
                currentProductCode = rmb5ProductCode;
                feeDesc = "尊敬的用户,点击“确定”即同意立即发送短信购买55勋章,资费5元/次(不含通信费),是否立即购买?";
                smsOkMsg = "购买成功";
            }
            else if ((productKey.equals("rmb2")) || (productKey.equals("rmb2daoju")))
            {
                this.payAmount = "2";
                feeName = "购买20勋章" + System.currentTimeMillis();
                currentProductCode = rmb2ProductCode;
                feeDesc = "尊敬的用户,点击“确定”即同意立即发送短信购买20勋章,资费2元/次(不含通信费),是否立即购买?";
                smsOkMsg = "购买成功";
            }
            else if (productKey.equals("rmb10"))
            {
                this.payAmount = "10";
                feeName = "购买115勋章" + System.currentTimeMillis();
                currentProductCode = rmb10ProductCode;
                feeDesc = "尊敬的用户,点击“确定”即同意立即发送短信购买115勋章,资费10元/次(不含通信费),是否立即购买?";
                smsOkMsg = "购买成功";
            }
            else if (productKey.equals("rmb20"))
            {
                this.payAmount = "20";
                feeName = "购买240勋章" + System.currentTimeMillis();
                currentProductCode = rmb20ProductCode;
                feeDesc = "尊敬的用户,点击“确定”即同意立即发送短信购买240勋章,资费20元/次(不含通信费),是否立即购买?";
                smsOkMsg = "购买成功";
            }
            else if (productKey.equals("game_jh"))
            {
                this.payAmount = "5";
                feeName = "关卡激活";
                currentProductCode = gameUnlockProductCode;
                feeDesc = "尊敬的用户,感谢您支持正版,游戏该关卡尚未解锁，一次解锁可开通所有关卡，资费:5元/次，通过手机直接支付，是否解锁?感谢支持正版!有您的支持我们将开发更优秀的游戏!";
                smsOkMsg = "恭喜您!您正版激活已成功,您可畅玩所有关卡了,感觉您的支持!祝您玩的开心!";
            }
            // The listener keeps only productKey; it reads price and product code from the manager
            // when the callback fires.
            SMS.checkFee(feeName, this.game, new PurchaseSmsListener(this, productKey), currentProductCode, feeDesc, smsOkMsg);
        }
    }
}
