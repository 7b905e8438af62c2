// Stand-in for the DJ channel SDK's user listener (switch of user, logout).
package com.dj.tools.manager;

public interface DJ_UserListener {
    void onSwitchUser(DJ_User user, int code);

    void onLogout(int code, Object msg);
}
