// Stand-in for the DJ channel SDK's user, as its login hands it back.
package com.dj.tools.manager;

public class DJ_User {
    private final String userId;
    private final String token;
    private final String checkTokenUrl;

    public DJ_User(String userId, String token, String checkTokenUrl) {
        this.userId = userId;
        this.token = token;
        this.checkTokenUrl = checkTokenUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getCheckTokenUrl() {
        return checkTokenUrl;
    }
}
