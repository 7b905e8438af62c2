// Stand-in for the PYW platform SDK's application hooks: they log the application's events.
package com.zalnevex.c;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class b {
    private static final String TAG = "PYWApplication";

    public static void a(Application application) {
        Log.d(TAG, "onCreate " + application.getClass().getName());
    }

    public static void a(Application application, Context base) {
        Log.d(TAG, "attachBaseContext " + application.getClass().getName());
    }

    public static void a(Application application, Configuration configuration) {
        Log.d(TAG, "onConfigurationChanged " + configuration);
    }
}
