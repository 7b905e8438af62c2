// Stand-in for the DJ channel SDK's Application: the SDK has nothing to set up here.
package com.dj.game.handle;

import android.app.Application;

public class DJ_Application extends Application {
}
