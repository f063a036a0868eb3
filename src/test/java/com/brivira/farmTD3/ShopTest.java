package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.jiangshi.nongchan3.R;
import com.valdero.gameplay.page.GameStartActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The shop: buy medals through each operator's billing, spend medals on items, credit a paid purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class ShopTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		StubServer.start(80);
		StubServer.received.clear();
		com.jallatro.sms.PurchaseManager.currentProductCode = "";
	}

	@After
	public void tearDown() {
		com.jallatro.pay.PaymentManager.paid = false;
		com.multimode_billing_sms.ui.MultiModePay.paid = false;
		com.jallatro.pay2.order.PayOrderSender.paid = false;
		cn.game189.sms.SMS.paid = false;
		PayManager.payChannel = "ctpay";
	}

	/** Starts the game on a SIM of the given operator, lets PayInitTask fetch the pay configuration, opens the shop from the menu. */
	static TNTnew shop(String simOperator) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		LogActivity log = Robolectric.buildActivity(LogActivity.class, StartTest.pressStart(
				Robolectric.buildActivity(GameStartActivity.class).setup().get())).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(log).getNextStartedActivity();
		if (next.getComponent().getClassName().equals(TeachActivity.class.getName())) {
			TeachActivity teach = Robolectric.buildActivity(TeachActivity.class, next).setup().get();
			teach.flipper.performClick();
			teach.flipper.performClick();
			next = StartTest.next(teach, TNTnew.class);
		}
		TNTnew game = Robolectric.buildActivity(TNTnew.class, next).setup().get();
		for (int i = 0; i < 200 && (com.jallatro.pay2.PayManager.instance.smsPayOrder == null || Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> Arrays.toString(t.getStackTrace()).contains("PayInitTask"))); i++) {
			Thread.sleep(100);
		}
		new MenuActionHandler(game).onResult(5);
		ShadowLooper.idleMainLooper();
		assertEquals(12, game.gameState);
		return game;
	}

	static int medals() {
		return TNTnew.prefs2.getInt("trophyTotal", 0);
	}

	static void setMedals(int n) {
		TNTnew.prefs2.edit().putInt("trophyTotal", n).commit();
	}

	/** Waits up to 20 s for the stub server to record a request containing text. */
	static String awaitRequest(String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Object r : StubServer.received.toArray()) {
				if (r.toString().contains(text)) {
					return r.toString();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no request " + text + " in " + StubServer.received);
	}

	/** Runs what the main thread has due; returns the latest toast. */
	static String answer() {
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the recharge tab and presses a buy button (0-3) as a finger would; returns the toast. */
	static String buyMedals(TNTnew game, int button) throws InterruptedException {
		Thread.sleep(Math.max(0, PayManager.lastPayTime + 3000 - System.currentTimeMillis())); // a payment 3 s after the last
		game.rechargeButton.performClick();
		StartTest.press(game.findViewById(new int[] {R.id.jinbi1, R.id.jinbi2, R.id.jinbi3, R.id.jinbi4}[button]));
		return answer();
	}

	/** Opens the item tab, picks a slot (1-6) and presses the buy button; returns the toast. */
	static String buyItem(TNTnew game, int slot) throws InterruptedException {
		Thread.sleep(Math.max(500, PayManager.lastPayTime + 3000 - System.currentTimeMillis())); // one tap in 500 ms, a payment 3 s after the last
		game.backButton.performClick();
		game.findViewById(new int[] {R.id.buy_daoju1_id, R.id.buy_daoju2_id, R.id.buy_daoju3_id, R.id.buy_daoju4_id,
				R.id.buy_daoju5_id, R.id.buy_daoju6_id}[slot - 1]).performClick();
		game.findViewById(R.id.buy_daoju_id).performClick();
		return answer();
	}

	@Test
	public void medalsBoughtThroughEachOperatorAnswerUnpaid() throws Exception {
		String[][] routes = {{"46000", null, "pay.vendor.example/androidpay/paycallback.jsp"},
				{"46001", "支付取消", "pay.vendor.example/androidpay/addPayjh.jsp"}, {"46003", "支付取消", null}, {"46003", null, null}};
		for (String[] route : routes) {
			setUp();
			TNTnew game = shop(route[0]);
			if (route == routes[3]) {
				PayManager.payChannel = "i189sdk"; // a configuration naming the telecom SMS SDK
			}
			ShadowToast.reset();
			String toast = buyMedals(game, 0);
			assertEquals(route[0], route[1], toast);
			assertEquals(route[0], 0, medals());
			if (route[2] != null) {
				assertTrue(awaitRequest(route[2]).contains("payType=-1"));
			}
		}
		assertEquals("stub_rmb2", com.jallatro.sms.PurchaseManager.currentProductCode); // the telecom SMS fee code from the pay configuration
		assertTrue(StubServer.received.toString(), StubServer.received.toString().contains("payInfofarm3_allpay.jsp"));
		// a second payment within 3 s is refused
		setUp();
		StartTest.press(shop("46001").buyButton2);
		StartTest.press(TNTnew.instance.buyButton3);
		assertTrue(ShadowToast.showedToast("您好，您的支付过于频繁，请3秒后再试。"));
	}

	@Test
	public void itemsCostMedalsTheShovelOnceTheGiftPackIsPaid() throws Exception {
		TNTnew game = shop("46001");
		setMedals(50);
		int price = GameConstants.towerSellPrice[2], count = GameConstants.towerBuildCost[2];
		assertEquals("成功购买" + count + "个生命恢复", buyItem(game, 2));
		assertEquals(50 - price, medals());
		assertEquals(count, TNTnew.prefs2.getInt("shengminghuifu", 0));
		setMedals(GameConstants.towerSellPrice[6] - 1);
		assertEquals("你的勋章不足请购买...", buyItem(game, 6));
		assertEquals(0, game.difficulty2); // the recharge tab
		assertTrue(game.findViewById(R.id.jinbi1).isShown());
		setMedals(GameConstants.towerSellPrice[6]);
		assertEquals("成功购买金铲子", buyItem(game, 6));
		assertTrue(TNTnew.prefs2.getBoolean("jinchan", false));
		assertEquals("你已经购买过金铲，无需重复购买...", buyItem(game, 6));
		assertEquals(0, medals());
		assertEquals("支付取消", buyItem(game, 1));
		assertEquals(0, medals());
	}

	@Test
	public void aPaidPurchaseIsCreditedAndReported() throws Exception {
		TNTnew game = shop("46000");
		com.jallatro.pay.PaymentManager.paid = true;
		int[] medals = {20, 55, 115, 240};
		int total = 0;
		for (int i = 0; i < 4; i++) {
			buyMedals(game, i);
			total += medals[i];
			assertEquals(total, medals());
			assertEquals(String.valueOf(total), game.trophyTotalText.getText().toString());
		}
		buyItem(game, 1);
		assertEquals(total + 20, medals());
		assertEquals(1, TNTnew.prefs2.getInt("daoju_number2", 0));
		assertTrue(awaitRequest("payType=2").contains("pay.vendor.example/androidpay/paycallback.jsp"));
	}
}
