/*
 * Drives each ad adapter through the calls an ad manager makes and checks the state strings
 * AdAdapter keeps. Results arrive through the main looper, so each test calls idle() before
 * reading a state that depends on them. It also checks Unity initialization, the Analytics line of
 * a rewarded show and the AccountTransfer constants.
 */
package com.facebook.appevents.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.chartboost.heliumsdk.impl.mo0;
import com.chartboost.heliumsdk.impl.Analytics;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.smaato.AdAdapterBannerSmaato;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.google.android.gms.auth.api.accounttransfer.AccountTransfer;
import com.smaato.sdk.banner.widget.BannerView;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The ad jobs, driven as the ad manager drives the adapters, and the Play-services class.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs every task already due on the main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls init with prefix "ad" and type 0, and returns the same adapter typed as its subclass.
     */
    private <T extends AdAdapter> T init(T adapter, String adId) {
        adapter.init(activity, "ad", adId, 0);
        return adapter;
    }

    @Test
    public void unityInitializesWithTheGameId() {
        new AdAdapterUnity().init(activity, 3, "1234567");
        idle();
        assertTrue(UnityAds.isInitialized());
    }

    @Test
    public void smaatoBannerPreloadsIntoTheCacheThenSwapsAndShows() {
        AdAdapterBannerSmaato banner = init(new AdAdapterBannerSmaato(), "smaato-space");
        // A fresh banner is expected to stay hidden until showCurrentAd.
        assertEquals(View.GONE, banner.adLayout.getVisibility());
        banner.preload();
        // The load is expected to start at once, so loading is visible before the looper runs.
        assertEquals(AdAdapter.STATE_LOADING, banner.getState());
        idle();
        assertEquals(AdAdapter.STATE_LOADED, banner.getState());
        // swap makes the cached ad current, and showCurrentAd then puts it into adViewLayout.
        banner.swap();
        banner.showCurrentAd();
        assertEquals(AdAdapter.STATE_SHOWING, banner.getState());
        assertEquals(View.VISIBLE, banner.adLayout.getVisibility());
        assertTrue(banner.adViewLayout.getChildAt(0) instanceof BannerView);
        banner.onDestroy();
        // AdAdapterBanner.onDestroy removes adLayout from its parent before resetting the state to
        // none.
        assertNull(banner.adLayout.getParent());
    }

    @Test
    public void smaatoEmptyAdSpaceFailsWithoutNoFill() {
        // An empty ad id is expected to fail with the no-fill flag false, so a caller can tell
        // this failure from a no-fill.
        AdAdapterBannerSmaato banner = init(new AdAdapterBannerSmaato(), "");
        banner.preloadCacheAd();
        idle();
        assertEquals(AdAdapter.STATE_FAILED, banner.getState());
        assertFalse(banner.isNoFill());
    }

    @Test
    public void smaatoLoadedAdFailsWhenItsTimeToLiveEnds() {
        AdAdapterBannerSmaato banner = init(new AdAdapterBannerSmaato(), "smaato-space");
        banner.preloadCacheAd();
        idle();
        // Moving the clock by BannerView.TTL_MILLIS is expected to turn the loaded ad into failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerView.TTL_MILLIS));
        assertEquals(AdAdapter.STATE_FAILED, banner.getState());
    }

    @Test
    public void admobBidBannerLoadsWithTokenAndDropsResultsAfterDestructCallback() {
        AdAdapterBannerAdmobBid banner = init(new AdAdapterBannerAdmobBid(), "admob-banner");
        banner.preloadCacheAd("bid-token");
        idle();
        assertEquals(AdAdapter.STATE_LOADED, banner.getState());
        banner.swap();
        banner.showCurrentAd();
        assertSame(banner.adView, banner.adViewLayout.getChildAt(0));

        // The second load starts, and destructCallback runs before the looper delivers that load's
        // result. The dropped result leaves the state at loading. Calling idle() first would let
        // the result through.
        banner.preloadCacheAd("next-token");
        banner.destructCallback();
        idle();
        assertEquals(AdAdapter.STATE_LOADING, banner.getState());
    }

    @Test
    public void interstitialShowsAndClosesOnDismissal() {
        AdAdapterInterstitialAdmobBid interstitial = init(new AdAdapterInterstitialAdmobBid(), "admob-interstitial");
        interstitial.preload("bid-token");
        idle();
        assertEquals(AdAdapter.STATE_LOADED, interstitial.getState());
        // show is expected to report showing synchronously, and closed only after the posted
        // dismissal runs.
        interstitial.show();
        assertEquals(AdAdapter.STATE_SHOWING, interstitial.getState());
        idle();
        assertEquals(AdAdapter.STATE_CLOSED, interstitial.getState());
    }

    @Test
    public void interstitialWithoutAdClosesAtOnce() {
        AdAdapterInterstitialAdmobBid interstitial = init(new AdAdapterInterstitialAdmobBid(), "admob-interstitial");
        // With nothing loaded, show is expected to close straight away.
        interstitial.show();
        assertEquals(AdAdapter.STATE_CLOSED, interstitial.getState());
    }

    @Test
    public void rewardedVideoGrantsTheRewardAndReportsItsPrice() {
        AdAdapterVideoAdmob video = init(new AdAdapterVideoAdmob(), "admob-video");
        video.preload();
        idle();
        assertEquals(AdAdapter.STATE_LOADED, video.getState());
        // Clearing the log makes the first Analytics line the one this show writes.
        ShadowLog.clear();
        video.show();
        idle();
        assertEquals(AdAdapter.STATE_REWARD_GOT, video.getState());
        // logEvent writes " key=value" pairs in Bundle key order, so the checks use contains
        // instead of a fixed layout.
        String event = ShadowLog.getLogsForTag(Analytics.TAG).get(0).msg;
        assertTrue(event, event.startsWith("ANA_kAdShowWithPrice"));
        assertTrue(event, event.contains("valueMicros=1500"));
        assertTrue(event, event.contains("adUnitId=admob-video"));
        assertTrue(event, event.contains("fb_encrypted_cpm=AdMob Network_admob-video_USD"));
    }

    @Test
    public void accountTransferExposesItsKeyAndBuilder() {
        assertNotNull(AccountTransfer.CLIENT_KEY);
        // Only the presence of CLIENT_KEY and the runtime type of CLIENT_BUILDER are checked.
        assertTrue(AccountTransfer.CLIENT_BUILDER instanceof mo0);
    }
}
