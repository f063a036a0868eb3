package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;
import com.brivira.farmTD3.jallatro.EncyclopediaDialog;
import com.jiangshi.nongchan3.R;
import com.multimode_billing_sms.ui.MultiModePay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Battle items, restocking them, the free first-use gifts and the revive. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class ItemsTest {
	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Map 2 (the full game bought first, guide done, 25 medals) on a China Unicom SIM, its countdown over. */
	static GameEngine battle() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		app.getSharedPreferences(TNTnew.class.getName(), 0).edit().putBoolean("guide", false).putInt("trophyTotal", 5)
				.commit();
		// Map 2 is locked: the tap offers the unlock, bought here with the billing stand-in set paid (+20 medals).
		TNTnew game = LevelPlayTest.battle(2);
		for (int i = 0; i < 200 && com.jallatro.billing.PayManager.instance == null; i++) {
			Thread.sleep(50);
		}
		MultiModePay.paid = true;
		try {
			LevelScreenTest.confirmUnlock();
		} finally {
			MultiModePay.paid = false;
		}
		PayManager.lastPayTime = 0;
		for (String item : new String[] {"shengminghuifu", "daoju_number2", "daoju_number3", "daoju_number4"}) {
			stock(item, 0);
		}
		LevelScreenTest.tapMap(game, 1);
		GameEngine e = LevelPlayTest.run(game);
		LevelPlayTest.countDown(e);
		return e;
	}

	/** Clears the wave and starts wave n; after the pause between waves its first pests come out. */
	static void wave(GameEngine e, int n) throws InterruptedException {
		e.level = n - 1;
		for (Object o : e.targets) {
			((Monster) o).drawMode = 3;
		}
		Thread.sleep(150);
		e.UpdaterealTick();
		Thread.sleep(1000); // the pause between waves
		e.waveActive = false; // its warning banner has gone by
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		ShadowLooper.idleMainLooper();
	}

	static Monster flyer(GameEngine e) {
		for (Object o : e.targets) {
			if (((Monster) o).drawMode == 1 && TNTnew.isTargetPlant((Monster) o)) {
				return (Monster) o;
			}
		}
		return null;
	}

	static void stock(String item, int n) {
		TNTnew.prefs2.edit().putInt(item, n).commit();
	}

	static int count(String item) {
		return TNTnew.prefs2.getInt(item, 0);
	}

	static void down(View icon) {
		LevelPlayTest.touch(icon, MotionEvent.ACTION_DOWN, 1, 1);
		ShadowLooper.idleMainLooper();
	}

	static void press(View icon, float x, float y) {
		LevelPlayTest.touch(icon, MotionEvent.ACTION_DOWN, x, y);
		LevelPlayTest.touch(icon, MotionEvent.ACTION_UP, x, y);
		ShadowLooper.idleMainLooper();
	}

	/** Presses OK (or cancel) of the open full-screen message. */
	static void answer(boolean ok) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CommonDialog && d.isShowing());
		d.findViewById(ok ? R.id.queding : R.id.quxiao).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
	}

	/** The item's card is open: a tap closes it, and play resumes from the pause icon. */
	static void card(TNTnew game, String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof EncyclopediaDialog && d.isShowing());
		assertTrue(((android.widget.TextView) d.findViewById(R.id.buy_daoju_introduce)).getText().toString().contains(name));
		d.findViewById(R.id.tujianBackGround).performClick();
		if (game.gameView.renderer.paused) {
			down(game.armorImage);
		}
		assertFalse(game.gameView.renderer.paused);
	}

	@Test
	public void eachItemWorksFromItsIconAndShowsItsCardOnFirstUse() throws Exception {
		GameEngine e = battle();
		TNTnew game = e.host;
		for (String item : new String[] {"shengminghuifu", "daoju_number2", "daoju_number3", "daoju_number4"}) {
			stock(item, 1);
		}
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		// Heal: its card on the first press; +5 lives, at most 10, only below 10.
		Drawable shown = game.daojuNumber1Image.getBackground();
		GameConstants.cellSize = 10;
		down(game.healIcon);
		assertEquals("生命恢复道具在生命值小于10时才可以使用!", ShadowToast.getTextOfLatestToast());
		card(game, "生命");
		GameConstants.cellSize = 7;
		down(game.healIcon);
		assertEquals(10, GameConstants.cellSize);
		assertEquals(0, count("shengminghuifu"));
		assertNotSame(shown, game.daojuNumber1Image.getBackground());
		// Chili bomb: the first press shows its card; then dragged onto a ground pest, it kills it.
		Monster pest = LevelPlayTest.active(e, false);
		down(game.bishaIcon);
		card(game, "辣椒");
		press(game.bishaIcon, pest.posX, pest.posY);
		assertEquals(0, count("daoju_number2"));
		e.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		assertTrue(pest.hp <= 0);
		// Lightning storm: refused on ground pests; on a wave of flying pests it strikes them all.
		press(game.lightningIcon, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("此道具仅对飞行怪有效!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("daoju_number3"));
		wave(e, 2);
		Monster fly = flyer(e);
		press(game.lightningIcon, 1, 1);
		assertEquals(0, count("daoju_number3"));
		assertTrue(e.bossAnimating);
		card(game, "闪电");
		for (int i = 0; i < 40 && fly.drawMode == 1; i++) {
			e.UpdaterealTick();
		}
		assertTrue(fly.hp <= 0);
		// Pumpkin guard: walks the path of the wave's route and flattens the ground pests it meets.
		wave(e, 3);
		pest = LevelPlayTest.active(e, false);
		press(game.pumpkinIcon, 1, 1);
		assertEquals(0, count("daoju_number4"));
		assertTrue(e.boss.active);
		assertSame(e.gridIndex == 0 ? TableData.map2PathA : TableData.map2PathB, e.boss.mapData);
		card(game, "南瓜");
		pest.setRoutePosition(pest.route[3][0] - 1, 0);
		for (int i = 0; i < 20 && pest.drawMode == 1; i++) {
			Thread.sleep(20);
			e.UpdaterealTick();
		}
		assertEquals(20, pest.drawMode);
	}

	@Test
	public void emptyItemsRestockForMedalsElseThroughTheTwoYuanPurchaseAndTheFirstPestsBringFreeItems() throws Exception {
		GameEngine e = battle();
		TNTnew game = e.host;
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		// At zero, 20 medals buy 5 pumpkin guards; with fewer, the 2-yuan purchase answers unpaid: nothing given.
		down(game.pumpkinIcon);
		answer(true);
		assertEquals(5, TNTnew.prefs2.getInt("trophyTotal", 0));
		assertEquals(5, count("daoju_number4"));
		assertFalse(e.paused);
		down(game.healIcon);
		answer(true);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("shengminghuifu"));
		assertEquals(5, TNTnew.prefs2.getInt("trophyTotal", 0));
		assertFalse(e.paused);
		// A flying pest near the end brings one lightning storm; OK strikes at once.
		wave(e, 2);
		e.notifyHit(flyer(e));
		ShadowLooper.idleMainLooper();
		assertEquals(1, count("daoju_number3"));
		answer(true);
		assertEquals(0, count("daoju_number3"));
		assertTrue(e.bossAnimating);
		assertFalse(e.paused);
		card(game, "闪电");
		// A boss brings one chili bomb (OK keeps it for dragging), a ground pest one pumpkin guard, sent out on OK.
		wave(e, 10);
		e.notifyHit((Monster) e.targets.get(10));
		ShadowLooper.idleMainLooper();
		answer(true);
		assertEquals(1, count("daoju_number2"));
		assertFalse(e.paused);
		Monster pest = (Monster) e.targets.get(0);
		e.notifyHit(pest);
		ShadowLooper.idleMainLooper();
		assertEquals(6, count("daoju_number4"));
		answer(true);
		assertEquals(5, count("daoju_number4"));
		assertTrue(e.boss.active);
		card(game, "南瓜");
		// Each gift comes once.
		Dialog last = ShadowDialog.getLatestDialog();
		e.notifyHit(pest);
		e.notifyHit((Monster) e.targets.get(10));
		ShadowLooper.idleMainLooper();
		assertSame(last, ShadowDialog.getLatestDialog());
		assertEquals(1, count("daoju_number2"));
	}

	@Test
	public void outOfLivesAHeldHealTheFreeOneThenMedalsOrTheTwoYuanPurchaseReviveAndCancelLoses() throws Exception {
		GameEngine e = battle();
		TNTnew game = e.host;
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		Monster pest = LevelPlayTest.active(e, false);
		// A held heal is offered; OK revives with 5 lives.
		stock("shengminghuifu", 1);
		GameConstants.cellSize = 1;
		e.onTargetEscaped(pest);
		ShadowLooper.idleMainLooper();
		assertTrue(e.paused);
		answer(true);
		assertEquals(5, GameConstants.cellSize);
		assertEquals(0, count("shengminghuifu"));
		card(game, "生命");
		// None held: one free heal, whose OK revives.
		GameConstants.cellSize = 1;
		e.onTargetEscaped(pest);
		ShadowLooper.idleMainLooper();
		assertEquals(1, count("shengminghuifu"));
		answer(true);
		assertEquals(5, GameConstants.cellSize);
		assertEquals(0, count("shengminghuifu"));
		assertFalse(e.paused);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.failFrameLayout).getVisibility());
		// Then 20 medals buy 2 heals, and one is offered at once.
		GameConstants.cellSize = 1;
		e.onTargetEscaped(pest);
		ShadowLooper.idleMainLooper();
		answer(true);
		assertEquals(5, TNTnew.prefs2.getInt("trophyTotal", 0));
		assertEquals(2, count("shengminghuifu"));
		answer(true);
		assertEquals(5, GameConstants.cellSize);
		assertEquals(1, count("shengminghuifu"));
		assertFalse(e.paused);
		// Without medals the 2-yuan purchase answers unpaid: nothing given. Cancel loses the level.
		stock("shengminghuifu", 0);
		GameConstants.cellSize = 1;
		e.onTargetEscaped(pest);
		ShadowLooper.idleMainLooper();
		answer(true);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("shengminghuifu"));
		assertEquals(5, TNTnew.prefs2.getInt("trophyTotal", 0));
		assertEquals(0, GameConstants.cellSize);
		e.onTargetEscaped(pest);
		ShadowLooper.idleMainLooper();
		// (not idled after: the fail screen's button rocks by re-posting itself at once)
		ShadowDialog.getLatestDialog().findViewById(R.id.quxiao).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.failFrameLayout).getVisibility());
		assertTrue(e.paused);
	}
}
