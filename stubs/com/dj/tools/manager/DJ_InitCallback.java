// Stand-in for the DJ channel SDK's init callback.
package com.dj.tools.manager;

public interface DJ_InitCallback {
    void onSuccess(String msg);

    void onFailed(int code, String msg);
}
