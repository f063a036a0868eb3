package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivira.farmTD3.jallatro.UnlockLevelDialog;
import com.jiangshi.nongchan3.R;
import com.multimode_billing_sms.ui.MultiModePay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The level screen (maps, difficulties) and the full-game unlock game_jh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class LevelScreenTest {
	/**
	 * The activity built in setUp, already switched to the level screen (gameState 2).
	 */
	TNTnew game;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// A China Unicom SIM (46001): purchases go to the multi-mode SMS billing stand-in.
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		// From the start page through the splash (the tutorial shows on the first run only).
		StartTest.splash(TeachActivity.class);
		game = Robolectric.buildActivity(TNTnew.class, StartTest.splash(TNTnew.class)).setup().get();
		// The billing helper is made on the pay set-up thread.
		for (int i = 0; i < 200 && com.jallatro.billing.PayManager.instance == null; i++) {
			Thread.sleep(50);
		}
		assertNotNull(com.jallatro.billing.PayManager.instance);
		// Menu result 1 is the level-screen choice; the idle lets its posted work run so gameState
		// reads 2.
		new MenuActionHandler(game).onResult(1);
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		// paid is static and would outlive this test; clearing it keeps the next test's purchases
		// unpaid.
		MultiModePay.paid = false;
	}

	/**
	 * Down then up at (1,1) on the view, then an idle so handlers posted by the press run before
	 * the asserts.
	 */
	static void press(View v) {
		LevelPlayTest.touch(v, MotionEvent.ACTION_DOWN, 1, 1);
		LevelPlayTest.touch(v, MotionEvent.ACTION_UP, 1, 1);
		ShadowLooper.idleMainLooper();
	}

	/** Centres the map at this gallery position and taps its picture. */
	static void tapMap(TNTnew game, int position) {
		// The idle lets the gallery lay out the newly selected row before getSelectedView reads
		// it.
		game.levelGallery.setSelection(position);
		ShadowLooper.idleMainLooper();
		View row = game.levelGallery.getSelectedView();
		// Half the screen width across and the row's vertical middle down; a row spanning 40..200
		// is tapped at y = 120.
		float x = GameConstants.screenWidth / 2f, y = (row.getTop() + row.getBottom()) / 2f;
		LevelPlayTest.touch(row, MotionEvent.ACTION_DOWN, x, y);
		LevelPlayTest.touch(row, MotionEvent.ACTION_UP, x, y);
		ShadowLooper.idleMainLooper();
	}

	/** Confirms the open unlock dialog and lets the billing stand-in answer. */
	static void confirmUnlock() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof UnlockLevelDialog && d.isShowing());
		// The idle after the click lets the billing answer arrive; paid and unpaid outcomes are
		// both checked only after this returns.
		d.findViewById(R.id.queding).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
	}

	@Test
	public void levelScreenShowsTheMapsAndPicksAFreeDifficulty() {
		SharedPreferences prefs = TNTnew.prefs2;
		assertEquals(2, game.gameState);
		assertEquals(6, game.levelGallery.getAdapter().getCount());
		assertEquals(View.VISIBLE, game.findViewById(R.id.nandu_lock2).getVisibility());
		assertEquals(View.INVISIBLE, game.levelGallery.getSelectedView().findViewById(R.id.lock_layout).getVisibility());
		// Three stars stored for map 1 on difficulty 1; pressing that difficulty redraws the row,
		// so the third and fourth star backgrounds then differ.
		prefs.edit().putInt("winstar1difficulty1", 3).putInt("level1difficulty1", 12).commit();
		press(game.findViewById(R.id.nandu1_id));
		assertEquals(1, game.difficulty);
		assertFalse(ShadowDialog.getLatestDialog() instanceof UnlockLevelDialog);
		View row = game.levelGallery.getSelectedView();
		assertTrue(row.findViewById(R.id.star3_image).getBackground() != row.findViewById(R.id.star4_image).getBackground());
		press(game.findViewById(R.id.level_back));
		assertEquals(0, game.gameState);
		assertTrue(game.findViewById(R.id.my_menuview_id) instanceof FarmTD3_ct_Menu_View);
	}

	@Test
	public void lockedMapSixOffersTheUnlockAndAnUnpaidAnswerKeepsItLocked() {
		// Gallery position 5 is the sixth map; unpaid, it stays locked and no medals are given.
		tapMap(game, 5);
		confirmUnlock();
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertFalse(TNTnew.prefs2.getBoolean("maplock", false));
		assertEquals(0, TNTnew.prefs2.getInt("trophyTotal", 0));
	}

	@Test
	public void unpaidNormalThenTheRestartIconStartsNoBattleButOffersTheUnlock() {
		// Difficulty 2 is locked, so the press opens the offer; closing it and then pressing
		// restart keeps the level screen and opens a new unlock dialog.
		press(game.findViewById(R.id.nandu2_id));
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.closeid).performClick();
		assertFalse(offer.isShowing());
		game.findViewById(R.id.restart_games).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, game.gameState);
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again != offer && again instanceof UnlockLevelDialog && again.isShowing());
	}

	@Test
	public void paidUnlockOpensEveryDifficultyAndGivesTheBonus() {
		SharedPreferences prefs = TNTnew.prefs2;
		MultiModePay.paid = true;
		press(game.findViewById(R.id.nandu2_id));
		confirmUnlock();
		assertTrue(prefs.getBoolean("maplock", false));
		assertEquals(20, prefs.getInt("trophyTotal", 0));
		assertEquals(2, prefs.getInt("shengminghuifu", 0));
		for (int n = 2; n <= 4; n++) {
			assertEquals(1, prefs.getInt("daoju_number" + n, 0));
		}
		// msg 210 has rebuilt the level screen without the locks.
		assertEquals(2, game.gameState);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.nandu_lock2).getVisibility());
		assertEquals("20", ((TextView) game.findViewById(R.id.trophy_total_text)).getText().toString());
		press(game.findViewById(R.id.nandu3_id));
		assertEquals(3, game.difficulty);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With the lock gone, restart starts the battle (gameState 1) without a dialog.
		game.findViewById(R.id.restart_games).performClick();
		assertEquals(1, game.gameState);
	}
}
