// Stand-in for the Facebook SDK login manager: logs in a local user (no network) and reports to the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Grants a one-hour token at once with no login screen, ignores the permissions, and never
     * reports cancel or error.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        handler.post(() -> {
            AccessToken token = new AccessToken(System.currentTimeMillis() + 3600000L);
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
