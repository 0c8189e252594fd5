package com.mimetra.ad;

import android.content.Context;

/**
 * control ads' init, show, and destroy
 */
public abstract class AdController {

    /**
     * set up the ad network with its app id
     */
    public abstract void init(Context activity, String appId);

    /**
     * show ad with the given conditions
     */
    public abstract void showAd(Context activity, String conditions);

    /**
     * This returns whether an ad offer currently exists.
     */
    public abstract boolean isAdReady(Context activity);

    /**
     * call to request ads
     */
    public abstract void loadAd(Context activity);


    /**
     * pause the ad
     */
    public abstract void pauseAd(Context activity);

    /**
     * release the ad and related resources
     */
    public abstract void destroyAd(Context activity);

    /**
     * AdCallback declares no methods, so each implementation decides what it reports through it.
     */
    public abstract void setCallback(AdCallback callback);



}
