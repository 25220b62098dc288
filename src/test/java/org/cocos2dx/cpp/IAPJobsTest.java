/*
 * Drives the app's in-app purchase jobs under Robolectric the way the game does. A test primes the
 * qy store, launches AppActivity or NoConfigActivity, and calls IAPJniHelper as native code would.
 * It then compares the native callbacks that ShadowIAPJniHelper records into nativeCalls. qy posts
 * every answer to the main looper, so launch and purchase idle that looper before a test asserts.
 * The store, its counters and the recorded calls are static and outlive a test, so setUp resets qy
 * and clears nativeCalls before adding the two products every test starts with.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPJniHelper;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.worker.IAPWorkerV6;
import com.chartboost.heliumsdk.impl.qy;

import org.cocos2dx.lib.ShadowIAPJniHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The IAP jobs, started as the app starts them: AppActivity launched, native code calling IAPJniHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class IAPJobsTest {

    /** An install without iap_config.json. */
    public static class NoConfigActivity extends AppActivity {
        @Override
        public AssetManager getAssets() {
            // Resources.getSystem() holds only framework assets, so the app's iap_config.json
            // cannot be opened through this activity.
            return Resources.getSystem().getAssets();
        }
    }

    private final List<String> nativeCalls = ShadowIAPJniHelper.calls;

    @Before
    public void setUp() {
        // Reset must come first because qy's catalog, purchases and counters are static; products
        // go in before any launch so that the first product query finds them.
        qy.reset();
        nativeCalls.clear();
        IAPLogger.setIsEnable(true);
        qy.addProduct("coins_100", "100 Coins", "A bag of coins", "$0.99");
        qy.addProduct("coins_500", "500 Coins", "A chest of coins", "$3.99");
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, which is where qy delivers its answers; a
        // task posted with a delay waits for idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends AppActivity> ActivityController<T> launch(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        idle();
        return controller;
    }

    private static IAPData data() {
        return new IAPData(RuntimeEnvironment.getApplication());
    }

    private void purchase(String productId) {
        // The idle lets the billing flow's posted result reach its listener before the caller
        // asserts.
        IAPJniHelper.purchase(productId);
        idle();
    }

    @Test
    public void launchSyncsProductsAndGivesTheirInfo() throws Exception {
        launch(AppActivity.class);
        assertTrue(nativeCalls.contains("nativeOnProductInfoSyncFinished()"));
        JSONObject info = new JSONObject(IAPJniHelper.getProductInfoJsonString("coins_500"));
        assertEquals("coins_500", info.getString("productId"));
        assertEquals("500 Coins", info.getString("name"));
        assertEquals("A chest of coins", info.getString("desc"));
        assertEquals("$3.99", info.getString("displayPrice"));
    }

    @Test
    public void storeWithoutProductDetailsSwitchesToV5AndStoresIt() throws Exception {
        // qy's c now answers FEATURE_NOT_SUPPORTED for every feature; the test expects the app to
        // fall back to V5, store that choice and still load product info.
        qy.setFeatureSupported(false);
        launch(AppActivity.class);
        assertEquals("V5", data().getLastIAPVersion());
        assertTrue(nativeCalls.contains("nativeOnProductInfoSyncFinished()"));
        JSONObject info = new JSONObject(IAPJniHelper.getProductInfoJsonString("coins_100"));
        assertEquals("100 Coins", info.getString("name"));
        assertEquals("$0.99", info.getString("displayPrice"));
    }

    @Test
    public void unpaidPurchaseFails() {
        launch(AppActivity.class);
        nativeCalls.clear();
        purchase("coins_100");
        // With no purchase state set, qy's e posts USER_CANCELED with the message User canceled
        // and a null list. ty's toString turns that into Response Code: 1, Debug Message: User
        // canceled, and the product id part comes back empty.
        assertEquals(List.of("nativeOnProductPurchaseFail(, Response Code: 1, Debug Message: User canceled)"), nativeCalls);
    }

    @Test
    public void paidPurchaseIsGrantedOnceAndConsumed() {
        qy.setPurchaseState(qy.PURCHASED);
        ActivityController<AppActivity> controller = launch(AppActivity.class);
        nativeCalls.clear();
        purchase("coins_100");
        assertEquals(List.of("nativeOnProductPurchaseSuccess(coins_100)"), nativeCalls);
        // An empty string rather than the null default shows the key was written and then emptied.
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Cocos2dxPrefsFileIAP", 0).getString("unconsumed_purchases", null));
        // The purchase flow's own resume, then a later one: the consumed purchase is not owned any more.
        controller.pause().resume().pause().resume();
        idle();
        // A consumed purchase has left qy's owned map, so the later resumes find nothing new and
        // the success count stays at one.
        assertEquals(1, nativeCalls.stream().filter(c -> c.startsWith("nativeOnProductPurchaseSuccess")).count());
    }

    @Test
    public void pendingPurchaseFailsAndIsNotGranted() {
        // qy.buy keeps a PENDING purchase out of owned, so no later query returns it either.
        qy.setPurchaseState(qy.PENDING);
        launch(AppActivity.class);
        nativeCalls.clear();
        purchase("coins_500");
        assertEquals(1, nativeCalls.size());
        assertTrue(nativeCalls.get(0).startsWith("nativeOnProductPurchaseFail(coins_500, Purchase is pending"));
    }

    @Test
    public void purchaseBeforeTheStoreAnswersFails() {
        // Only create() runs and the looper is never idled, so anything qy posts stays queued. The
        // store has therefore not answered when purchase runs, and the failure must come at once.
        Robolectric.buildActivity(AppActivity.class).create();
        IAPJniHelper.purchase("coins_100");
        assertEquals(List.of("nativeOnProductPurchaseFail(coins_100, IAP is not ready, please try again later.)"), nativeCalls);
    }

    @Test
    public void withoutConfigIapIsDisabled() {
        launch(NoConfigActivity.class);
        purchase("coins_100");
        assertEquals(List.of("nativeOnProductPurchaseFail(coins_100, IAP is not enabled.)"), nativeCalls);
        assertEquals(0, qy.connections);
    }

    @Test
    public void resumeGrantsAnOwnedPurchaseOnce() {
        ActivityController<AppActivity> controller = launch(AppActivity.class);
        // The purchase is bought outside any billing flow, so only a query on resume can find it;
        // the second pause and resume must not grant it again.
        qy.buy("coins_500", qy.PURCHASED);
        controller.pause().resume();
        idle();
        controller.pause().resume();
        idle();
        assertEquals(1, nativeCalls.stream().filter(c -> c.equals("nativeOnProductPurchaseSuccess(coins_500)")).count());
    }

    @Test
    public void purchaseAlreadyRecordedIsNotGrantedAgain() {
        Purchase purchase = qy.buy("coins_100", qy.PURCHASED);
        data().addUnconsumedPurchase(purchase.a());
        launch(AppActivity.class);
        assertFalse(nativeCalls.stream().anyMatch(c -> c.startsWith("nativeOnProductPurchaseSuccess")));
    }

    @Test
    public void restoreSyncsPurchaseHistory() {
        qy.buy("coins_100", qy.PURCHASED);
        launch(AppActivity.class);
        assertTrue(nativeCalls.contains("nativeSyncPurchasedProducts([\"coins_100\"])"));
    }

    @Test
    public void logSwitchTurnsIapLogOffAndOn() {
        IAPJniHelper.setLogMode(false);
        launch(AppActivity.class);
        assertTrue(ShadowLog.getLogsForTag("IAPWorker").isEmpty());
        IAPJniHelper.setLogMode(true);
        purchase("coins_100");
        assertFalse(ShadowLog.getLogsForTag("IAPWorkerV6").isEmpty());
    }

    @Test
    public void failedSetupReconnectsAndDestroyEndsTheConnection() {
        // Trace: launch makes one j call, which answers SERVICE_UNAVAILABLE without connecting
        // (connections 1, open 0). The delayed retry then connects (connections 2, open 1), and
        // destroy ends that connection (open 0).
        qy.failSetups(1);
        ActivityController<AppActivity> controller = launch(AppActivity.class);
        // The reconnect waits a second on the main looper instead of blocking it.
        assertEquals(1, qy.connections);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, qy.connections);
        assertEquals(1, qy.openConnections);
        controller.pause().stop().destroy();
        assertEquals(0, qy.openConnections);
    }

    @Test
    public void productsMissingFromTheFirstAnswerLoadOnALaterQuery() {
        for (boolean productDetails : new boolean[] {true, false}) {
            // Reset empties the catalog that setUp filled, so the launch's product query finds
            // nothing and the sync cannot finish.
            qy.reset();
            qy.setFeatureSupported(productDetails);
            nativeCalls.clear();
            launch(AppActivity.class);
            assertFalse(nativeCalls.contains("nativeOnProductInfoSyncFinished()"));
            qy.addProduct("coins_100", "100 Coins", "A bag of coins", "$0.99");
            // The product exists only after launch, so the sync finishing now shows that the
            // purchase started a fresh query.
            purchase("coins_100");
            assertTrue(nativeCalls.contains("nativeOnProductInfoSyncFinished()"));
        }
    }

    @Test
    public void configWithoutConsumablesQueriesNoProducts() {
        AppActivity activity = launch(NoConfigActivity.class).get();
        // The config comes from NoConfigActivity, whose assets lack iap_config.json, and
        // queryProducts must then start no sync at all.
        IAPWorkerV6 worker = new IAPWorkerV6(activity, null, data(), new IAPConfig(activity));
        worker.queryProducts();
        assertFalse(worker.isProductSyncing);
        assertFalse(worker.isProductSyncFinished);
    }
}
