/*
 * When the inherited splash stops, this starts GameActivity and finishes itself so Back cannot
 * return here. It also reports landscape orientation to the splash base class.
 */
package com.almevel;

import android.content.Intent;

import com.dj.tools.manager.DJ_SplashActivity;
import com.almevel.hjtx.GameActivity;

public class StartActivity extends DJ_SplashActivity {

	@Override
	public void onSplashStop() {
		goMain();
	}

	@Override
	public boolean getIsLandscape() {
		return true;
	}
	
	private void goMain(){
		Intent intent = new Intent(StartActivity.this, GameActivity.class);
		startActivity(intent);
		finish();
	}
}
