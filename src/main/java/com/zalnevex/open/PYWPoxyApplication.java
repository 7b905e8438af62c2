/*
 * Application subclass that runs the parent application's setup in each hook it overrides, then
 * passes itself and the hook's argument to b.a.
 */
package com.zalnevex.open;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.dj.game.handle.DJ_Application;
import com.zalnevex.c.b;

public class PYWPoxyApplication extends DJ_Application {

    @Override
    public void onCreate() {
        super.onCreate();
        b.a(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed during attachBaseContext, before onCreate, so classes in
        // secondary dex files can load.
        MultiDex.install(base);
        b.a(this, base);
    }

    @Override
    public void onTerminate() {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        b.a(this, newConfig);

    }

}
