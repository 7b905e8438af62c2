/*
 * Holds the activity only for its package name and to send the logout broadcast; login needs no
 * instance, as it goes through a static GameActivity method.
 */
package com.almevel.hjtx;

import android.content.Intent;

import com.zalnevex.open.support.PYWPlatform;
import com.zalnevex.open.support.User;

/**
 * Receives the PYW SDK's events: a login goes to the game, an SDK logout comes back to the
 * game's receiver as ACTION_TO_START_LOGIN.
 */
public class SDKEventListener implements PYWPlatform.SDKListener {
	private GameActivity activity;

	public SDKEventListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(User user) {
		GameActivity.newLoginSuccess(user);
	}

	@Override
	public void onLogout() {
		Intent intent = new Intent(GameActivity.ACTION_TO_START_LOGIN);
		// Keeps the broadcast inside this app's package, so receivers in other apps never get it.
		intent.setPackage(activity.getPackageName());
		activity.sendBroadcast(intent);
	}
}
