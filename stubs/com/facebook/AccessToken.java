// Stand-in for the Facebook SDK access token: a local token set by the stand-in login.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final long expires;

    public AccessToken(long expires) {
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * This stub only holds the token in memory, while the SDK also caches and broadcasts it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
