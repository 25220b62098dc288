/*
 * Starts the Unity Ads SDK, passing the id list as the game id. Test mode is used when the test
 * manager asks for it.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.AdLogger;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class AdAdapterUnity extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int int_adPlatform, String idList) {
        super.init(activity, int_adPlatform, idList);
        AdLogger.log("【ad】AdAdapterUnity", "int_adPlatform:" + int_adPlatform + ",idList:" + idList);
        boolean isTestMode = TestAdManager.getUnity();
        // The application context is passed rather than the activity. Both initialization
        // callbacks are empty, so neither success nor failure triggers anything here.
        UnityAds.initialize(activity.getApplicationContext(), idList, isTestMode, new IUnityAdsInitializationListener() {

            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
    }
}
