package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Win and lose a level; the next level; the guided tutorial. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class WinLoseTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/**
	 * A battle on map 1. The result screens rock a button with TowerRotateHandler, which re-posts
	 * itself at once and forever, so the looper would never idle; here its steps go to a handler
	 * that only keeps them.
	 */
	static TNTnew battle() {
		TNTnew game = LevelPlayTest.battle(1);
		game.handler = new Handler(Looper.getMainLooper());
		return game;
	}

	/** Runs the main looper's tasks due within ms. */
	static void settle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** One engine update after every pest on the field is done for. */
	static void clearWave(TNTnew game, GameEngine e) throws Exception {
		for (Object o : e.targets) {
			((Monster) o).drawMode = 3;
		}
		Thread.sleep(150);
		e.UpdaterealTick();
		settle(0);
	}

	/** A finger lifted at a grid cell of the battle field (rows count up from the bottom). */
	static void tapCell(TNTnew game, GameEngine e, int col, int row) {
		float x = (float) (e.offsetX + (col + 0.5) * e.cellWidth);
		float y = (float) (game.gameView.getHeight() - e.offsetY - (row + 0.5) * e.cellHeight);
		tap(game, x, y);
	}

	/** A finger lifted where the guide's hand points: the middle of the plant bar's first slot. */
	static void tapFirstSlot(TNTnew game) {
		int[] at = new int[2];
		game.fangzhiLayout1.getLocationOnScreen(at);
		tap(game, at[0] + game.fangzhiLayout1.getWidth() / 2f, at[1] + game.fangzhiLayout1.getHeight() / 2f);
	}

	static void tap(TNTnew game, float x, float y) {
		LevelPlayTest.touch(game.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, x, y);
		LevelPlayTest.touch(game.getWindow().getDecorView(), MotionEvent.ACTION_UP, x, y);
		settle(0);
	}

	@Test
	public void clearingTheLastWaveShowsTheResultsTalliesLivesAndCashAndNextOpensTheNextMap() throws Exception {
		TNTnew game = battle();
		TNTnew.prefs2.edit().putBoolean("guide", false).commit();
		GameEngine e = LevelPlayTest.run(game);
		LevelPlayTest.countDown(e);
		e.level = GameConstants.monsterSpeedTable[0][0];
		GameConstants.highScores.clear();
		clearWave(game, e);
		assertEquals(View.VISIBLE, game.mainPanel.getVisibility());
		assertTrue(e.paused);
		assertTrue(TNTnew.prefs2.getBoolean("win1difficulty1", false));
		assertFalse(TNTnew.prefs2.getBoolean("nandulock21", true));
		assertTrue(TNTnew.prefs2.getBoolean("nandulock31", true));
		assertEquals(5, TNTnew.prefs2.getInt("winstar1difficulty1", 0));
		assertEquals(1, GameConstants.highScores.size());
		assertTrue(game.hasBadge);
		// The Next button rocks; one step of the wobble draws it turned.
		TowerRotateHandler rock = new TowerRotateHandler(game);
		rock.handleMessage(Message.obtain(rock, 3));
		rock.removeMessages(3);
		assertNotNull(game.findViewById(R.id.win_next_bu).getBackground());
		// The tally turns the 10 lives into 5 stars and 1000 points, then the cash into points, then stamps.
		int score = e.score;
		settle(10000);
		assertEquals(0, GameConstants.cellSize);
		assertEquals(0, e.cash);
		assertTrue(e.score > score + 1000);
		assertEquals(View.VISIBLE, game.findViewById(R.id.win_zhang).getVisibility());
		assertEquals(R.drawable.win_star_r,
				shadowOf(game.findViewById(R.id.win_star5).getBackground()).getCreatedFromResId());
		assertTrue(game.findViewById(R.id.win_restart_bu).hasOnClickListeners());
		assertTrue(game.findViewById(R.id.win_selectgrade_bu).hasOnClickListeners());
		// Next: map 2 is locked in an unpaid game, so the level screen opens on it.
		game.findViewById(R.id.win_next_bu).performClick();
		settle(100);
		assertEquals(2, game.gameState);
		assertEquals(1, game.levelGallery.getSelectedItemPosition());
		assertEquals(1, game.difficulty);
		assertEquals(1, GameConstants.highScores.size());
	}

	@Test
	public void losingTheLastLifeAndDecliningTheReviveShowsTheFailScreenWhoseRestartStartsAfresh() throws Exception {
		TNTnew game = battle();
		TNTnew.prefs2.edit().putBoolean("guide", false).putBoolean("nanguazengsong", true)
				.putBoolean("shandianzengsong", true).putBoolean("lajiaozhandanzengsong", true).commit();
		GameEngine e = LevelPlayTest.run(game);
		LevelPlayTest.countDown(e);
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		settle(0);
		// The last life runs off the end of the route.
		GameConstants.cellSize = 1;
		Monster runner = LevelPlayTest.active(e, false);
		runner.setRoutePosition(runner.route[3][0] - 1, 1000);
		Thread.sleep(250);
		e.UpdaterealTick();
		settle(0);
		assertEquals(0, GameConstants.cellSize);
		// The one free revive is offered; cancel declines it.
		Dialog revive = ShadowDialog.getLatestDialog();
		assertTrue(revive.isShowing());
		revive.findViewById(R.id.quxiao).performClick();
		settle(0);
		assertEquals(View.VISIBLE, game.findViewById(R.id.failFrameLayout).getVisibility());
		assertTrue(e.paused);
		assertTrue(TNTnew.prefs2.getBoolean("fail1difficulty1", false));
		assertNotNull(game.findViewById(R.id.fail_qiangdu_bu).getBackground());
		// Restart: the same map afresh.
		game.findViewById(R.id.fail_restart_bu).performClick();
		settle(0);
		GameEngine again = game.gameView.renderer;
		assertEquals(1, again.mapId);
		assertEquals(400, again.cash);
		assertEquals(10, GameConstants.cellSize);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.failFrameLayout).getVisibility());
	}

	@Test
	public void theGuideOnMapOneWalksThroughPlacingAndUpgradingAndPaysFiftyMedals() throws Exception {
		TNTnew game = battle();
		GameEngine e = LevelPlayTest.run(game);
		// The stage is static: a guide finished earlier in this process leaves it at 5.
		GameEngine.stage = 1;
		int medals = TNTnew.prefs2.getInt("trophyTotal", 0);
		LevelPlayTest.countDown(e);
		settle(0);
		assertEquals(13, game.gameState);
		assertTrue(e.guideActive);
		assertEquals(View.VISIBLE, game.findViewById(R.id.guide_framelayout).getVisibility());
		// 1: tap the marked cell, the plant bar opens.
		tapCell(game, e, 5, 3);
		assertEquals(2, GameEngine.stage);
		assertEquals(View.VISIBLE, game.fangzhiFrame.getVisibility());
		// 2: tap the plant the hand points at, it grows in the cell above.
		tapFirstSlot(game);
		assertEquals(3, GameEngine.stage);
		assertEquals(1, e.turretCount);
		// 3: tap the plant, its menu opens.
		tapCell(game, e, 5, 3);
		assertEquals(4, GameEngine.stage);
		assertEquals(View.VISIBLE, game.actionRow1.getVisibility());
		// 4: its upgrade is locked, so the strengthen card opens with its own guide: pick the first
		// plant, strengthen it free, pick the third, unlock it free, close.
		tapFirstSlot(game);
		Dialog card = ShadowDialog.getLatestDialog();
		int[] taps = { R.id.zhiwuback1, R.id.qianghuabutton, R.id.zhiwuback3, R.id.qianghuabutton, R.id.closeid };
		for (int id : taps) {
			card.findViewById(id).performClick();
			settle(1000);
		}
		assertTrue(TNTnew.prefs2.getBoolean("jiesuotype0number3", false));
		assertFalse(card.isShowing());
		// Then the upgrade goes through and the guide pays out.
		tapFirstSlot(game);
		assertFalse(TNTnew.prefs2.getBoolean("guide", true));
		assertEquals(medals + 50, TNTnew.prefs2.getInt("trophyTotal", 0));
		assertEquals("恭喜您完成引导课程~获得50勋章!",
				((TextView) game.findViewById(R.id.jiaoxuetishineirong)).getText().toString());
		// 5: any tap ends it; the next engine update tears the guide down.
		tapCell(game, e, 0, 0);
		assertEquals(5, GameEngine.stage);
		e.UpdaterealTick();
		settle(0);
		assertEquals(1, game.gameState);
		assertFalse(e.guideActive);
	}
}
