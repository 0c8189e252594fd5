// Stand-in for the Facebook SDK share dialog: posts locally (no network) and reports to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public class ShareDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * Reports success with a random post id at once, showing no dialog and never cancelling or
     * failing.
     */
    public void show(ShareLinkContent content) {
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            }
        });
    }
}
