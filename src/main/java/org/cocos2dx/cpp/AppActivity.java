/*
 * Hooks the IAP singleton into the activity lifecycle. Set-up runs after super.onCreate and the
 * resume notice after super.onResume. Teardown runs before super.onDestroy, so IAP shuts down
 * before the framework finishes destroying the activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.belvalix.iap.IAPUtils;

/**
 * The game's activity: it starts the IAP layer and passes its lifecycle on.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAPUtils.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IAPUtils.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        IAPUtils.getInstance().onDestroy();
        super.onDestroy();
    }
}
