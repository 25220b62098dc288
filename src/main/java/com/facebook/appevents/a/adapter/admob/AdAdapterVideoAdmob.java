/*
 * Wraps an AdMob rewarded ad in the shared AdAdapter lifecycle. Either preload calls
 * RewardedAd.load; on success it stores the ad, attaches full-screen and paid-event listeners and
 * reports onSdkAdLoaded, and show then plays the stored ad. A reward flag, set by the
 * earned-reward listener, decides at dismissal whether the base class hears onSdkVideoAdRewardGot
 * or onSdkAdClosed. The stored ad is cleared on load failure, dismissal and show failure, so a new
 * preload is needed before the next show. Paid events become an analytics event carrying revenue
 * and mediation details.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import com.chartboost.heliumsdk.impl.AdLogger;
import com.chartboost.heliumsdk.impl.Analytics;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdAdapterVideoAdmob extends AdAdapter implements OnPaidEventListener {
    /**
     * Holds the ad from onAdLoaded until it is dismissed or fails to show; null means nothing is
     * ready, and show then reports a close at once.
     */
    public RewardedAd rewardedVideoAd;
    /**
     * Written by the earned-reward listener during a showing and read on dismissal to pick the
     * reward or closed callback.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void show() {
        super.show();

        if (rewardedVideoAd != null) {
            onSdkAdShowing();
            // Each showing starts without a reward
            isAdRewardGot = false;
            // The reward listener only records the flag; the reward itself is reported later, when
            // the full-screen content is dismissed.
            rewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    AdLogger.log("【AD】", "AdMob Video : " + adId + " : Earned the reward.");
                    isAdRewardGot = true;
                }
            });
        } else {
            // With no loaded ad the caller still gets a close, so a flow waiting on this showing
            // ends without a reward.
            onSdkAdClosed();
            AdLogger.log("【AD】", "AdMob Video : " + adId + " : Closed.");
        }
    }

    @Override
    public void preload() {

        AdLogger.log("【AD】", "AdMob Video : " + adId + " : start preload");
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: one of the two callbacks below runs later, after
        // onSdkAdStartLoading at the end of this method has already been reported.
        RewardedAd.load(activity, adId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());

                rewardedVideoAd = null;
                // The boolean tells the base class whether this was a no-fill rather than another
                // error; the message puts the code in brackets before the text, so code 3 with
                // text m gives "【3】m".
                onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());


            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Loaded.");

                rewardedVideoAd = ad;
                // Listeners are attached before onSdkAdLoaded, so a show triggered by that
                // notification already has its callbacks in place.
                setRewardAdListener();
                // Routes paid events to this adapter, whose handler reads rewardedVideoAd for the
                // ad unit and response info.
                rewardedVideoAd.setOnPaidEventListener(AdAdapterVideoAdmob.this);
                onSdkAdLoaded();
            }
        });

        onSdkAdStartLoading();
    }

    private void setRewardAdListener() {

        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Clicked.");
            }


            @Override
            public void onAdDismissedFullScreenContent() {
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Dismissed.");

                // Cleared before reporting, so a later show without a new preload reports a close
                // instead of reusing this ad.
                rewardedVideoAd = null;
                // Only a showing that earned the reward reports onSdkVideoAdRewardGot; every other
                // dismissal is a plain close.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot();
                } else {
                    onSdkAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is handled like an unrewarded dismissal: the ad is dropped and a
                // close is reported.
                rewardedVideoAd = null;
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Failed To Show, Close Ad.");
                onSdkAdClosed();
            }

            @Override
            public void onAdImpression() {
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Ad recorded an impression.");

            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Show.");
                // The game is paused both here and on click, so a pause is requested whenever the
                // ad takes over the screen.
                onPauseGameByAd();

            }
        });


    }

    @Override
    public void preload(String token) {
        AdLogger.log("【AD】", "AdMob Video : " + adId + " : start preload with token");
        Bundle extras = new Bundle();
        // The token is passed to the AdMob adapter as placement_req_id, together with the hybrid
        // flag, through the network extras bundle.
        extras.putString("placement_req_id", token);
        extras.putBoolean("is_hybrid_setup", true);
        AdRequest hybridRequest =
                new AdRequest.Builder()
                        .setRequestAgent("gbid_for_inhouse")
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // The callbacks match the plain preload, so both load paths leave the adapter in the same
        // state.
        RewardedAd.load(activity, adId, hybridRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());

                rewardedVideoAd = null;
                onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());


            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                AdLogger.log("【AD】", "AdMob Video : " + adId + " : Loaded.");
                rewardedVideoAd = ad;
                setRewardAdListener();
                rewardedVideoAd.setOnPaidEventListener(AdAdapterVideoAdmob.this);
                onSdkAdLoaded();
            }
        });

        onSdkAdStartLoading();
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Bundle params = new Bundle();
        // Revenue arrives in micros: a valueMicros of 1,500,000 means 1.5 units of currencyCode.
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        params.putString("adUnitId", rewardedVideoAd.getAdUnitId());
        AdapterResponseInfo loadedAdapterResponseInfo =
                rewardedVideoAd.getResponseInfo().getLoadedAdapterResponseInfo();
        params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
        params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
        params.putString(
                "adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
        params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());

        // The mediation group and A/B test fields are read from the response extras by their
        // string keys.
        Bundle responseExtras = rewardedVideoAd.getResponseInfo().getResponseExtras();
        params.putString("mediationGroupName", responseExtras.getString("mediation_group_name"));
        params.putString("mediationABTestName", responseExtras.getString("mediation_ab_test_name"));
        params.putString("mediationABTestVariant", responseExtras.getString("mediation_ab_test_variant"));
        // Joins the source name, ad unit id and currency with underscores, e.g. source S, unit U
        // and currency USD give "S_U_USD"; it carries no revenue amount.
        params.putString("fb_encrypted_cpm",
                String.format("%s_%s_%s",loadedAdapterResponseInfo.getAdSourceName(),rewardedVideoAd.getAdUnitId(),adValue.getCurrencyCode()));

        Analytics.logEvent("ANA_kAdShowWithPrice", params);
    }
}
