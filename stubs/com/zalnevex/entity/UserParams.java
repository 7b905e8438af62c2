// Stand-in for the PYW platform SDK's login result, as a channel plug-in fills it.
package com.zalnevex.entity;

public class UserParams {
    private String sdkUserID;
    private String token;
    private boolean suc;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }
}
