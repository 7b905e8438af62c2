// Stand-in for the PYW platform SDK's own plug-in: it has nothing to do here.
package com.zalnevex.plugin.pyw;

import android.content.Context;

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
}
