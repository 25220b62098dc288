// Stand-in for Smaato's BannerView: a load answers on the main looper (INVALID_REQUEST for an empty
// ad space, else loaded), and a loaded ad expires after TTL_MILLIS.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;

import java.util.function.Consumer;

public class BannerView extends FrameLayout {
    public static final long TTL_MILLIS = 5 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable expire = () -> report(listener -> listener.onAdTTLExpired(this));
    private EventListener eventListener;
    private AutoReloadInterval autoReloadInterval = AutoReloadInterval.DEFAULT;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAutoReloadInterval(AutoReloadInterval autoReloadInterval) {
        // The interval is stored but never read, so no automatic reload happens, unlike Smaato's
        // view.
        this.autoReloadInterval = autoReloadInterval;
    }

    private void report(Consumer<EventListener> event) {
        if (eventListener != null) {
            event.accept(eventListener);
        }
    }

    public void loadAd(String adSpaceId, BannerAdSize bannerAdSize) {
        handler.removeCallbacks(expire);
        // Nothing is fetched: only an empty or null ad space id fails, and impressions or clicks
        // are never reported.
        handler.post(() -> {
            if (adSpaceId == null || adSpaceId.isEmpty()) {
                report(listener -> listener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST));
            } else {
                report(listener -> listener.onAdLoaded(this));
                handler.postDelayed(expire, TTL_MILLIS);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacks(expire);
        eventListener = null;
    }

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }
}
