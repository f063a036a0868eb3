/*
 * Robolectric tests for work that runs outside the game screen. The tests check that the start
 * page posts install statistics once and start statistics after that, that a boot broadcast drives
 * BillingSdk through a fixed sequence, and that the download button copies the bundled APK to the
 * cache and opens an installer only while external storage is mounted. StubServer.received and
 * BillingSdk.events are static lists shared across tests, so each test clears the list it reads.
 */
package com.brivira.farmTD3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jallatro.sdk.BillingSdk;
import com.valdero.gameplay.page.GameStartActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Jobs that run beside the game: start statistics, the boot receiver, the bundled partner app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land-hdpi")
public class BackgroundJobsTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Waits up to 20 s for the stub server to record a request containing text. */
	static String awaitRequest(String text) throws InterruptedException {
		// 200 tries with a 100 ms sleep between them make up the 20 s. The list is locked while it
		// is scanned because the server thread appends to it.
		for (int i = 0; i < 200; i++) {
			synchronized (StubServer.received) {
				for (String r : StubServer.received) {
					if (r.contains(text)) {
						return r;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no request " + text + " in " + StubServer.received);
	}

	@Test
	public void startPageReportsInstallOnceThenStarts() throws Exception {
		StubServer.start(80);
		// Clears requests left by earlier tests so they cannot satisfy the checks below.
		StubServer.received.clear();
		Robolectric.buildActivity(GameStartActivity.class).setup();
		String install = awaitRequest("/userstatnew/installcount.php");
		assertTrue(install, install.startsWith("POST stats.example"));
		assertTrue(install, install.contains("gameid=000000&clientversion=1.0"));
		// isFirst is cleared once the answer is back, just after the server recorded the post.
		for (int i = 0; i < 100 && RuntimeEnvironment.getApplication().getSharedPreferences("GameInstallSata", Context.MODE_PRIVATE).getBoolean("isFirst", true); i++) {
			Thread.sleep(50);
		}
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("GameInstallSata", Context.MODE_PRIVATE).getBoolean("isFirst", true));
		// A second launch must send only startcount, and the count check then confirms that
		// installcount appears exactly once across both launches.
		Robolectric.buildActivity(GameStartActivity.class).setup();
		awaitRequest("/userstatnew/startcount.php");
		// toArray takes a snapshot, so the stream does not walk the list while the server thread
		// may still be adding to it.
		assertEquals(1, Arrays.stream(StubServer.received.toArray()).filter(r -> r.toString().contains("installcount")).count());
	}

	@Test
	public void bootCompletedStartsTheSdk() {
		BillingSdk.events.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Runs the queued broadcast delivery, so the receiver has finished before the events are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The first event is the constructor call with the app key, and the remaining events must
		// match in exact order.
		assertTrue(BillingSdk.events.toString(), BillingSdk.events.get(0).startsWith("new " + TNTnew.appKey + ","));
		assertEquals(Arrays.asList("setInterval 60", "init", "start"), BillingSdk.events.subList(1, BillingSdk.events.size()));
	}

	@Test
	public void downloadButtonInstallsThePartnerAppOnlyWithStorageMounted() throws Exception {
		GameStartActivity start = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		ViewGroup page = (ViewGroup) start.getWindow().getDecorView().findViewById(android.R.id.content);
		// Reaches the button by child index under the content view, so reordering the layout
		// breaks this lookup.
		View download = ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(1)).getChildAt(1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		StartTest.press(download);
		// With storage removed, pressing the button must start no activity.
		assertNull(shadowOf(start).getNextStartedActivity());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StartTest.press(download);
		Intent install = shadowOf(start).getNextStartedActivity();
		File apk = new File(start.getCacheDir(), "temp.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
		// The cached temp.apk must match the bundled asset byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("assets/easyPlay.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}
}
