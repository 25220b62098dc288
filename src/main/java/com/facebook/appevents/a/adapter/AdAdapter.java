/*
 * Base of every ad unit. init stores the activity and ad id, and subclasses report SDK events
 * through the protected onSdk... methods. Those methods are the only writers of the state string
 * and the no-fill and game-paused flags. Every state change is logged with the class name and ad
 * id. Here, show() only logs and preload() does nothing.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.AdLogger;

/**
 * One ad unit of one platform. The onSdk... reports keep its state, which the ad manager reads.
 */
public abstract class AdAdapter {
    public static final String STATE_NONE = "none";
    public static final String STATE_LOADING = "loading";
    public static final String STATE_LOADED = "loaded";
    public static final String STATE_FAILED = "failed";
    public static final String STATE_SHOWING = "showing";
    public static final String STATE_CLOSED = "closed";
    public static final String STATE_REWARD_GOT = "reward got";

    public Activity activity;
    public String adId;

    private String state = STATE_NONE;
    private boolean isNoFill;
    private boolean isGamePaused;

    public void init(Activity activity, String prefix, String adId, int adType) {
        this.activity = activity;
        this.adId = adId;
    }

    public void show() {
        AdLogger.log("【AD】", getClass().getSimpleName() + " : " + adId + " : show, state " + state);
    }

    public void preload() {
    }

    /**
     * Unless a subclass overrides this, the token is dropped and the plain preload runs.
     */
    public void preload(String token) {
        preload();
    }

    public void onDestroy() {
        setState(STATE_NONE);
    }

    public String getState() {
        return state;
    }

    public boolean isNoFill() {
        return isNoFill;
    }

    public boolean isGamePaused() {
        return isGamePaused;
    }

    private void setState(String state) {
        this.state = state;
        AdLogger.log("【AD】", getClass().getSimpleName() + " : " + adId + " : " + state);
    }

    /**
     * Starting a load clears a no-fill flag left by an earlier failure.
     */
    protected void onSdkAdStartLoading() {
        isNoFill = false;
        setState(STATE_LOADING);
    }

    protected void onSdkAdLoaded() {
        setState(STATE_LOADED);
    }

    /**
     * The caller decides isNoFill, so a failed load can be told apart as no fill or another error.
     * The message goes only to the log.
     */
    protected void onSdkAdLoadError(boolean isNoFill, String msg) {
        this.isNoFill = isNoFill;
        setState(STATE_FAILED);
        AdLogger.log("【AD】", getClass().getSimpleName() + " : " + adId + " : " + msg);
    }

    /**
     * Only a loaded ad turns failed here; in any other state the call changes nothing.
     */
    protected void onSdkChangeLoadedState2Failed() {
        if (STATE_LOADED.equals(state)) {
            setState(STATE_FAILED);
        }
    }

    protected void onSdkAdShowing() {
        setState(STATE_SHOWING);
    }

    /**
     * Closing, like getting the reward, clears the pause set by onPauseGameByAd.
     */
    protected void onSdkAdClosed() {
        isGamePaused = false;
        setState(STATE_CLOSED);
    }

    protected void onSdkVideoAdRewardGot() {
        isGamePaused = false;
        setState(STATE_REWARD_GOT);
    }

    protected void onSdkAdClicked() {
        AdLogger.log("【AD】", getClass().getSimpleName() + " : " + adId + " : clicked");
    }

    protected void onPauseGameByAd() {
        isGamePaused = true;
        AdLogger.log("【AD】", getClass().getSimpleName() + " : " + adId + " : game paused");
    }
}
