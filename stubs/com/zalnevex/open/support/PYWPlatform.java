// Stand-in for the PYW platform SDK (sign-in and billing aggregator): no PYW server is reached.
// Every call goes to the channel plug-in in slot a.j, and what it answers goes to the game's
// listener.
package com.zalnevex.open.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.zalnevex.c.a;
import com.zalnevex.entity.UserParams;
import com.zalnevex.plugin.PYWPluginExecutor;

import java.util.HashMap;
import java.util.Map;

public class PYWPlatform {
    private static final String TAG = "PYWPlatform";

    /** What the platform tells the game. */
    public interface SDKListener {
        void onLoginSuccess(User user);

        void onLogout();
    }

    private static SDKListener sListener;
    private static Activity sActivity;
    private static User sCurrentUser;

    public static void initSDK(Application application, Activity activity, SDKListener listener) {
        sListener = listener;
        sActivity = activity;
        PYWPluginExecutor.execute(a.j, "init", activity, new HashMap<String, Object>(), logged("init"));
        PYWPluginExecutor.invoke(a.j, "setCallback",
                new Class<?>[]{Context.class, PYWPluginExecutor.Callback.class}, activity,
                new PYWPluginExecutor.Callback() {
                    @Override
                    public void onCallback(Object result) {
                        Log.d(TAG, "SDK logout");
                        sCurrentUser = null;
                        sListener.onLogout();
                    }
                });
    }

    public static void openLogin(Activity activity) {
        PYWPluginExecutor.execute(a.j, "login", activity, new HashMap<String, Object>(),
                new PYWPluginExecutor.executeCallback() {
                    @Override
                    public void onExecutionSuccess(Object result) {
                        UserParams params = (UserParams) result;
                        if (!params.isSuc()) {
                            onExecutionFailure(0, "login not successful");
                            return;
                        }
                        sCurrentUser = new User(params.getSdkUserID(), params.getToken());
                        sListener.onLoginSuccess(sCurrentUser);
                    }

                    @Override
                    public void onExecutionFailure(int code, String msg) {
                        Log.w(TAG, "login failed: " + code + " " + msg);
                    }
                });
    }

    public static User getCurrentUser() {
        return sCurrentUser;
    }

    public static void getRoleMessage(Activity activity, HashMap<String, Object> role) {
        PYWPluginExecutor.execute(a.j, "getRoleMessage", activity, role, logged("getRoleMessage"));
    }

    /**
     * Maps the game's order onto the channel's keys: the price goes from fen to whole yuan. The
     * flag is not used by this stand-in.
     */
    public static void openChargeCenter(Activity activity, Map<String, Object> order, boolean flag) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productName", order.get("product_name"));
        Object money = order.get("pay_money");
        if (money != null) {
            params.put("price", ((Integer) money) / 100);
        }
        params.put("productId", order.get("product_id"));
        params.put("orderID", order.get("order_id"));
        params.put("channel_order_sn", order.get("order_id"));
        params.put("channel_order_info", order.get("product_extra"));
        PYWPluginExecutor.execute(a.j, "pay", activity, params, logged("pay"));
    }

    public static void logout() {
        PYWPluginExecutor.execute(a.j, "logout", sActivity, new HashMap<String, Object>(), logged("logout"));
    }

    public static void exitGame(Activity activity) {
        PYWPluginExecutor.execute(a.j, "gameExit", activity, new HashMap<String, Object>(), logged("gameExit"));
    }

    public static void onStart(Activity activity) {
        a.j.onStart(activity);
    }

    public static void onResume(Activity activity) {
        a.j.onResume(activity);
    }

    public static void onPause(Activity activity) {
        a.j.onPause(activity);
    }

    public static void onStop(Activity activity) {
        a.j.onStop(activity);
    }

    public static void onRestart(Activity activity) {
        a.j.onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        a.j.onDestroy(activity);
    }

    public static void newIntent(Intent intent) {
        a.j.onNewIntent(intent);
    }

    public static void configurationChanged(Configuration configuration) {
        a.j.onConfigurationChanged(configuration);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        a.j.onActivityResult(requestCode, resultCode, data);
    }

    private static PYWPluginExecutor.executeCallback logged(final String call) {
        return new PYWPluginExecutor.executeCallback() {
            @Override
            public void onExecutionSuccess(Object result) {
                Log.d(TAG, call + " succeeded");
            }

            @Override
            public void onExecutionFailure(int code, String msg) {
                Log.w(TAG, call + " failed: " + code + " " + msg);
            }
        };
    }
}
