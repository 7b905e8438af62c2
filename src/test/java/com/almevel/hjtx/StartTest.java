/*
 * Checks the launch path end to end: the Application and its SDK hooks, the plug-in slots the
 * platform fills, the splash view over the Unity view and when it goes, the splash activity's
 * single hand-off, and which activity lifecycle calls reach the channel plug-in.
 */
package com.almevel.hjtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.almevel.StartActivity;
import com.zalnevex.c.a;
import com.zalnevex.plugin.PYWPluginManager;
import com.zalnevex.plugin.pyw.PYWChannel;
import com.zalnevex.plugin.qk.QKChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startOpensTheGameWithItsPluginsAndRemovesTheSplashAfter3500ms() throws Exception {
		GameActivity game = AppLauncher.start().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
		// The platform hook logs the class name of the application that called it.
		assertTrue(Unity.logged("PYWApplication", "onCreate com.almevel.hjtx.SDKApplication"));
		// DJ's init must have reported success through DJ_Log.
		assertTrue(Unity.logged("DJ_Log", "11初始化成功"));
		assertTrue(a.j instanceof QKChannel);
		// Slot j holds the channel plug-in and is the same object that PYWPluginManager hands out;
		// slot i holds the PYW one.
		assertSame(PYWPluginManager.getChannelPlugin(game), a.j);
		assertTrue(a.i instanceof PYWChannel);
		assertTrue(Unity.logged("PYWPluginExecutor", "QKChannel.init"));

		ViewGroup unityView = (ViewGroup) game.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
		// One child over the Unity view: the splash overlay, due for removal 3500 ms after setup.
		assertEquals(1, unityView.getChildCount());
		// The clock moves a few ms while the activity is set up, after the removal is scheduled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
		assertEquals(1, unityView.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Gone only once the full 3500 ms has passed.
		assertEquals(0, unityView.getChildCount());
	}

	@Test
	public void splashIsLandscapeAndOpensTheGameOnce() {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.get().getRequestedOrientation());
		assertEquals(GameActivity.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		// It finishes after starting GameActivity.
		assertTrue(splash.get().isFinishing());
	}

	/** A channel plug-in that records the lifecycle calls it gets. */
	static class RecordingChannel extends QKChannel {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onStart(Context context) {
			calls.add("start");
		}

		@Override
		public void onResume(Context context) {
			calls.add("resume");
		}

		@Override
		public void onPause(Context context) {
			calls.add("pause");
		}

		@Override
		public void onStop(Context context) {
			calls.add("stop");
		}

		@Override
		public void onRestart(Context context) {
			calls.add("restart");
		}

		@Override
		public void onDestroy(Context context) {
			calls.add("destroy");
		}
	}

	@Test
	public void lifecycleReachesTheChannelPlugin() throws Exception {
		ActivityController<GameActivity> game = AppLauncher.start();
		RecordingChannel channel = new RecordingChannel();
		QKChannel registered = (QKChannel) a.j;
		// Replaces the plug-in in slot j only for these calls; finally puts the registered one
		// back, even when a call throws.
		a.j = channel;
		try {
			game.pause().stop().restart().resume().pause().stop().destroy();
		} finally {
			a.j = registered;
		}
		// Android runs onStart after onRestart, so start follows restart; creation happened before
		// the swap and is not seen.
		assertEquals(List.of("pause", "stop", "restart", "start", "resume", "pause", "stop", "destroy"),
				channel.calls);
	}
}
