/*
 * Exercises the strengthen page, the plant upgrade dialog and the turret upgrade page. Prices come
 * from GameConstants tables, and medals are read from trophyTotal in TNTnew.prefs2. strengthen
 * runs the splash twice so the tutorial is passed, builds TNTnew, sets the medal count, opens the
 * page with menu id 2 and expects gameState 3. The battle tests get a running GameEngine from
 * TowerTest.battle or LevelPlayTest. The dialog test enters a map from the level gallery, then
 * calls the private openUnlockDialog by reflection.
 */
package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivira.farmTD3.jallatro.PlantUpgradeDialog;
import com.jiangshi.nongchan3.R;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The strengthen page, the plant upgrade dialog and the turret upgrade page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class StrengthenTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Starts the game with the given medals and opens the strengthen page from the menu. */
	static TNTnew strengthen(int medals) {
		// The first splash runs the tutorial; the second yields the intent that builds the game.
		StartTest.splash(TeachActivity.class);
		TNTnew game = Robolectric.buildActivity(TNTnew.class, StartTest.splash(TNTnew.class)).setup().get();
		// Set after the activity is built, so the page opens with exactly the given count,
		// whatever start-up did.
		TNTnew.prefs2.edit().putInt("trophyTotal", medals).commit();
		new MenuActionHandler(game).onResult(2);
		ShadowLooper.idleMainLooper();
		assertEquals(3, game.gameState);
		return game;
	}

	static String text(TNTnew game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static int medals() {
		return TNTnew.prefs2.getInt("trophyTotal", 0);
	}

	@Test
	public void strengthenPageLevelsPlantsForMedalsAndOffersTheGapWhenShort() {
		// Two medals must cover cost[0][0][0], and the remainder, 2 - cost[0][0][0], must fall
		// short of cost[1][0][0] for the buy dialog at the end.
		TNTnew game = strengthen(2);
		// The page prices from towerDamageTable: after one level of calabash No.1 the shown price
		// moves from [0][0][0] to [0][0][1], and corn No.1 is priced at [1][0][0].
		int[][][] cost = GameConstants.towerDamageTable;
		assertEquals(String.valueOf(cost[0][0][0]), text(game, R.id.needxunzhangnumber));
		game.findViewById(R.id.qianghuabutton).performClick();
		assertEquals(1, TNTnew.prefs2.getInt("qianghuazhiwutype0number1", 0));
		assertEquals(2 - cost[0][0][0], medals());
		assertTrue(text(game, R.id.mingchengdengji).endsWith("LV1"));
		assertEquals(String.valueOf(cost[0][0][1]), text(game, R.id.needxunzhangnumber));
		// corn No.2 is locked until corn No.1 is at LV5: the page names the price and falls back to No.1
		game.findViewById(R.id.qianghuayemianzhiwu2).performClick();
		game.findViewById(R.id.zhiwuback2).performClick();
		assertEquals(String.valueOf(GameConstants.spawnDelays[8]), text(game, R.id.needxunzhangnumber));
		assertEquals("LV5", text(game, R.id.needxunzhanglevel));
		// A press while corn No.2 is locked toasts the requirement, and the page falls back to
		// corn No.1, whose price shows next.
		game.findViewById(R.id.qianghuabutton).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("LV5"));
		assertEquals(String.valueOf(cost[1][0][0]), text(game, R.id.needxunzhangnumber));
		// too few medals for corn No.1: the buy dialog is priced by the gap, and nothing is charged
		game.findViewById(R.id.qianghuabutton).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		assertTrue(buy.getClass().getName(), buy.isShowing() && buy instanceof com.brivira.farmTD3.jallatro.CommonDialog);
		assertTrue(((TextView) buy.findViewById(R.id.messagecontent)).getText().toString()
				.contains("还需要勋章" + (cost[1][0][0] - medals())));
		assertEquals(0, TNTnew.prefs2.getInt("qianghuazhiwutype1number1", 0));
	}

	/** A strengthened calabash and corn each enter the battle with their level's damage. */
	@Test
	public void strengthenedPlantsEnterTheBattleWithTheirLevelsDamage() {
		GameEngine e = TowerTest.battle();
		TNTnew game = e.host;
		// Both strengthen levels are stored before planting; the expected damage is the base
		// damage times entry 2 of upgradeMultiplierA for calabash and of sellMultiplierA for corn.
		TNTnew.prefs2.edit().putInt("qianghuazhiwutype0number1", 2).putInt("qianghuazhiwutype1number1", 2).commit();
		e.addCash(1000);
		PlantTower calabash = TowerTest.plant(e, game.calabashButton2, TowerTest.X4, TowerTest.Y3);
		// The first calabash shows an encyclopedia card, which is closed before the next plant.
		TowerTest.closeCard();
		PlantTower corn = TowerTest.plant(e, game.cornButton2, TowerTest.X5, TowerTest.Y3);
		int[][][] damage = GameConstants.towerDamageTable;
		assertEquals(damage[0][0][0] * GameConstants.upgradeMultiplierA[2], calabash.damage, 1e-3);
		assertEquals(damage[1][0][0] * GameConstants.sellMultiplierA[2], corn.damage, 1e-3);
	}

	/** Map 1 at easy (free): the HUD icon saves the battle, and BACK and then the page's back button each bring it back. */
	@Test
	public void strengthenIconInABattleOpensThePageAndBothBackPathsReturnToTheSameBattle() {
		TNTnew game = LevelPlayTest.battle(1);
		GameEngine e = LevelPlayTest.run(game);
		LevelPlayTest.countDown(e);
		e.addCash(150);
		// Level 3, the added cash and one snapped turret form the battle state that both returns
		// must restore.
		e.level = 3;
		assertTrue(e.snapTurret(e.buildTurret(0), 300, 200));
		for (int i = 0; i < 2; i++) {
			// A down event alone on the HUD icon opens the strengthen page.
			LevelPlayTest.touch(game.menuIcon, MotionEvent.ACTION_DOWN, 1, 1);
			ShadowLooper.idleMainLooper();
			assertEquals(3, game.gameState);
			// The first pass leaves by the BACK key, the second by the page's main_menu_button.
			if (i == 0) {
				game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				StartTest.press(game.findViewById(R.id.main_menu_button));
			}
			ShadowLooper.idleMainLooper();
			// The engine is fetched again through LevelPlayTest.run after each return before its
			// fields are checked.
			e = LevelPlayTest.run(game);
			assertEquals(1, game.gameState);
			assertEquals(1, e.mapId);
			assertEquals(3, e.level);
			// Cash 550, level 3 and one turret show that the saved battle came back, not a new
			// one.
			assertEquals(550, e.cash);
			assertEquals(1, e.turretCount);
		}
	}

	@Test
	public void turretUpgradePageOpensFromTheStrengthenPageAndSendsAShortBuyerToTheShopAndBack() {
		// xpThresholdsA[1] medals pay exactly for the first A upgrade, leaving 0.
		TNTnew game = strengthen(GameConstants.xpThresholdsA[1]);
		StartTest.press(game.findViewById(R.id.goto_upgrade_id));
		assertEquals(7, game.gameState);
		StartTest.press(game.findViewById(R.id.upgrade_A_button));
		assertEquals(0, medals());
		assertEquals(1, TNTnew.prefs2.getInt("turretUpgradeA0", 0));
		assertTrue(text(game, R.id.upgrade_A_text_B).contains(String.valueOf(GameConstants.xpThresholdsA[2])));
		// too few medals: the dialog's OK opens the recharge tab, and leaving the shop comes back here
		StartTest.press(game.findViewById(R.id.upgrade_A_button));
		assertEquals(1, TNTnew.prefs2.getInt("turretUpgradeA0", 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
		assertEquals(12, game.gameState);
		// BACK is pressed at most twice, stopping as soon as the state leaves 12.
		for (int i = 0; i < 2 && game.gameState == 12; i++) {
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		// The shop returns to the upgrade page, state 7, and one more BACK goes to the strengthen
		// page, state 3.
		assertEquals(7, game.gameState);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(3, game.gameState);
	}

	/** Its caller, the in-battle upgrade of a locked variant, calls openUnlockDialog(type, tier, branch, guided). */
	@Test
	public void plantUpgradeDialogOpensInBattleAndUnlocksAVariantForMedals() throws Exception {
		StartTest.splash(TeachActivity.class);
		TNTnew game = Robolectric.buildActivity(TNTnew.class, StartTest.splash(TNTnew.class)).setup().get();
		// Menu id 1 opens the level gallery; a down and an up at the centre of the selected row
		// enter that map.
		new MenuActionHandler(game).onResult(1);
		ShadowLooper.idleMainLooper();
		View row = game.levelGallery.getSelectedView();
		float x = GameConstants.screenWidth / 2f, y = (row.getTop() + row.getBottom()) / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		ShadowLooper.idleMainLooper();
		// Exactly spawnDelays[1] medals and calabash No.1 at level 5, so a successful unlock
		// leaves 0 medals.
		TNTnew.prefs2.edit().putInt("trophyTotal", GameConstants.spawnDelays[1]).putInt("qianghuazhiwutype0number1", 5).commit();
		Method open = TNTnew.class.getDeclaredMethod("openUnlockDialog", int.class, int.class, int.class, boolean.class);
		open.setAccessible(true);
		// Type 0, tier 1, branch 0, not guided; the flag checked after the unlock is
		// jiesuotype0number2.
		open.invoke(game, 0, 1, 0, false);
		PlantUpgradeDialog dialog = (PlantUpgradeDialog) ShadowDialog.getLatestDialog();
		// The dialog also raises the renderer's dialogShowing, and closing it must clear both.
		assertTrue(dialog.isShowing() && game.gameView.renderer.dialogShowing);
		assertEquals(String.valueOf(GameConstants.spawnDelays[1]), ((TextView) dialog.findViewById(R.id.needxunzhangnumber)).getText().toString());
		dialog.findViewById(R.id.qianghuabutton).performClick();
		assertTrue(TNTnew.prefs2.getBoolean("jiesuotype0number2", false));
		assertEquals(0, medals());
		dialog.findViewById(R.id.closeid).performClick();
		assertFalse(dialog.isShowing() || game.gameView.renderer.dialogShowing);
	}
}
