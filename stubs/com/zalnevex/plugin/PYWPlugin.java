// Stand-in for the PYW platform SDK's plug-in base class: the methods that every plug-in has;
// the lifecycle ones do nothing unless a plug-in overrides them. Calls such as init, login or pay
// are a plug-in's own public methods, reached by name through PYWPluginExecutor.
package com.zalnevex.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class PYWPlugin {
    public abstract String getCategory(Context context);

    public abstract String getName(Context context);

    public abstract int getVersion(Context context);

    public void onCreate(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onNewIntent(Intent intent) {
    }
}
