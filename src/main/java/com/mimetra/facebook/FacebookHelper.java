/*
 * Wraps the Facebook SDK for login and link sharing behind one lazily built instance. getInstance
 * creates it and runs init once, which starts the SDK and makes the CallbackManager that login and
 * share callbacks are registered on. handleActivityResult must receive the host activity's results
 * so those callbacks fire. showShareDialog packs the dialog work into a Runnable and either runs
 * it at once or hands it to loginWithPermissions, which runs it after a successful login. init,
 * handleActivityResult and loginWithPermissions only log when isSdkSupported is false.
 */
package com.mimetra.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.util.Logger;
import com.mimetra.util.SnackbarUtil;
import com.mimetra.util.ThreadUtil;

import java.util.Arrays;
import java.util.Collection;

public class FacebookHelper {

    /**
     * Dispatches forwarded activity results to the login and share callbacks registered on it;
     * stays null until init runs with isSdkSupported true.
     */
    private CallbackManager callbackManager;

    private static FacebookHelper instance;
    /**
     * Set by getInstance after the first init call, whether or not the SDK was supported, so later
     * getInstance calls never retry init and ignore their context.
     */
    private boolean initialized = false;

    public static FacebookHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookHelper();
        }

        if (!instance.initialized) {
            instance.init(context);
            instance.initialized = true;
        }

        return instance;
    }

    private AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    /**
     * Arrays.asList gives a fixed-size list; it already holds publish_actions, so
     * loginWithPermissions never calls add on it.
     */
    public Collection<String> getPublishPermissions() {
        return Arrays.asList("publish_actions");
    }

    /**
     * The host activity must pass its onActivityResult arguments here; this is how login and share
     * outcomes reach the callbacks registered on callbackManager.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (isSdkSupported()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.d("FacebookCommonUtilImpl", "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
        }
    }

    /**
     * Shares share_link with title, descript and img_link as the post's title, description and
     * image; tag appears only in log lines, and outcomes go to callback.
     */
    public void showShareDialog(final Activity activity, final ShareCallback callback, final String tag, final String title, final String descript, final String share_link, final String img_link) {
        Runnable showDialog = new Runnable() {
            @Override
            public void run() {
                ShareDialog dialog = new ShareDialog(activity);
                // When the dialog cannot show link content, nothing is shown and callback is never
                // called.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // The raw FacebookCallback type takes Object, so onSuccess casts to
                    // Sharer.Result before passing it on.
                    dialog.registerCallback(callbackManager, new FacebookCallback() {

                        /**
                         * Share posted successfully.
                         * @param result
                         */
                        private void handleResult(Sharer.Result result) {
                            if (Logger.isVerbose) {
                                Logger.log("FacebookCommonUtilImpl", "showFacebookShareDialog - Suessce for " + tag);
                            }
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            handleResult((Sharer.Result) result);
                        }

                        @Override
                        public void onCancel() {
                            if (Logger.isVerbose) {
                                Logger.log("FacebookCommonUtilImpl", "showFacebookShareDialog - Cancel for " + tag);
                            }
                            callback.onCancel();
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Logger.d("FacebookCommonUtilImpl", "showFacebookShareDialog - fail for " + tag + ", error : " + error.getMessage());
                            callback.onError(error);
                            error.printStackTrace();
                        }
                    });

                    //set the content
                    ShareLinkContent shareDialogContent = new ShareLinkContent.Builder()
                            .setContentTitle(title)
                            .setContentDescription(descript)
                            .setContentUrl(Uri.parse(share_link))
                            .setImageUrl(Uri.parse(img_link))
                            .build();

                    dialog.show(shareDialogContent);
                }
            }
        };
        // With no token or an expired one, the user logs in with publish permissions first, and
        // the dialog runs only on login success; a cancelled or failed login never shows it and
        // never reaches callback.
        if (!isLoggedIn()) {
            //need login first
            if (Logger.isDebug) {
                Logger.log("FacebookCommonUtilImpl", "showFacebookShareDialog - no login, so login now.");
            }
            loginWithPermissions(activity, getPublishPermissions(), showDialog);
        } else {
            if (Logger.isDebug) {
                Logger.log("FacebookCommonUtilImpl", "showFacebookShareDialog - login already, show FacebookShareDialog now.");
            }
            showDialog.run();
        }
    }

    public void loginWithPermissions(final Activity activity, Collection<String> permissions, final Runnable onSuccess) {
        if (isSdkSupported()) {

            // publish_actions is added when missing, so in that case permissions must be
            // modifiable; a fixed-size or unmodifiable collection throws
            // UnsupportedOperationException here.
            if (!permissions.contains("publish_actions")) {
                permissions.add("publish_actions");
            }
            LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
            // Registered right after login starts; the outcome arrives later, once
            // handleActivityResult forwards the activity result to callbackManager.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    if (Logger.isDebug) {
                        Logger.log("FacebookCommonUtilImpl", "facebook login ok");
                    }

                    if (onSuccess != null) {
                        // onSuccess is handed to ThreadUtil.runOnMainThread together with the
                        // activity rather than run inline.
                        ThreadUtil.runOnMainThread(activity, onSuccess);
                    }
                }

                @Override
                public void onCancel() {
                    if (Logger.isDebug) {
                        Logger.log("FacebookCommonUtilImpl", "facebook login canceled");
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    Logger.e("FacebookCommonUtilImpl", "facebook login failed error: " + error.getMessage());
                    // The snackbar text is the info_fb_login_error string followed directly by the
                    // SDK's localized message.
                    SnackbarUtil.make(activity, activity.getString(ResourceIds.Strings.info_fb_login_error) + error.getLocalizedMessage(), ResourceIds.Strings.notice, -1).show();
                }
            });
        } else {
            Logger.d("FacebookCommonUtilImpl", "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
        }
    }

    /**
     * Calling init again assigns a new callbackManager, so callbacks registered on the previous
     * one no longer receive forwarded results.
     */
    public void init(Context context) {
        if (isSdkSupported()) {
            FacebookSdk.sdkInitialize(context);
            callbackManager = CallbackManager.Factory.create();
        } else {
            Logger.d("FacebookCommonUtilImpl", "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
        }
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = getAccessToken();
        // An expired token counts as logged out, which sends showShareDialog through login again.
        return accessToken != null && !accessToken.isExpired();
    }

    public boolean isSdkSupported() {
        // The answer comes from ApplicationMetaInfo.isSdkAtLeast with 15; each "not suitable" log
        // branch in this class keys off it.
        return ApplicationMetaInfo.isSdkAtLeast(15);
    }
}
