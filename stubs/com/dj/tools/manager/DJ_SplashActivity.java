// Stand-in for the DJ channel SDK's splash screen: no splash art is shown; it sets the orientation
// and calls onSplashStop once the activity has been created.
package com.dj.tools.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class DJ_SplashActivity extends Activity {

    public abstract void onSplashStop();

    public abstract boolean getIsLandscape();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIsLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        });
    }
}
