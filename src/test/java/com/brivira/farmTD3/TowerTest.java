package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivira.farmTD3.jallatro.EncyclopediaDialog;
import com.brivira.farmTD3.jallatro.PlantUpgradeDialog;
import com.jiangshi.nongchan3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Towers in battle: plant, upgrade, sell; encyclopedia cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class TowerTest {
	// Free cells of map 1 inside the route's first bend (60 px cells on 800x480): columns 4, 5, rows 3, 4.
	static final float X4 = 270, X5 = 330, Y3 = 270, Y4 = 210;

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Map 1 entered from the menu with the guide done, its countdown over. */
	static GameEngine battle() {
		TNTnew game = LevelPlayTest.battle(1);
		TNTnew.prefs2.edit().putBoolean("guide", false).commit();
		GameEngine e = LevelPlayTest.run(game);
		LevelPlayTest.countDown(e);
		return e;
	}

	/** A tap on the field: the window hands it to TNTnew.onTouchEvent. */
	static void tap(TNTnew game, float x, float y) {
		long t = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void press(View v) {
		LevelPlayTest.touch(v, MotionEvent.ACTION_DOWN, 1, 1);
		LevelPlayTest.touch(v, MotionEvent.ACTION_UP, 1, 1);
	}

	/** Taps a free cell, which opens the placement bar, and presses a plant button in it. */
	static PlantTower plant(GameEngine e, View button, float x, float y) {
		TNTnew game = e.host;
		tap(game, x, y);
		assertEquals(View.VISIBLE, game.fangzhiFrame.getVisibility());
		press(button);
		return e.turretAt(x, y);
	}

	/** The card on top, closed by a tap; null when none is showing. */
	static EncyclopediaDialog closeCard() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof EncyclopediaDialog) || !d.isShowing()) {
			return null;
		}
		d.findViewById(R.id.tujianBackGround).performClick();
		assertFalse(d.isShowing());
		return (EncyclopediaDialog) d;
	}

	static String cardNumber() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tujian_number)).getText().toString();
	}

	@Test
	public void aTapOnAFreeCellOpensTheBarItsButtonsPlantForTheirPriceAndEachPlantShootsWithItsSound() throws Exception {
		GameEngine e = battle();
		TNTnew game = e.host;
		int[][][] price = GameConstants.towerCooldownTable;
		e.addCash(price[0][0][0] + price[1][0][0] + price[2][0][0] + price[3][0][0] - e.cash);
		View[] buttons = { game.calabashButton2, game.cornButton2, game.peanutButton2, game.tomatoButton2 };
		float[][] cells = { { X4, Y3 }, { X5, Y3 }, { X4, Y4 }, { X5, Y4 } };
		for (int i = 0; i < 4; i++) {
			int cash = e.cash;
			PlantTower p = plant(e, buttons[i], cells[i][0], cells[i][1]);
			closeCard();
			assertEquals(i, p.modeCount);
			assertEquals(1, p.state);
			assertEquals(cash - price[i][0][0], e.cash);
			assertEquals(View.INVISIBLE, game.fangzhiFrame.getVisibility());
		}
		// No cash left: the bar opens but nothing is planted.
		assertEquals(0, e.cash);
		assertNull(plant(e, game.calabashButton2, 150, Y3));
		// A tap on the route opens no bar.
		tap(game, 210, Y3);
		assertEquals(View.INVISIBLE, game.fangzhiFrame.getVisibility());
		// Dragged from the bottom bar: dropped on a free cell it is planted there, on the route nothing is.
		e.addCash(price[0][0][0]);
		LevelPlayTest.touch(game.calabashButton, MotionEvent.ACTION_DOWN, 150, 470);
		LevelPlayTest.touch(game.calabashButton, MotionEvent.ACTION_MOVE, 150, 300);
		LevelPlayTest.touch(game.calabashButton, MotionEvent.ACTION_UP, 150, Y3);
		assertNotNull(e.turretAt(150, Y3));
		assertEquals(0, e.cash);
		e.addCash(price[0][0][0]);
		LevelPlayTest.touch(game.calabashButton, MotionEvent.ACTION_UP, 210, Y3);
		assertEquals(5, e.turretCount);
		assertEquals(price[0][0][0], e.cash);
		// The wave starts; a pest amid the four plants draws a shot and its sound from each.
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		Monster pest = LevelPlayTest.active(e, false);
		pest.hp = pest.maxHp = 1e9;
		for (int i = 0; i < 4; i++) {
			pest.posX = X5 - 30;
			pest.posY = Y4 + 30;
			Thread.sleep(160);
			e.UpdaterealTick();
		}
		assertTrue(e.effectCount > 0);
		SoundPool pool = ReflectionHelpers.getField(game, "soundPool");
		for (int sound : new int[] { R.raw.hulu, R.raw.yumi, R.raw.huasheng, R.raw.fanqie }) {
			assertTrue("sound " + sound, Shadows.shadowOf(pool).wasResourcePlayed(sound));
		}
	}

	@Test
	public void aTappedTowerUpgradesAlongTheChosenBranchForTheTablePriceAndALockedVariantOpensItsUnlockDialog() {
		GameEngine e = battle();
		TNTnew game = e.host;
		e.addCash(1000 - e.cash);
		PlantTower p = plant(e, game.calabashButton2, X4, Y3);
		closeCard();
		// Branch 1 of level 2 is still locked: its unlock dialog opens and nothing is charged.
		tap(game, X4, Y3);
		assertEquals(View.VISIBLE, game.actionButton.getVisibility());
		press(game.cancelButton);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof PlantUpgradeDialog && d.isShowing());
		assertEquals(940, e.cash);
		assertEquals(1, p.speedLevel);
		d.findViewById(R.id.closeid).performClick();
		assertFalse(d.isShowing());
		// Unlocked (the strengthen page's 3rd calabash), the same press upgrades.
		TNTnew.prefs2.edit().putBoolean("jiesuotype0number3", true).putBoolean("jiesuotype0number6", true).commit();
		press(game.cancelButton);
		assertEquals(2, p.speedLevel);
		assertEquals(1, p.getDropCount());
		assertEquals(940 - GameConstants.towerCooldownTable[0][1][1], e.cash);
		assertEquals(View.INVISIBLE, game.actionButton.getVisibility());
		assertEquals("No.3", cardNumber());
		closeCard();
		// Level 2 to 3 on the same branch.
		tap(game, X4, Y3);
		press(game.cancelButton);
		assertEquals(3, p.speedLevel);
		assertEquals(1, p.getDropCount());
		assertEquals(940 - 110 - 160, e.cash);
		closeCard();
		// Another plant takes branch 2 (the third button) once that variant is unlocked.
		TNTnew.prefs2.edit().putBoolean("jiesuotype1number4", true).commit();
		PlantTower corn = plant(e, game.cornButton2, X5, Y3);
		closeCard();
		tap(game, X5, Y3);
		press(game.upgradeButton2);
		assertEquals(2, corn.speedLevel);
		assertEquals(2, corn.getDropCount());
		assertEquals(670 - 90 - 160, e.cash);
	}

	@Test
	public void sellingRefundsHalfOfTheSpendOrAllOfItWithTheGoldenShovel() {
		GameEngine e = battle();
		TNTnew game = e.host;
		TNTnew.prefs2.edit().putBoolean("jiesuotype0number2", true).commit();
		PlantTower p = plant(e, game.calabashButton2, X4, Y3);
		closeCard();
		tap(game, X4, Y3);
		press(game.cancelButton2);
		closeCard();
		assertEquals(400 - 60 - 110, e.cash);
		tap(game, X4, Y3);
		press(game.actionButton);
		assertEquals(230 + 85, e.cash);
		assertEquals(0, e.turretCount);
		assertNull(e.turretAt(X4, Y3));
		assertEquals(View.INVISIBLE, game.actionButton.getVisibility());
		// With the golden shovel all of it comes back.
		TNTnew.prefs2.edit().putBoolean("jinchan", true).commit();
		plant(e, game.calabashButton2, X4, Y3);
		tap(game, X4, Y3);
		press(game.actionButton);
		assertEquals(315, e.cash);
		assertEquals(0, e.turretCount);
	}

	@Test
	public void aVariantsFirstPlantAFirstBossAndAnItemsFirstUseShowTheirCardWhichPausesTheGameUntilTapped() throws Exception {
		GameEngine e = battle();
		TNTnew game = e.host;
		plant(e, game.calabashButton2, X4, Y3);
		assertEquals("No.1", cardNumber());
		assertTrue(e.dialogShowing);
		long time = e.gameTime = 5000000000L;
		Thread.sleep(110);
		e.UpdaterealTick();
		assertEquals(time, e.gameTime);
		assertNotNull(closeCard());
		assertFalse(e.dialogShowing);
		Thread.sleep(110);
		e.UpdaterealTick();
		assertTrue(e.gameTime > time);
		// The next calabash brings no card.
		plant(e, game.calabashButton2, X5, Y3);
		assertNull(closeCard());
		// The heal item's first use shows item card 5 (the flag comes from "shengminghuifujiaoxue").
		TNTnew.prefs2.edit().putInt("shengminghuifu", 2).commit();
		LevelPlayTest.touch(game.healIcon, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals("No.5", cardNumber());
		assertTrue(e.paused);
		assertNotNull(closeCard());
		e.paused = false; // item and boss cards leave the game paused; the pause icon resumes it
		LevelPlayTest.touch(game.healIcon, MotionEvent.ACTION_DOWN, 1, 1);
		assertNull(closeCard());
		// Wave 10 brings map 1's boss: its card once.
		e.level = 9;
		for (Object o : e.targets) {
			((Monster) o).drawMode = 3;
		}
		Thread.sleep(110);
		e.UpdaterealTick();
		Monster boss = (Monster) e.targets.get(10);
		assertTrue(boss.boss);
		ReflectionHelpers.setField(e, "nextWaveTime", 0L);
		boss.spawnTime = e.gameTime;
		Thread.sleep(110);
		e.UpdaterealTick();
		ShadowLooper.idleMainLooper();
		assertTrue(e.paused);
		assertTrue(cardNumber().startsWith("No."));
		assertNotNull(closeCard());
		assertFalse(game.getPreferences(Context.MODE_PRIVATE).getBoolean("bosszhanshi" + boss.kind, true));
	}
}
