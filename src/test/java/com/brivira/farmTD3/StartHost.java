/*
 * Walks the start chain once and saves a PNG of each screen it reaches, asserting nothing. shoot
 * idles the main looper, draws the activity's decor view into an ARGB_8888 bitmap of the view's
 * own size and writes it to target/screens/<name>.png. run calls shoot after each activity is set
 * up, in the order start page, splash, tutorial (only when the splash opens TeachActivity), menu.
 */
package com.brivira.farmTD3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part, no more: starts the local stand-in server, launches GameStartActivity, presses its
 * start button, lets the splash and the tutorial run and writes each screen it reaches to target/screens/.
 * Run it with: mvn -B test -Dtest=StartHost
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

	static void shoot(Activity a, String name) throws Exception {
		// Idling runs pending posts so the view has its laid-out size; a width or height of 0
		// would make createBitmap throw.
		ShadowLooper.idleMainLooper();
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// mkdirs creates the folder on the first shot and does nothing once it exists; PNG is
		// lossless, so the quality value 100 has no effect.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void run() throws Exception {
		Host.prepare();
		stubserver.StubServer.start(80);
		com.valdero.gameplay.page.GameStartActivity start = Robolectric.buildActivity(com.valdero.gameplay.page.GameStartActivity.class).setup().get();
		shoot(start, "1-start");
		LogActivity log = Robolectric.buildActivity(LogActivity.class, StartTest.pressStart(start)).setup().get();
		shoot(log, "2-splash");
		// Three seconds of main-looper time let the splash's delayed start run.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		android.content.Intent next = org.robolectric.Shadows.shadowOf(log).getNextStartedActivity();
		// The tutorial appears only when the splash chooses it; two flipper clicks step through
		// its pages to the activity it starts next.
		if (next.getComponent().getClassName().equals(TeachActivity.class.getName())) {
			TeachActivity teach = Robolectric.buildActivity(TeachActivity.class, next).setup().get();
			shoot(teach, "3-tutorial");
			teach.flipper.performClick();
			teach.flipper.performClick();
			next = org.robolectric.Shadows.shadowOf(teach).getNextStartedActivity();
		}
		TNTnew game = Robolectric.buildActivity(TNTnew.class, next).setup().get();
		shoot(game, "4-menu");
	}
}
