/*
 * Runs an AdMob banner in a bidding flow with two AdView instances. preloadCacheAd(token) loads a
 * bid response into adViewCache, swap exchanges the two references, and showCurrentAd puts adView
 * into the layout, so loads, swaps and shows are meant to happen in that order. Both views get the
 * same listener, which forwards clicks, closes and load results to the AdAdapterBanner base. The
 * isHangUp flag set by destructCallback silences load results until the next token preload clears
 * it.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.view.View;

import com.chartboost.heliumsdk.impl.AdLogger;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdAdapterBannerAdmobBid extends AdAdapterBanner implements IAdBidding {
    /**
     * adView is the view shown; adViewCache receives the next bid load. Both are built once in
     * init, and afterwards only their references trade places.
     */
    public AdView adView, adViewCache;

    /**
     * While true, load success and failure callbacks from either view are ignored; clicks and
     * closes still pass through.
     */
    public boolean isHangUp = false;

    @Override
    public void init(Activity activity, String layout, String id, int pos) {
        super.init(activity, layout, id, pos);
        AdLogger.log("【AD】", "AdMob Bidding Banner : " + id+" : init");
        adView = createAdView();
        adViewCache = createAdView();

        hideBanner();
    }

    private AdView createAdView() {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adId);
        adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize());

        // The same configured scale is applied to both axes, so the banner keeps its aspect ratio.
        adView.setScaleX(AdBannerCfg.getBannerScale());
        adView.setScaleY(AdBannerCfg.getBannerScale());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                local_log("Clicked");

                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed() {
                local_log("Closed");
                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Once destructed, late results are dropped so the base class hears nothing for
                // this load.
                if (isHangUp) {
                    local_log("Hang up");
                    return;
                }
                local_log("Failed to load. errorMsg : " + adError.getMessage());


                // Only the error code goes into the message; the boolean marks a no-fill.
                onSdkAdLoadError(adError.getCode() == AdRequest.ERROR_CODE_NO_FILL,"error "+adError.getCode());

            }

            @Override
            public void onAdLoaded() {
                if (isHangUp) {
                    AdLogger.log("【AD】", "AdMob Bidding Banner Hang up: " + adId + " : Loaded");
                    return;
                }
                local_log("Loaded");
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {

                local_log("Opened");
            }
        });

        return adView;
    }

    private void local_log(String local_log) {
        AdLogger.log("", "AdMob Bid Banner: " + adId + " : " + local_log);
    }

    public void addView() {
        local_log("ADD VIEW");
        // The view goes into the background-image layout when that mode is on, otherwise into the
        // plain layout; removeView makes the same choice, so the two stay paired.
        if(!isBannerWithBackgroundImage()){
            adViewLayout.addView(adView);
        }else{
            adViewBgLayout.addView(adView);
        }
    }

    public void removeView() {
        local_log("REMOVE VIEW");
        if(!isBannerWithBackgroundImage()){
            // removeAllViews detaches everything in the layout, including the view that a swap has
            // just moved into the cache slot.
            adViewLayout.removeAllViews();
        }else{
            adViewBgLayout.removeAllViews();
        }

    }

    /**
     * Bidding banners need a token, so this overload only logs and starts no load; no load
     * callback follows.
     */
    @Override
    public void preloadCacheAd() {
        local_log("Wrong Method Called! User preload(token)");
    }


    @Override
    public void preloadCacheAd(String token) {
        // Clearing the flag re-enables load callbacks for this request.
        isHangUp = false;
        onSdkAdStartLoading();
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(token)
                .build();
        // Loads into the cache view, leaving the banner on screen untouched until swap and
        // showCurrentAd.
        adViewCache.loadAd(adRequest);

    }

    @Override
    public void swap() {
        // A three-step exchange through tmp, so neither view is lost and the freshly loaded view
        // becomes adView.
        AdView tmp = adView;
        adView = adViewCache;
        adViewCache = tmp;
        local_log("SWAP");
    }

    @Override
    public void showCurrentAd() {
        // Remove then add, so the layout holds only the current adView even if that view was
        // already attached.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        local_log("SHOW");
        onSdkAdShowing();
    }

    @Override
    public void destructCallback() {
        local_log("Destruct");
        isHangUp=true;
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
