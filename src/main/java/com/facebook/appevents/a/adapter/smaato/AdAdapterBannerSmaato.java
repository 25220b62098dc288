/*
 * Shows Smaato banner ads using two BannerView instances: one is displayed while the other, the
 * cache, loads the next ad, and swap() exchanges them. Both views are created in init with
 * auto-reload disabled, so each new ad comes from preloadCacheAd. SDK events are turned into the
 * base class's load, error, expiry and click hooks. showCurrentAd clears the target layout and
 * adds whichever view is current, so swap must come before it for a freshly loaded ad to appear.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.impl.AdLogger;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;

public class AdAdapterBannerSmaato extends AdAdapterBanner {

    private BannerView bannerView = null;
    private BannerView bannerViewCache = null;

    private BannerView createAdView() {
        BannerView adView = new BannerView(activity);
        // Both axes use the same configured scale, so the banner keeps its proportions.
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setScaleX(AdBannerCfg.getBannerScale());
        adView.setScaleY(AdBannerCfg.getBannerScale());
        // With auto-reload off, the SDK does not refresh the view by itself; every load is started
        // by preloadCacheAd.
        adView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        adView.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdLoaded(@NonNull BannerView bannerView) {
                AdLogger.log("【AD】", "Smaato Banner : " + adId + " : Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
                AdLogger.log("【AD】", "Smaato Banner : " + adId + " : Failed To Load. " +
                        "errorMsg:" + bannerError + "(Publish ID: " + SmaatoSdk.getPublisherId() + ")");
                // A no-fill result is passed to the base class separately from other errors
                // through the boolean flag.
                onSdkAdLoadError(bannerError == BannerError.NO_AD_AVAILABLE, "error " + bannerError);
            }

            @Override
            public void onAdTTLExpired(@NonNull BannerView bannerView) {
                AdLogger.log("【AD】", "Smaato Banner : " + adId + " : Time to Live expired.");
                // An expired ad moves from the loaded state to failed, so it is not treated as
                // ready to show.
                onSdkChangeLoadedState2Failed();
            }

            @Override
            public void onAdImpression(@NonNull BannerView bannerView) {
                AdLogger.log("【AD】", "Smaato Banner : " + adId + " : Impression.");
            }

            @Override
            public void onAdClicked(@NonNull BannerView bannerView) {
                AdLogger.log("【AD】", "Smaato Banner : " + adId + " : Clicked.");
                onSdkAdClicked();
                // Besides recording the click, this asks the base class to pause the game.
                onPauseGameByAd();
            }
        });
        return adView;
    }

    @Override
    public void init(Activity activity, String prefix, String adId, int adType) {
        super.init(activity, prefix, adId, adType);
        AdLogger.log("【AD】", "Smaato Banner : " + adId + " : init.");
        bannerView = createAdView();
        // The cache view gets its own listener instance, so events from either view reach the same
        // base-class hooks.
        bannerViewCache = createAdView();
        // Stays hidden until showCurrentAd makes adLayout visible.
        hideBanner();
    }

    private void addView() {
        // The banner container depends on whether a background image is used; removeView checks
        // the same flag so it clears the layout that was filled.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(bannerView);
        } else {
            adViewBgLayout.addView(bannerView);
        }
    }

    private void removeView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        if (null != bannerView) {
            bannerView.destroy();
        }
        if (null != bannerViewCache) {
            bannerViewCache.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void preloadCacheAd() {
        onSdkAdStartLoading();
        if (TestAdManager.getIsTestSmaato()) {
            // In test mode the fixed id string is loaded instead of adId; the 320x50 size is used
            // either way.
            bannerViewCache.loadAd("130626424", BannerAdSize.XX_LARGE_320x50);
        } else {
            bannerViewCache.loadAd(adId, BannerAdSize.XX_LARGE_320x50);
        }
        AdLogger.log("【AD】", "Smaato Banner : " + adId + " : Preloading.");
    }

    @Override
    public void showCurrentAd() {
        // Removing first keeps the container at one child, so repeated calls do not stack banners.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
        AdLogger.log("【AD】", "Smaato Banner : " + adId + " : Show.");
    }

    @Override
    public void swap() {
        // Only the references are exchanged; neither view is reloaded or detached here, so the old
        // view stays on screen until showCurrentAd runs.
        BannerView temp = bannerView;
        bannerView = bannerViewCache;
        bannerViewCache = temp;
    }
}
