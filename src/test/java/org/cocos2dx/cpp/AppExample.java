/*
 * Runs the app once under Robolectric as a printed walkthrough, with no assertions. It registers
 * three products through qy.addProduct, launches AppActivity, prints each product's info and a
 * purchase, then drives the Unity, Smaato and AdMob adapters. It ends by printing the
 * AccountTransfer constants. Adapter lines read "what -> state", with " (no fill)" appended when
 * isNoFill is set.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belvalix.iap.IAPJniHelper;
import com.chartboost.heliumsdk.impl.qy;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.smaato.AdAdapterBannerSmaato;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.google.android.gms.auth.api.accounttransfer.AccountTransfer;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, once: Android launches AppActivity, the game's native code calls IAPJniHelper
 * (its callbacks print as "native <-"), and an ad manager drives the adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String what, AdAdapter adapter) {
        System.out.println(what + " -> " + adapter.getState() + (adapter.isNoFill() ? " (no fill)" : ""));
    }

    @Test
    public void run() {
        // These are the same three ids that IAPRulesTest expects as Consumable in the config
        // asset.
        qy.addProduct("coins_100", "100 Coins", "A bag of coins", "$0.99");
        qy.addProduct("coins_500", "500 Coins", "A chest of coins", "$3.99");
        qy.addProduct("gems_50", "50 Gems", "A handful of gems", "$1.99");
        System.out.println("== launch AppActivity");
        // setup() takes the activity through create, start and resume, so IAPUtils gets both init
        // and onResume before the first idle.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        for (String productId : new String[]{"coins_100", "coins_500", "gems_50"}) {
            System.out.println("product info " + productId + ": " + IAPJniHelper.getProductInfoJsonString(productId));
        }
        System.out.println("== purchase coins_100 (the store answers unpaid)");
        // Goes through IAPJniHelper the way native code would. The idle afterwards lets posted
        // callbacks reach the delegate.
        IAPJniHelper.purchase("coins_100");
        idle();

        System.out.println("== ads");
        new AdAdapterUnity().init(activity, 1, "1234567");
        idle();
        System.out.println("Unity Ads initialized: " + UnityAds.isInitialized());
        showBanner(activity, new AdAdapterBannerSmaato(), "Smaato banner", "130626424", null);
        showBanner(activity, new AdAdapterBannerAdmobBid(), "AdMob bidding banner", "admob-banner", "bid-token");
        // AdJobsTest expects an empty ad id to fail at preload, so this call prints only its
        // preload line.
        showBanner(activity, new AdAdapterBannerSmaato(), "Smaato banner, empty ad space", "", null);

        AdAdapterInterstitialAdmobBid interstitial = new AdAdapterInterstitialAdmobBid();
        interstitial.init(activity, "ad", "admob-interstitial", 0);
        interstitial.preload("bid-token");
        idle();
        print("AdMob bidding interstitial preload", interstitial);
        // show is called whatever the preload state. AdJobsTest expects an interstitial with
        // nothing loaded to print closed at once.
        interstitial.show();
        idle();
        print("AdMob bidding interstitial show", interstitial);

        AdAdapterVideoAdmob video = new AdAdapterVideoAdmob();
        video.init(activity, "ad", "admob-video", 0);
        video.preload();
        idle();
        print("AdMob rewarded video preload", video);
        video.show();
        idle();
        print("AdMob rewarded video show", video);

        System.out.println("== Play services");
        System.out.println("AccountTransfer.CLIENT_KEY: " + AccountTransfer.CLIENT_KEY);
        System.out.println("AccountTransfer.CLIENT_BUILDER: " + AccountTransfer.CLIENT_BUILDER);
    }

    /**
     * Preloads into the cache, with the token when one is given. Only a banner that reached loaded
     * is swapped and shown, so a failed banner never calls swap.
     */
    private static void showBanner(Activity activity, AdAdapterBanner banner, String name, String adId, String token) {
        banner.init(activity, "ad", adId, 0);
        if (token == null) {
            banner.preloadCacheAd();
        } else {
            banner.preloadCacheAd(token);
        }
        idle();
        print(name + " preload", banner);
        if (AdAdapter.STATE_LOADED.equals(banner.getState())) {
            banner.swap();
            banner.showCurrentAd();
            print(name + " show", banner);
        }
    }
}
