/*
 * Loads and shows an AdMob interstitial from a bidding token. preload(token) builds a request with
 * the token as its ad string; on success it stores the ad, attaches the full-screen callback and
 * reports onSdkAdLoaded to the AdAdapter base. show plays the stored ad, or reports a close at
 * once when none is stored. destructCallback sets isHangUp, after which load results are dropped
 * until the next preload. Dismissal or show failure clears the stored ad, so a new preload is
 * needed before the next show.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.os.Bundle;

import com.chartboost.heliumsdk.impl.AdLogger;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdAdapterInterstitialAdmobBid extends AdAdapter implements IAdBidding {
    /**
     * Set by destructCallback and cleared at the start of each preload; while true, both load
     * callbacks return without touching state.
     */
    private boolean isHangUp = false;
    /**
     * Non-null only between a successful load and its dismissal or show failure.
     */
    private InterstitialAd interstitialAd = null;

    @Override
    public void show() {
        super.show();

        // With no stored ad, the caller gets an immediate close instead of waiting for a showing
        // that will not come.
        if (interstitialAd != null) {
            onSdkAdShowing();
            interstitialAd.show(activity);
        } else {
            onSdkAdClosed();
            log("Closed.");
        }
    }

    @Override
    public void init(Activity activity, String layout, String id, int pos) {
        super.init(activity, layout, id, pos);
    }

    @Override
    public void preload(String token) {
        isHangUp = false;
        // Start of loading is reported before the request because the load callbacks arrive
        // asynchronously.
        onSdkAdStartLoading();
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(token)
                .build();


        // The load uses the application context, while show uses the activity.
        InterstitialAd.load(activity.getApplicationContext(), adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // A hung-up adapter discards the loaded ad without storing it or notifying the
                // base class.
                if (isHangUp) {
                    return;
                }
                // The ad is stored before the listener is set, because setInterstitialAdListener
                // reads this field and does nothing when it is null.
                interstitialAd = ad;
                log("Loaded");
                setInterstitialAdListener();

                // The base class is told only after the callback is attached, so a show triggered
                // by this notification has its callbacks ready.
                onSdkAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (isHangUp) {
                    return;
                }

                log(" Failed to load. errorMsg : " + loadAdError.getMessage());
                interstitialAd = null;

                // The boolean marks a no-fill; the message puts the code in brackets before the
                // text, e.g. code 3 with text m gives "【3】m".
                onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());

            }
        });
    }

    private void log(String msg) {
        AdLogger.log("", "AdMob Bid Interstitial: " + adId + " : " + msg);
    }

    private void setInterstitialAdListener() {

        if (interstitialAd != null) {


            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    log("Clicked.");

                    onSdkAdClicked();
                    onPauseGameByAd();

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    log("Dismissed.");
                    // Cleared before reporting the close, so a repeated show reports a close
                    // instead of replaying this ad.
                    interstitialAd = null;

                    onSdkAdClosed();


                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    // A failed show is handled like a dismissal: the ad is dropped and a close is
                    // reported.
                    interstitialAd = null;
                    log("Failed To Show, Close Ad.");
                    onSdkAdClosed();

                }

                @Override
                public void onAdImpression() {
                    log("Ad recorded an impression.");

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    log(" Show.");
                    // The game is paused both when the ad appears and on click.
                    onPauseGameByAd();

                }
            });
        }
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }

    private Bundle makeFirebaseParam(){
        Bundle firebaseParam = new Bundle();
        firebaseParam.putInt("ad_type", AdType.Admob_Bid_Interstitial.getType());
        firebaseParam.putString("ad_id", adId);
        return firebaseParam;
    }

    @Override
    public void bidQueryPrice() {

    }

    @Override
    public void notifyWin(float price) {

    }

    @Override
    public void notifyLoss(float price) {

    }
}
