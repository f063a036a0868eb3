package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Start, restart and continue a level; the play loop; pause and speed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class LevelPlayTest {
	static ActivityController<TNTnew> controller;

	@Before
	public void setUp() {
		Host.prepare();
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** From the start page to the level screen (menu id 1), then a tap on the selected map row. */
	static TNTnew battle(int map) {
		StartTest.splash(TeachActivity.class);
		controller = Robolectric.buildActivity(TNTnew.class, StartTest.splash(TNTnew.class)).setup();
		TNTnew game = controller.get();
		new MenuActionHandler(game).onResult(1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, game.gameState);
		game.levelGallery.setSelection(map - 1);
		ShadowLooper.idleMainLooper();
		View row = game.levelGallery.getSelectedView();
		float x = GameConstants.screenWidth / 2f, y = (row.getTop() + row.getBottom()) / 2f;
		touch(row, MotionEvent.ACTION_DOWN, x, y);
		touch(row, MotionEvent.ACTION_UP, x, y);
		ShadowLooper.idleMainLooper();
		return game;
	}

	/** The surface gets its size; then what RenderThread does before its loop (it does not run in tests). */
	static GameEngine run(TNTnew game) {
		game.gameView.surfaceChanged(game.gameView.getHolder(), 0, game.gameView.getWidth(), game.gameView.getHeight());
		RenderThread t = game.gameView.gameThread;
		t.runFlag = 2;
		t.run();
		ShadowLooper.idleMainLooper();
		return game.gameView.renderer;
	}

	/** Ends the level-1 countdown: one frame drawn 5 s after the loop started. */
	static void countDown(GameEngine e) {
		e.levelStartTime -= 5000;
		e.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		assertFalse(e.loadingPending);
	}

	static Monster active(GameEngine e, boolean kindZero) {
		for (Object o : e.targets) {
			Monster m = (Monster) o;
			if (m.drawMode == 1 && (m.kind == 0) == kindZero) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void tappingTheMapStartsAFreshBattleAndTheLevelScreenContinuesOrRestartsIt() {
		TNTnew game = battle(1);
		GameEngine e = run(game);
		assertEquals(1, game.gameState);
		assertSame(game.gameView, game.findViewById(R.id.gameView));
		assertSame(game, e.host);
		assertEquals(1, e.mapId);
		assertEquals(1, e.difficulty);
		assertEquals(400, e.cash);
		assertEquals(10, GameConstants.cellSize);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.dialogLayoutTwo).getVisibility());
		assertNotNull(game.cashImage.getBackground());
		// Play on to level 3 with more cash and a plant, then quit through the pause menu.
		e.addCash(150);
		e.level = 3;
		PlantTower plant = e.buildTurret(0);
		assertTrue(e.snapTurret(plant, 300, 200));
		touch(game.armorImage, MotionEvent.ACTION_DOWN, 1, 1);
		touch(game.pauseWeaponButton, MotionEvent.ACTION_DOWN, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, game.gameState);
		assertFalse(TNTnew.prefs2.getBoolean("fNewGame1difficulty1", true));
		// Continue restores the save, and play goes on without the level-1 countdown.
		game.findViewById(R.id.continue_games).performClick();
		ShadowLooper.idleMainLooper();
		e = run(game);
		assertEquals(1, game.gameState);
		assertEquals(550, e.cash);
		assertEquals(3, e.level);
		assertEquals(1, e.turretCount);
		assertEquals(plant.centerX, e.turrets[0].centerX);
		assertEquals(plant.centerY, e.turrets[0].centerY);
		assertFalse(e.loadingPending);
		// Restart from the level screen starts afresh.
		touch(game.armorImage, MotionEvent.ACTION_DOWN, 1, 1);
		touch(game.pauseWeaponButton, MotionEvent.ACTION_DOWN, 1, 1);
		ShadowLooper.idleMainLooper();
		game.findViewById(R.id.restart_games).performClick();
		e = run(game);
		assertEquals(400, e.cash);
		assertEquals(1, e.level);
		assertEquals(0, e.turretCount);
	}

	@Test
	public void wavesRunAlongTheRouteKillsPayEscapesCostLivesAndEveryTenthWaveHasABoss() throws Exception {
		TNTnew game = battle(1);
		// Guide and the free items for pests near the end were had before.
		TNTnew.prefs2.edit().putBoolean("guide", false).putBoolean("nanguazengsong", true)
				.putBoolean("shandianzengsong", true).putBoolean("lajiaozhandanzengsong", true).commit();
		GameEngine e = run(game);
		countDown(e);
		// 5 s into the wave the first pests are out, on map 1's route.
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		Monster pest = active(e, false);
		assertSame(TableData.map1Route, pest.route);
		int cash = e.cash;
		pest.takeDamage(pest.hp + 1, null);
		ShadowLooper.idleMainLooper();
		assertTrue(e.cash > cash);
		assertTrue(e.score > 0);
		// A pest at the end of the route gets away: one life less, shown in the HUD.
		Monster runner = active(e, false);
		runner.setRoutePosition(runner.route[3][0] - 1, 1000);
		Drawable lives = game.findViewById(R.id.gamesLifeNumImage).getBackground();
		Thread.sleep(250);
		e.UpdaterealTick();
		ShadowLooper.idleMainLooper();
		assertEquals(9, GameConstants.cellSize);
		assertEquals(3, runner.drawMode);
		assertNotSame(lives, game.findViewById(R.id.gamesLifeNumImage).getBackground());
		// Wave 9 cleared: wave 10 comes with the boss and its warning.
		e.level = 9;
		for (Object o : e.targets) {
			((Monster) o).drawMode = 3;
		}
		Thread.sleep(150);
		e.UpdaterealTick();
		ShadowLooper.idleMainLooper();
		assertEquals(10, e.level);
		assertEquals(16, e.targetCount);
		assertTrue(((Monster) e.targets.get(10)).boss);
		assertTrue(e.waveActive);
	}

	@Test
	public void pauseResumeBackOnPauseSpeedAndRestart() {
		TNTnew game = battle(1);
		GameEngine e = run(game);
		touch(game.resumeIcon, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(2, e.speedMult);
		touch(game.resumeIcon, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(1, e.speedMult);
		// The pause icon shows the menu with its warning; continue resumes.
		touch(game.armorImage, MotionEvent.ACTION_DOWN, 1, 1);
		ShadowLooper.idleMainLooper();
		assertTrue(e.paused);
		assertEquals(View.VISIBLE, game.actionLayout.getVisibility());
		assertEquals("★重新开始将丢失当前进度!",
				((TextView) game.findViewById(R.id.kaishiyouxitishi)).getText().toString());
		assertEquals(View.VISIBLE, game.hintText2.getVisibility());
		touch(game.continueButton, MotionEvent.ACTION_DOWN, 1, 1);
		ShadowLooper.idleMainLooper();
		assertFalse(e.paused);
		assertEquals(View.INVISIBLE, game.actionLayout.getVisibility());
		// BACK pauses and resumes the same way; leaving the app pauses with the menu up.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(e.paused);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(e.paused);
		controller.pause();
		assertTrue(e.paused);
		assertEquals(View.VISIBLE, game.actionLayout.getVisibility());
		controller.resume();
		// Restart: a new game with the lives and the start cash back.
		e.addCash(100);
		GameConstants.cellSize = 3;
		touch(game.pauseMenuButton, MotionEvent.ACTION_DOWN, 1, 1);
		ShadowLooper.idleMainLooper();
		assertNotSame(e, game.gameView.renderer);
		assertEquals(400, game.gameView.renderer.cash);
		assertEquals(10, GameConstants.cellSize);
		assertFalse(TNTnew.prefs2.getBoolean("fNewGame1difficulty1", true));
	}

	/** A kind 3 boss shot down plays its six death frames through while the loop keeps updating it. */
	@Test
	public void aKind3BossShotDownPlaysItsDeathFramesThrough() throws Exception {
		GameEngine e = TowerTest.battle();
		e.gameTime = 5000000000L;
		e.UpdaterealTick();
		Monster boss = active(e, false);
		boss.kind = 3;
		boss.boss = true;
		boss.takeDamage(boss.hp, null);
		boss.drawSprite(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		for (int frame = 0; frame < 7; frame++) {
			Thread.sleep(110);
			boss.update(16000000L);
		}
		assertEquals(2, boss.drawMode);
	}
}
