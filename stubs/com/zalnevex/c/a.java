// Stand-in for the PYW platform SDK's plug-in slots: j is the channel plug-in that PYWPlatform
// calls; i and k hold the platform's own.
package com.zalnevex.c;

import com.zalnevex.plugin.PYWPlugin;

public class a {
    public static PYWPlugin i;
    public static PYWPlugin j;
    public static PYWPlugin k;
}
