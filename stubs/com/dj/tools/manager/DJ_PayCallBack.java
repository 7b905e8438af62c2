// Stand-in for the DJ channel SDK's pay callback.
package com.dj.tools.manager;

public interface DJ_PayCallBack {
    void onPayCallback(int code, String msg);
}
