// Stand-in for the DJ channel SDK's login callback.
package com.dj.tools.manager;

public interface DJ_LoginCallBack {
    void onLoginSuccess(DJ_User user);

    void onLoginFailed(int code, String msg);
}
