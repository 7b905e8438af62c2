// Stand-in for the PYW platform SDK's plug-in manager: it holds the platform's and the channel's
// plug-in, which the game sets itself (GameActivity.reCheckPlugin).
package com.zalnevex.plugin;

import android.content.Context;

public class PYWPluginManager {
    private static PYWPlugin sPYWChannelPlugin;
    private static PYWPlugin sChannelPlugin;

    public static PYWPlugin getPYWChannelPlugin(Context context) {
        return sPYWChannelPlugin;
    }

    public static PYWPlugin getChannelPlugin(Context context) {
        return sChannelPlugin;
    }
}
