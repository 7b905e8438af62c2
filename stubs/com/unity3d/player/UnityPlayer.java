// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): no engine runs
// here; the view is an empty FrameLayout, key events and messages to the game's scripts are logged.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public boolean injectEvent(KeyEvent event) {
        Log.d(TAG, "injectEvent: " + event.getKeyCode());
        return true;
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        // Only logs; Unity calls the method on the named GameObject.
        Log.d(TAG, obj + "." + method + ": " + msg);
    }
}
