// Stand-in for the DJ channel SDK (sign-in and billing): no DJ server is reached. Login makes a
// new user each time, pay always answers unpaid, exit has no channel screen, and the lifecycle
// calls do nothing.
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dj.tools.utils.DJ_SimResolve;

import java.util.Map;
import java.util.UUID;

public class DJ_GameProxy {
    private static final String TAG = "DJ_GameProxy";
    /** Code given to the pay callback: the payment was not made. */
    public static final int PAY_UNPAID = -1;
    private static final DJ_GameProxy INSTANCE = new DJ_GameProxy();

    private DJ_UserListener userListener;
    private Map<String, String> roleData;
    private int loginCount;

    public static DJ_GameProxy getInstance() {
        return INSTANCE;
    }

    public void appInit(Activity activity, boolean landscape, DJ_InitCallback callback) {
        DJ_SimResolve.getDeviceInfo(activity);
        Log.d(TAG, "appInit landscape=" + landscape);
        callback.onSuccess("init success");
    }

    public void setUserListener(Activity activity, DJ_UserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity, DJ_LoginCallBack callback) {
        loginCount++;
        DJ_User user = new DJ_User("dj_user_" + loginCount, UUID.randomUUID().toString(),
                "http://localhost/dj/checkToken");
        Log.d(TAG, "login " + user.getUserId());
        callback.onLoginSuccess(user);
    }

    public void setRoleData(Activity activity, Map<String, String> roleData) {
        this.roleData = roleData;
        Log.d(TAG, "setRoleData " + roleData);
    }

    /** The role map of the last setRoleData call. */
    public Map<String, String> getRoleData() {
        return roleData;
    }

    public void startPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callback) {
        Log.d(TAG, "startPay " + params);
        callback.onPayCallback(PAY_UNPAID, "unpaid");
    }

    public void logout(Activity activity, String msg) {
        Log.d(TAG, "logout " + msg);
        userListener.onLogout(0, msg);
    }

    public void exit(Activity activity, DJ_ExitCallback callback) {
        callback.onGameExit();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
