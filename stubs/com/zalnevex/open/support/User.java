// Stand-in for the PYW platform SDK's signed-in user.
package com.zalnevex.open.support;

public class User {
    private final String userId;
    private final String token;

    public User(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
