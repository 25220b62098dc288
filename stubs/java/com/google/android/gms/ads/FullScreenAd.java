// Stand-in for what AdMob's full-screen ads (interstitial, rewarded) share: a loaded ad, shown once,
// plays through on the main looper: showed, impression, paid event, reward (rewarded), dismissed.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo(
            new AdapterResponseInfo("AdMob Network", "admob", "AdMob (default)", "admob-default"), new Bundle());
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T extends FullScreenAd> void load(T ad, AdLoadCallback<T> callback) {
        AdRequest.answer(ad.getAdUnitId(), () -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    protected void play(OnUserEarnedRewardListener rewardListener) {
        boolean again = shown;
        shown = true;
        // The activity is never used and nothing is displayed: every callback, dismissal included,
        // runs in one main-looper message, whereas AdMob dismisses only when the user closes the
        // ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (paidListener != null) {
                // The paid event always carries this same fixed value, while AdMob reports each
                // impression's actual value.
                paidListener.onPaidEvent(new AdValue(AdValue.PRECISION_TYPE_ESTIMATED, "USD", 1500));
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem("coins", 1));
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
