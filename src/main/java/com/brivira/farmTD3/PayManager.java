/*
 * Sends in-game purchases to one of several billing back ends, chosen by the device's operator
 * type. For the pay2 route it also fills in the confirmation dialog and reports the outcome.
 * getInstance must run first: it builds the singleton, settles appId from resources and saved
 * preferences, and sets up the pay2 helper with this object as both callbacks. pay throttles
 * requests and, on the pay2 route, stores productId. onPayResult reads that productId to fill the
 * PayOrder, and onPayFinish shows a toast and reports the result under the same productId.
 */
package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.PlantUpgradeDialog;
import com.jallatro.net.ApiUtils;
import com.jallatro.pay.PaymentManager;
import com.jallatro.pay2.PayCallback;
import com.jallatro.pay2.PayOrder;
import com.jallatro.pay2.PayFinishListener;
import com.jallatro.pay2.PayResultCode;
import com.jallatro.sdk.BillingSdk;
import com.jallatro.sms.PurchaseManager;

/**
 * Process-wide singleton that routes purchases to an operator billing SDK and receives the dialog
 * and finish callbacks of com.jallatro.pay2.
 */
public final class PayManager implements PayCallback, PayFinishListener
{
	public static String appId = "";
	public static String unicomChannel = "unicomwosdk";
	public static String payChannel = "ctpay";
	public static PayManager instance;
	public Activity activity;
	public PlantUpgradeDialog gameCallback;
	Handler handler;
	BillingSdk sdk;
	public int channelType = 0;
	String payTitle = "支付";
	String successMsg = "购买成功！";
	String failMsg = "购买失败！";
	String cancelMsg = "购买取消！";
	public static String payOrder = "";
	public String productName;
	public String carrier;
	public int payAmount;
	public static TNTnew gameContext;
	static SharedPreferences prefs;
	/**
	 * Static, so the 3-second throttle in pay applies across all callers. It is set only when a
	 * request is accepted.
	 */
	public static long lastPayTime;
	String addPayUrl = "http://pay.vendor.example/androidpay/addPayjh.jsp";
	static String gamePayUrl = "http://pay.vendor.example/androidpay/gamePayjh.jsp";
	public String productId = "";

	public static String cachedAppId;

	private PayManager()
	{
		// The no-argument Handler binds to the looper of the thread that first calls getInstance,
		// and the result toasts are posted through it.
		handler = new Handler();
	}

