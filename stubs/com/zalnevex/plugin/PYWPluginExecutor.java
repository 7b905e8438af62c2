// Stand-in for the PYW platform SDK's plug-in executor: calls a plug-in's public method by name
// and defines the callbacks that plug-ins answer through.
package com.zalnevex.plugin;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PYWPluginExecutor {
    private static final String TAG = "PYWPluginExecutor";

    public interface Callback {
        void onCallback(Object result);
    }

    public interface executeCallback {
        void onExecutionSuccess(Object result);

        void onExecutionFailure(int code, String msg);
    }

    /** Calls plugin.method(Context, HashMap, executeCallback); a plug-in without it is skipped. */
    public static void execute(PYWPlugin plugin, String method, Context context, HashMap params,
            executeCallback callback) {
        invoke(plugin, method, new Class<?>[]{Context.class, HashMap.class, executeCallback.class},
                context, params, callback);
    }

    /** Calls the plug-in's public method of that name and parameter types, passing on what it throws. */
    public static void invoke(PYWPlugin plugin, String method, Class<?>[] types, Object... args) {
        Method m;
        try {
            m = plugin.getClass().getMethod(method, types);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, plugin.getClass().getName() + " has no " + method);
            return;
        }
        Log.d(TAG, plugin.getClass().getSimpleName() + "." + method);
        try {
            m.invoke(plugin, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
