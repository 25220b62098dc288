/*
 * Builds the banner's view tree in init and attaches it to the activity's content, full width and
 * as tall as its contents. Both preload forms lead to preloadCacheAd. onDestroy detaches the tree
 * before the base class resets the state to none.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A banner: adLayout, at the bottom of the activity, holds adViewBgLayout (the banner over a
 * background image) and adViewLayout (the banner alone). The cached ad loads while the current one
 * shows; swap() exchanges them.
 */
public abstract class AdAdapterBanner extends AdAdapter {
    public FrameLayout adLayout;
    public LinearLayout adViewLayout;
    public LinearLayout adViewBgLayout;

    @Override
    public void init(Activity activity, String prefix, String adId, int adType) {
        super.init(activity, prefix, adId, adType);
        adLayout = new FrameLayout(activity);
        adViewBgLayout = new LinearLayout(activity);
        adViewBgLayout.setGravity(Gravity.CENTER);
        adViewLayout = new LinearLayout(activity);
        adViewLayout.setGravity(Gravity.CENTER);
        // The background layout is added first, so adViewLayout draws above it.
        adLayout.addView(adViewBgLayout);
        adLayout.addView(adViewLayout);
        activity.addContentView(adLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Hides the whole tree, background included. GONE also frees its space in the layout.
     */
    public void hideBanner() {
        adLayout.setVisibility(View.GONE);
    }

    /**
     * A banner goes over the background image when one has been set on adViewBgLayout.
     */
    public boolean isBannerWithBackgroundImage() {
        return adViewBgLayout.getBackground() != null;
    }

    @Override
    public void preload() {
        preloadCacheAd();
    }

    @Override
    public void preload(String token) {
        preloadCacheAd(token);
    }

    public abstract void preloadCacheAd();

    /**
     * Subclasses without token support inherit this fallback, which ignores the token.
     */
    public void preloadCacheAd(String token) {
        preloadCacheAd();
    }

    public abstract void showCurrentAd();

    public abstract void swap();

    @Override
    public void onDestroy() {
        // The null and parent checks let onDestroy run even if init never ran or the tree was
        // already removed.
        if (adLayout != null && adLayout.getParent() != null) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }
        super.onDestroy();
    }
}