	public static PayManager getInstance(Activity act, TNTnew context)
	{
		// Only the first call uses its arguments; later calls return the existing instance
		// unchanged.
		if (instance == null)
		{
			instance = new PayManager();
			instance.activity = act;
			gameContext = context;
			prefs = act.getSharedPreferences("datenew", Context.MODE_PRIVATE);
			try
			{
				appId = gameContext.getResources().getString(R.string.appID);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// A non-empty saved appId takes precedence over the resource value. Otherwise the
			// resource value is saved so that later launches reuse it.
			if (prefs != null)
			{
				cachedAppId = PayManager.prefs.getString("payxo", "");
			}
			if (!cachedAppId.equals(""))
			{
				appId = cachedAppId;
			} else
			{
				SharedPreferences.Editor ed = PayManager.prefs.edit();
				if (prefs != null)
				{
					ed.putString("payxo", PayManager.appId);
					ed.commit();
				}
			}
			new PhoneInfo();
			Log.v("", "api" + appId + ",i." + PhoneInfo.getSubscriberId(context));

			// The helper is created with this instance as both dialog and finish callback. SIM
			// info and init are run before the operator type is read into channelType.
			instance.payHelper = com.jallatro.pay2.PayManager.getInstance(gameContext, instance, instance, appId);
			instance.payHelper.initSimInfo();
			instance.payHelper.init();

			instance.channelType = instance.payHelper.getOperatorType();
			instance.sdk = new BillingSdk(gameContext, TNTnew.appKey, TNTnew.appId, TNTnew.screenWidth,
					TNTnew.screenHeight);
		}
		return instance;
	}

	com.jallatro.pay2.PayManager payHelper;

	public final void pay(String productId)
	{
		Log.v("", "" + appId);
		long nowTime = System.currentTimeMillis();
		// Example: a request at 10000 ms followed by one at 12500 ms is refused with a toast,
		// while one at 13000 ms passes. Refused requests leave lastPayTime untouched.
		if ((nowTime - lastPayTime) < 3000)
		{
			Toast.makeText(gameContext, "您好，您的支付过于频繁，请3秒后再试。", Toast.LENGTH_LONG).show();
		} else
		{
			lastPayTime = nowTime;
			// Operator types 1 and 2 go to their own purchase singletons. Type 3 goes to pay2 or
			// the SMS purchase manager depending on payChannel. Any other type does nothing.
			if ((ApiUtils.getOperatorType(gameContext) == 1))
			{
				PaymentManager instance = PaymentManager.instance;

				instance.startPurchase(productId, appId);
			} else if ((ApiUtils.getOperatorType(gameContext) == 2))
			{
				com.jallatro.billing.PayManager instance1 = com.jallatro.billing.PayManager.instance;
				instance1.startPay(productId, appId);
			} else if ((ApiUtils.getOperatorType(gameContext) == 3))
			{
				if (payChannel.equals("ctpay"))
				{
					// Only this route stores productId, which onPayResult and onPayFinish read.
					this.productId = productId;
					// Only appId is passed; the product reaches the dialog through this.productId,
					// which onPayResult reads.
					payHelper.pay(appId);
				} else
				{
					PurchaseManager instance2 = PurchaseManager.instance;
					String appId = PayManager.appId;
					instance2.purchase(productId);
				}
			}
		}
	}

	@Override
	public final void onPayFinish(int arg0)
	{
		// Each known result posts its toast to the handler thread. It also reports productId with
		// status 2 (success), -2 (fail) or -1 (cancel), passing the current time as both string
		// arguments. Other codes do nothing.
		if (arg0 == PayResultCode.RESULT_OK)
		{
			handler.post(new PaySuccessToast(this));
			gameContext
					.reportPurchase(productId, 2, "" + System.currentTimeMillis(), "" + System.currentTimeMillis(),
							"", "");
		} else if (arg0 == PayResultCode.RESULT_FAIL)
		{
			handler.post(new PayFailToast(this));
			gameContext
					.reportPurchase(productId, -2, "" + System.currentTimeMillis(), "" + System.currentTimeMillis(),
							"", "");
		} else if (arg0 == PayResultCode.RESULT_CANCEL)
		{
			handler.post(new PayCancelToast(this));
			gameContext
					.reportPurchase(productId, -1, "" + System.currentTimeMillis(), "" + System.currentTimeMillis(),
							"", "");
		}
	}

	@Override
	public final void onPayResult(PayOrder dialogInfo, String payType, int carrier)
	{
		// SMS dialogs are filled only for carrier codes 1 to 3; for any other code the PayOrder is
		// left as received.
		if (payType.equals(com.jallatro.pay2.PayManager.CHANNEL_SMS))
		{
			if (carrier == 1 || carrier == 2 || carrier == 3)
			{
				dialogInfo.dialogTitle = payTitle;
				successMsg = "购买成功";
				dialogInfo.successMessage = successMsg;
				dialogInfo.failMessage = failMsg;
				dialogInfo.cancelMessage = cancelMsg;

				// Unmatched product ids leave name, message and amount as received. Those values
				// still flow into productName and payAmount below.
				if (productId.equals("rmb2") || productId.equals("rmb2daoju"))
				{
					dialogInfo.name = "20勋章";
					dialogInfo.message = "尊敬的用户,点击“确定”即同意立即发送短信购买20勋章,资费2元/次(不含通信费),是否立即购买?";
					dialogInfo.amount = 2;
				}
				if (productId.equals("rmb5"))
				{
					dialogInfo.name = "55勋章";
					dialogInfo.message = "尊敬的用户,点击“确定”即同意立即发送短信购买55勋章,资费5元/次(不含通信费),是否立即购买?";
					dialogInfo.amount = 5;
				}
				if (productId.equals("rmb10"))
				{
					dialogInfo.name = "115勋章";
					dialogInfo.message = "尊敬的用户,点击“确定”即同意立即发送短信购买115勋章,资费10元/次(不含通信费),是否立即购买?";
					dialogInfo.amount = 10;
				}
				if (productId.equals("rmb20"))
				{
					dialogInfo.name = "240勋章";
					dialogInfo.message = "尊敬的用户,点击“确定”即同意立即发送短信购买240勋章,资费20元/次(不含通信费),是否立即购买?";
					dialogInfo.amount = 20;
				} else if (productId.equals("game_jh"))
				{
					dialogInfo.name = "关卡解锁";
					dialogInfo.message = "尊敬的用户,感谢您支持正版,游戏该关卡尚未解锁，一次解锁可开通所有关卡，资费:5元/次，通过手机直接支付，是否解锁?感谢支持正版!有您的支持我们将开发更优秀的游戏!";
					dialogInfo.amount = 5;
				} else if (productId.equals("pay_tf"))
				{
					dialogInfo.name = "特惠礼包";
					dialogInfo.message =
							"尊敬的用户,点击“确定”即同意立即发送短信购买【特惠礼包】道具，购买该道具成功后即可获得20勋章+2个生命回复+1个闪电风暴+1个辣椒炸弹+1个南瓜卫士,资费5元/次(不含通信费),是否立即购买?";
					dialogInfo.amount = 5;
				}
				dialogInfo.successMessage = successMsg;
				dialogInfo.displayName = dialogInfo.name;
				productName = dialogInfo.name;
				payAmount = dialogInfo.amount;
				if (carrier == 1)
				{
					this.carrier = "移动";
				} else if (carrier == 2)
				{
					this.carrier = "联通";
				} else if (carrier == 3)
				{
					this.carrier = "电信";
				}
				dialogInfo.productId = productId;
			}
		} else if (payType.equals(com.jallatro.pay2.PayManager.CHANNEL_UNIONPAY) || payType
				.equals(com.jallatro.pay2.PayManager.CHANNEL_ALIPAY))
		{
			dialogInfo.dialogTitle = payTitle;
			successMsg = "购买成功";
			dialogInfo.successMessage = successMsg;
			dialogInfo.failMessage = failMsg;
			dialogInfo.cancelMessage = cancelMsg;
			// All cash ids are folded into cash6, including this.productId, so onPayFinish later
			// reports cash6. For example, a cash20 request shows the cash6 dialog with amount 6.
			if (productId.equals("cash") || productId.equals("cash2") || productId.equals("cash4") || productId
					.equals("cash6") || productId.equals("cash8") || productId.equals("cash10") || productId
					.equals("cash16") || productId.equals("cash20") || productId.equals("cash30"))
			{
				productId = "cash6";
				dialogInfo.productId = "cash6";
				dialogInfo.name = "150万金币";
				dialogInfo.message = "使您畅所购买各种道具.点击购买即可获得150万金币，是否购买？";
				dialogInfo.amount = 6;
			}
			if (productId.equals("game_jh"))
			{
				dialogInfo.name = "游戏激活";
				dialogInfo.message =
						"激活:此关卡暂未开启，请进行正版激活，一次激活可开通所有关卡，现在激活还可额外赠送50000金币，是否激活?感谢支持正版!有您的支持我们将开发更优秀的游戏!";
				// successMsg is a field, so this activation text stays in it until a later
				// onPayResult resets it.
				successMsg = "恭喜您!您正版激活已成功，您可畅玩所有关卡了，另赠送50000金币已到帐，感觉您的支持!祝您玩的开心!";
				dialogInfo.successMessage = successMsg;
				dialogInfo.amount = 6;
			} else if (productId.equals("game_jh_legin"))
			{
				dialogInfo.name = "全部关卡解锁";
				dialogInfo.message = "此关卡暂未开启，请在上一关卡取得第一名成绩后方可免费开启。也可选择直接进行全部关卡激活，仅需6元，感谢支持正版！";
				successMsg = "恭喜您!您已成功解锁全部关卡，您可畅玩所有关卡了，另赠送50000金币已到帐，感觉您的支持!祝您玩的开心!";
				dialogInfo.successMessage = successMsg;
				dialogInfo.amount = 6;
			}
			// This branch does not update payAmount, which keeps the value from any earlier SMS
			// dialog.
			dialogInfo.displayName = dialogInfo.name;
			productName = dialogInfo.name;
		}
	}

}
