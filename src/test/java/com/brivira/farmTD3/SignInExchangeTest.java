/*
 * Drives the daily sign-in dialog and the exchange-code dialog of TNTnew under Robolectric,
 * checking the medal total kept under trophyTotal in TNTnew.prefs2 and the requests StubServer
 * records. setUp clears SignInManager.claims and StubServer.received before each test, so nothing
 * from one test leaks into the next. signInDialog returns the showing SignInDialog after idling
 * the main looper. exchange opens the exchange dialog through MenuActionHandler, types a code,
 * presses the positive button and polls for the toast. The last test removes the active network so
 * that both features refuse before sending any request.
 */
package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.brivira.farmTD3.jallatro.SignInDialog;
import com.jallatro.sdk.SignInManager;
import com.jiangshi.nongchan3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The daily sign-in and the exchange code, against the sign-in and exchange stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class SignInExchangeTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// Claims recorded by an earlier test would otherwise carry over, so a card claimed there
		// could be answered as already signed here.
		SignInManager.claims.clear();
		StubServer.start(80);
		// Cleared after the server starts, so every recorded request that a test searches belongs
		// to that test.
		StubServer.received.clear();
	}

	static int medals() {
		return TNTnew.prefs2.getInt("trophyTotal", 0);
	}

	/** The sign-in dialog on top, with its day list loaded. */
	static SignInDialog signInDialog() {
		// Idling first lets a dialog posted to the main looper appear before the latest one is
		// read; the assert fails the test unless the top dialog is a SignInDialog that is showing.
		ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SignInDialog && d.isShowing());
		return (SignInDialog) d;
	}

	/** Enters a code in the exchange dialog of menu id 11, presses 兑换 and waits for the toast. */
	static String exchange(TNTnew game, String code) throws Exception {
		ShadowToast.reset();
		// Menu id 11 opens the exchange AlertDialog, whose content view is cast to the EditText
		// that takes the code.
		new MenuActionHandler(game).onResult(11);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(code);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The answer can arrive off the main thread, so this sleeps 50 ms and idles the looper up
		// to 100 times, about 5 s, until some toast exists; the reset above keeps an older toast
		// from ending the wait early.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Pressing the positive button must leave the dialog open, whatever the answer.
		assertTrue(d.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signInOffersTodayOnStartAndGivesItsRewardOnce() {
		// Building TNTnew offers the sign-in on start, so no menu action is needed before reading
		// the dialog.
		TNTnew game = Robolectric.buildActivity(TNTnew.class).setup().get();
		int before = medals();
		SignInDialog dialog = signInDialog();
		dialog.findViewById(R.id.card1).performClick();
		ShadowLooper.idleMainLooper();
		// Day 1's card is worth 3 medals, and todayqiandao must hold a non-empty value afterwards.
		assertEquals(before + 3, medals());
		assertTrue(TNTnew.prefs2.getString("todayqiandao", "").length() > 0);
		// the reward animation plays
		assertEquals(0, dialog.findViewById(R.id.jianglitishi).getVisibility());
		dialog.findViewById(R.id.closeid).performClick();
		// A second try the same day, from the menu: day 1 is claimed, day 2 not yet due.
		new MenuActionHandler(game).onResult(10);
		SignInDialog again = signInDialog();
		again.findViewById(R.id.card1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("每天只可签到一次,不可反复签到!", ShadowToast.getTextOfLatestToast());
		again.findViewById(R.id.card2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("时间未到,请到时再来~!", ShadowToast.getTextOfLatestToast());
		// Neither refused card changes the total.
		assertEquals(before + 3, medals());
		// The next start the same day offers no sign-in.
		again.dismiss();
		// A fresh TNTnew built after the dismiss must not put a showing SignInDialog on top.
		Robolectric.buildActivity(TNTnew.class).setup();
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowDialog.getLatestDialog() instanceof SignInDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void exchangeCodeCreditsMedalsFromTheServer() throws Exception {
		TNTnew game = Robolectric.buildActivity(TNTnew.class).setup().get();
		int before = medals();
		assertEquals("\u606d\u559c\u60a8,\u60a8\u5df2\u6210\u529f\u5151\u6362", exchange(game, "MEDAL20"));
		assertEquals(before + 20, medals());
		// The request is found by its path, then checked for its host and for the code as a
		// paycode parameter with a parameter on each side, hence the ampersands.
		String asked = StubServer.received.stream().filter(r -> r.contains("/exchange.jsp?")).findFirst().get();
		assertTrue(asked.startsWith("GET pay.example/androidpay/exchange.jsp?") && asked.contains("&paycode=MEDAL20&"));
		assertEquals("\u5151\u6362\u7801\u65e0\u6548,\u8bf7\u91cd\u65b0\u8f93\u5165\u5151\u6362\u7801.", exchange(game, "NOSUCH"));
		assertEquals("兑换码无效或为空,请填写正确的激活码.", exchange(game, ""));
		// Both refused codes leave the total at before + 20, and none of the three codes sets
		// maplock.
		assertEquals(before + 20, medals());
		assertFalse(TNTnew.prefs2.getBoolean("maplock", false));
	}

	@Test
	public void withoutNetworkNeitherSignInNorExchangeRuns() throws Exception {
		// The network is removed before the activity is built because the sign-in check already
		// runs on start.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TNTnew game = Robolectric.buildActivity(TNTnew.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("签到功能需要联网,请先连接网络!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof SignInDialog);
		assertEquals("网络连接错误,请检查网络重新提交.", exchange(game, "MEDAL20"));
		// No exchange request may reach the server without a network.
		assertFalse(String.join(" ", StubServer.received).contains("exchange.jsp"));
	}
}
