/*
 * Boots the app under Robolectric as the system would and hands the running game activity to other
 * tests. Its own test asserts nothing: it only prints how many views sit over the Unity view
 * before and after the splash delay.
 */
package com.almevel.hjtx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android would: the manifest's Application, its launcher activity, then the
 * activity that the launcher opens. Run it with
 * mvn -B -q test -Dtest=AppLauncher -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	/** Launches the app and returns the controller of the activity that StartActivity opened. */
	@SuppressWarnings("unchecked")
	public static ActivityController<GameActivity> start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Comes from the manifest's launcher entry; with none it is null, and activityClass then
		// fails with a NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		// The intent the launcher passed to startActivity; null if it started nothing.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// Unchecked: if the opened activity is not a GameActivity, the ClassCastException comes
		// only where a caller assigns get() to a GameActivity.
		return (ActivityController<GameActivity>) (Object) Robolectric.buildActivity(activityClass(next), next).setup();
	}

	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// An implicit intent has no component and throws here; asSubclass rejects a class that is
		// not an activity.
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	@Test
	public void run() throws Exception {
		GameActivity game = start().get();
		ViewGroup unityView = (ViewGroup) game.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
		System.out.println("views over the Unity view: " + unityView.getChildCount());
		// Moves the paused main-looper clock on by 3500 ms, running what was posted for that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		System.out.println("views over the Unity view after 3500 ms: " + unityView.getChildCount());
	}
}
