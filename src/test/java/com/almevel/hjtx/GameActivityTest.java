/*
 * Checks GameActivity's remaining bridges: device info, share and GM store answers to Unity, key
 * routing, its broadcast receiver and the immersive flags. Each test launches the app afresh, and
 * the API-level test replaces that first activity with one started under a lower SDK_INT.
 */
package com.almevel.hjtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** Device info, share, GM store, keys, the SDK broadcasts and immersive mode. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * The full immersive flag set that the activity must restore.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private Application app;

	@Before
	public void start() throws Exception {
		controller = AppLauncher.start();
		game = controller.get();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void initBuildSendsBrandAndModel() throws Exception {
		GameActivity.initBuild("main");
		JSONObject message = Unity.messages("initBuildCallBack").get(0);
		assertEquals(Build.BRAND, message.getString("deviceBrand"));
		assertEquals(Build.MODEL, message.getString("systemModel"));
	}

	@Test
	public void shareAnswersStateOneAndGmStoreOnlyLogs() throws Exception {
		GameActivity.onShare("{}");
		assertEquals("1", Unity.messages("shareCallBack").get(0).getString("state"));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// openGMStore writes to standard output, not to the log, so the test captures System.out
		// and puts it back in finally, even when the call throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			GameActivity.openGMStore("{\"store\":1}");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("openGMStore========================================2"));
	}

	@Test
	public void keysOtherThanBackGoToUnity() {
		// Keys other than back are consumed (true) and handed to the Unity player, whose log shows
		// the key code.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(Unity.logged("Unity", "injectEvent: " + KeyEvent.KEYCODE_A));
	}

	private void broadcast(String action) {
		// Addressed to the app's own package; idling the main looper delivers it before the test
		// reads the log.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sdkBroadcastsReachTheGame() throws Exception {
		broadcast(GameActivity.ACTION_LOGIN_SDK_SUCCESS);
		// Login success must not send a logout callback; the start-login action sends one.
		assertEquals(0, Unity.messages("loginOutCallBack").size());
		broadcast(GameActivity.ACTION_TO_START_LOGIN);
		assertEquals(1, Unity.messages("loginOutCallBack").size());

		// Calls the receiver directly, so an action it does not know is ignored: no callback and
		// no finish.
		receiver().onReceive(game, new Intent("other"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Unity.messages("loginOutCallBack").size());
		assertFalse(game.isFinishing());

		broadcast(GameActivity.ACTION_TO_EXIT_GAME);
		assertTrue(game.isFinishing());
		// The exit action both finishes the activity and kills the app's own process, which
		// Robolectric records instead of doing.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void belowApi33OnlyTheAppsOwnBroadcastsReachTheGame() throws Exception {
		// Destroys the first activity so only the new one's receiver remains, then makes SDK_INT
		// report API 32 before launching again.
		controller.pause().stop().destroy();
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
		game = AppLauncher.start().get();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(app.getPackageManager()).installPackage(other);
		// Sent from another package's context with no target package; the game must ignore it.
		app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent(GameActivity.ACTION_TO_EXIT_GAME));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.isFinishing());

		broadcast(GameActivity.ACTION_TO_START_LOGIN);
		// Exactly one callback, so the destroyed activity's receiver no longer answers.
		assertEquals(1, Unity.messages("loginOutCallBack").size());
	}

	private BroadcastReceiver receiver() {
		// Picks the game's receiver out of all registered ones; null when it is not registered.
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			if (wrapper.getBroadcastReceiver() instanceof GameActivity.SDKResultReceiver) {
				return wrapper.getBroadcastReceiver();
			}
		}
		return null;
	}

	@Test
	public void receiverIsUnregisteredOnDestroy() {
		BroadcastReceiver registered = receiver();
		assertNotNull(registered);
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			// Compared by identity, so another receiver of the same class would not fail the
			// check.
			assertFalse(wrapper.getBroadcastReceiver() == registered);
		}
	}

	@Test
	public void immersiveModeComesBackWithFocusAndWithTheNavigationBar() {
		View decor = game.getWindow().getDecorView();
		// Clears every flag first, so the focus gain has to set them all again.
		decor.setSystemUiVisibility(0);
		game.onWindowFocusChanged(true);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// While the navigation stays hidden, the visibility callback leaves the flags alone.
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
		// A report of zero means the bars came back, and the activity hides them again.
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
	}
}
