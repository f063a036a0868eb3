/*
 * Tests every page reached from the main menu: ranking, settings, about, help, more games and
 * exit. Each test reaches the menu through both splash starts. pressPanel works out where the
 * settings panel puts each button from the sizes of the menu's bitmaps, and taps the gear first
 * when the panel was closed. ranking() records scores through the GameEngine singleton before it
 * opens the ranking. The exit test swaps in a security manager so that System.exit becomes a
 * catchable exception, and the test can then check the report and the finish that come before it.
 */
package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallatro.sdk.BillingSdk;
import com.jiangshi.nongchan3.R;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Ranking, settings, about and help, more games and exit, each reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class MenuPagesTest {

	@Before
	public void setUp() {
		Host.prepare();
		// highScores is static; without clearing it, rounds recorded by earlier tests would change
		// the row counts checked here.
		GameConstants.highScores.clear();
	}

	/** Runs the start chain (a first run, then a later one) to the main menu. */
	static TNTnew menu() {
		StartTest.splash(TeachActivity.class);
		return Robolectric.buildActivity(TNTnew.class, StartTest.splash(TNTnew.class)).setup().get();
	}

	/**
	 * Down and up 50 ms apart at one point, sent straight to the view; no idle follows, so callers
	 * idle or read state themselves.
	 */
	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Presses a button of the menu's settings panel where the menu places it: step 0.5 settings,
	 * 1.5 about, 2.5 help, 3.5 more games. The panel's open state outlives the view, so when the
	 * press did nothing the gear opens the panel first.
	 */
	static void pressPanel(TNTnew game, float step) {
		ShadowLooper.idleMainLooper();
		FarmTD3_ct_Menu_View menu = game.menuView;
		menu.draw(new Canvas(Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888)));
		GameResources r = GameResources.getInstance2();
		// The gear sits at 730 scaled by scaleX and 415 scaled by unitWidth; baseX and baseY are
		// the panel's left and top edges, derived from the bitmap sizes.
		float gearX = 730 * GameConstants.scaleX, gearY = 415 * GameConstants.unitWidth;
		float baseX = gearX - r.menuSettingBg.getWidth() + r.menuSetting1.getHeight() / 2;
		float baseY = gearY + (r.menuSetting1.getHeight() - r.menuSettingBg.getHeight()) / 2;
		// Each step unit moves (bgWidth/4 + buttonWidth)/2 right: with bgWidth 400 and buttonWidth
		// 60 that is 80, so step 0.5 lands 40 + 30 = 70 past baseX.
		float x = baseX + (r.menuSettingBg.getWidth() / 4 + r.buttonSetting.getWidth()) / 2 * step + r.buttonSetting.getWidth() / 2;
		float y = baseY + (r.menuSettingBg.getHeight() - r.buttonSetting.getHeight()) / 2 + r.buttonSetting.getHeight() * 3 / 4;
		tap(menu, x, y);
		// More games starts an activity without changing gameState, so both checks are needed to
		// tell a missed tap; a miss means the panel was closed, and the gear tap opens it before
		// the retry.
		if (game.gameState == 0 && shadowOf(game).peekNextStartedActivity() == null) {
			tap(menu, gearX + r.menuSetting1.getWidth() / 2, gearY + r.menuSetting1.getHeight() * 3 / 4);
			tap(menu, x, y);
		}
	}

	static int icon(View v) {
		// Reads, through the shadow, the drawable resource the background was created from, so
		// asserts can compare against R.drawable ids.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Rounds that end with these scores, then the ranking opened from the menu. */
	static TNTnew ranking(int... scores) {
		TNTnew game = menu();
		GameEngine engine = GameEngine.instance;
		// The singleton engine is attached to this activity before recordScore, which adds each
		// score to highScores.
		GameEngine.setActivity(game);
		engine.setHost(game);
		for (int score : scores) {
			engine.score = score;
			engine.recordScore();
		}
		// Menu result 3 opens the ranking page (gameState 4).
		new MenuActionHandler(game).onResult(3);
		return game;
	}

	@Test
	public void rankingListsTheRecordedScoresBestFirstAndMarksTheLast() {
		TNTnew game = ranking(3000, 1000);
		assertEquals(4, game.gameState);
		ListView list = (ListView) game.findViewById(R.id.rank_list_id);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		View best = rows.getView(0, null, list), last = rows.getView(1, null, list);
		ShadowLooper.idleMainLooper();
		String bestScore = ((TextView) best.findViewById(R.id.score)).getText().toString();
		String lastScore = ((TextView) last.findViewById(R.id.score)).getText().toString();
		assertEquals("1", ((TextView) best.findViewById(R.id.randk_num)).getText().toString());
		assertTrue(Integer.parseInt(bestScore) > Integer.parseInt(lastScore));
		assertFalse(best.getBackground() instanceof ColorDrawable);
		// Scores are recorded 3000 then 1000, so the last-recorded round is the lower row, and it
		// alone has the yellow ColorDrawable background.
		assertEquals(Color.YELLOW, ((ColorDrawable) last.getBackground()).getColor());
		assertTrue(game.lastScoreLabel.getText().toString().contains(lastScore));
		StartTest.press(game.mainMenuButton);
		assertEquals(0, game.gameState);
	}

	/** Eleven rounds, the last the lowest: the ranking keeps the ten best. */
	@Test
	public void rankingKeepsTheTenBestRounds() {
		int[] scores = new int[11];
		for (int round = 0; round < 11; round++) {
			// Scores from 1,100,000 down to 100,000; keeping the ten best drops only the last, so
			// the tenth row is at least 200,000.
			scores[round] = 100000 * (11 - round);
		}
		TNTnew game = ranking(scores);
		assertEquals(10, GameConstants.highScores.size());
		ListView list = (ListView) game.findViewById(R.id.rank_list_id);
		View tenth = list.getAdapter().getView(9, null, list);
		assertTrue(Integer.parseInt(((TextView) tenth.findViewById(R.id.score)).getText().toString()) >= 200000);
	}

	@Test
	public void settingsIconsShowTheirOwnSettingAndComeBackOnTheNextStart() {
		TNTnew game = menu();
		pressPanel(game, 0.5f);
		assertEquals(6, game.gameState);
		StartTest.press(game.soundEffectsButton);
		StartTest.press(game.shakeButton);
		// music on, effects off: the window getting focus back brings the music back
		MediaPlayer music = ReflectionHelpers.getField(game, "bgmPlayer");
		music.pause();
		game.onWindowFocusChanged(true);
		assertTrue(music.isPlaying());
		StartTest.press(game.mainMenuButton);
		assertEquals(0, game.gameState);
		pressPanel(game, 0.5f);
		// After leaving and reopening settings, each icon still matches the stored choice: effects
		// off, music on, vibration off.
		assertEquals(R.drawable.sound_off, icon(game.soundEffectsButton));
		assertEquals(R.drawable.music_on, icon(game.musicButton));
		assertEquals(R.drawable.zhendong_off, icon(game.shakeButton));
		StartTest.press(game.musicButton);
		assertEquals(R.drawable.music_off, icon(game.musicButton));
		// a new process starts with the defaults; the start reads the stored choices back
		GameConstants.musicEnabled = GameConstants.soundEnabled = GameConstants.vibrateEnabled = true;
		Robolectric.buildActivity(TNTnew.class, StartTest.splash(TNTnew.class)).setup();
		assertFalse(GameConstants.musicEnabled);
		assertFalse(GameConstants.soundEnabled);
		assertFalse(GameConstants.vibrateEnabled);
	}

	@Test
	public void aboutShowsTheVersionHelpOpensAndBothGoBackToTheMenu() throws Exception {
		TNTnew game = menu();
		pressPanel(game, 1.5f);
		assertEquals(10, game.gameState);
		String version = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionName;
		assertTrue(((TextView) game.findViewById(R.id.version)).getText().toString().endsWith(version));
		StartTest.press(game.mainMenuButton);
		assertEquals(0, game.gameState);
		pressPanel(game, 2.5f);
		assertEquals(5, game.gameState);
		StartTest.press(game.mainMenuButton);
		assertEquals(0, game.gameState);
	}

	@Test
	public void moreGamesOpensTheLinkInTheBrowser() {
		TNTnew game = menu();
		pressPanel(game, 3.5f);
		// Takes the intent the panel started; its data must be the moregameurl string.
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(game.getString(R.string.moregameurl), view.getDataString());
	}

	/** OK ends in System.exit(0); a security manager stops it there so the test can read the rest. */
	@Test
	public void exitSavesUpgradesAsksCancelStaysOkReportsExitAndFinishes() {
		TNTnew game = menu();
		// The back key alone writes the static upgrade level to prefs, before the quit dialog is
		// answered.
		TNTnew.turretUpgradeA[0] = 3;
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(3, TNTnew.prefs2.getInt("turretUpgradeA0", 0));
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		quit.findViewById(R.id.quxiao).performClick();
		assertFalse(quit.isShowing());
		assertEquals(0, game.gameState);
		// Menu result 4 opens the quit dialog again after the cancel.
		new MenuActionHandler(game).onResult(4);
		quit = ShadowDialog.getLatestDialog();
		BillingSdk.events.clear();
		SecurityManager before = System.getSecurityManager();
		// checkPermission is left empty so other checks, including restoring the old manager in
		// finally, pass; checkExit throws with the status, so exit(0) becomes "exit 0".
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			quit.findViewById(R.id.queding).performClick();
			// Reached only if the click returned without calling System.exit.
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The exit event and the finish happen before the exit call, so both can still be checked
		// after the exception.
		assertTrue(BillingSdk.events.contains("reportEvent exit,exit,1"));
		assertTrue(game.isFinishing());
	}
}
