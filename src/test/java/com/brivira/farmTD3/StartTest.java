/*
 * Checks the start chain: start page, splash, the tutorial on the first run and then the main
 * menu. press sends a down and then an up to a view at (1, 1) with one shared down time, so views
 * driven by touch listeners react as to a finger. next reads the next started intent and asserts
 * its target class. splash builds the start page, presses start via pressStart, lets LogActivity
 * run 3 s of looper time and returns the intent it fires. Other test classes reuse these helpers
 * to reach the game.
 */
package com.brivira.farmTD3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdero.gameplay.page.GameStartActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The start chain: start page, splash, tutorial on the first run, main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class StartTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Presses a view of the start page as a finger would: down, then up. */
	static void press(View v) {
		// Both events carry the same down time, as one gesture needs; the up's event time is 50 ms
		// later.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Runs the splash from the start button to the activity it opens. */
	static Intent splash(Class<?> expected) {
		GameStartActivity start = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		LogActivity log = Robolectric.buildActivity(LogActivity.class, pressStart(start)).setup().get();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		// The splash must be finishing once it has started the next activity.
		assertTrue(log.isFinishing());
		return next(log, expected);
	}

	/** Presses the start page's start button; returns what it starts. */
	static Intent pressStart(GameStartActivity start) {
		// The start button is reached by position: first child of the content view, then its
		// second child, then that child's first child. Any change to the start page's layout
		// breaks this path.
		ViewGroup page = (ViewGroup) start.getWindow().getDecorView().findViewById(android.R.id.content);
		ViewGroup bottom = (ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(1);
		press(bottom.getChildAt(0));
		return next(start, LogActivity.class);
	}

	@Test
	public void firstRunShowsTheTutorialThenTheMenu() {
		TeachActivity teach = Robolectric.buildActivity(TeachActivity.class, splash(TeachActivity.class)).setup().get();
		teach.flipper.performClick();
		assertEquals(com.jiangshi.nongchan3.R.drawable.help02, shadowOf(teach.flipper.getCurrentView().getBackground()).getCreatedFromResId());
		teach.flipper.performClick();
		TNTnew game = Robolectric.buildActivity(TNTnew.class, next(teach, TNTnew.class)).setup().get();
		// The menu is reached with gameState 0.
		assertEquals(0, game.gameState);
		assertTrue(game.findViewById(com.jiangshi.nongchan3.R.id.my_menuview_id) instanceof FarmTD3_ct_Menu_View);
	}

	@Test
	public void laterRunGoesStraightToTheMenu() {
		// Two splashes in one test: the first expects the tutorial, the second expects TNTnew
		// directly, so the tutorial shows only once.
		splash(TeachActivity.class);
		splash(TNTnew.class);
	}
}
