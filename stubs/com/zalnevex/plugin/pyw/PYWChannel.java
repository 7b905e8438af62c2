// Stand-in for the PYW platform SDK's own plug-in: it has nothing to do here.
package com.zalnevex.plugin.pyw;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zalnevex.plugin.PYWPlugin;

public class PYWChannel extends PYWPlugin {
    @Override
    public String getCategory(Context context) {
        return "pyw";
    }

    @Override
    public String getName(Context context) {
        return "pyw";
    }

    @Override
    public int getVersion(Context context) {
        return 0;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
    }

    @Override
    public void onRestart(Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
