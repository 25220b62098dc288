/*
 * Checks that IAPData keeps its unconsumed purchases and last IAP version across instances built
 * on the same application. Also checks that IAPConfig reads the test asset's switches and its
 * Consumable products in file order.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IAPRulesTest {

    @Test
    public void dataKeepsUnconsumedPurchasesAndVersionAcrossInstances() {
        IAPData data = new IAPData(RuntimeEnvironment.getApplication());
        // A fresh store is expected to report "V6" before any version is set.
        assertEquals("V6", data.getLastIAPVersion());
        data.addUnconsumedPurchase("GPA.1");
        data.addUnconsumedPurchase("GPA.2");
        data.setLastIAPVersion("V5");
        data.purchaseConsumed("GPA.1");

        // A second instance proves the values outlive the first object, not just its fields.
        IAPData reloaded = new IAPData(RuntimeEnvironment.getApplication());
        assertFalse(reloaded.isUnconsumedPurchase("GPA.1"));
        assertTrue(reloaded.isUnconsumedPurchase("GPA.2"));
        assertEquals("V5", reloaded.getLastIAPVersion());
    }

    @Test
    public void configReadsSwitchesAndProductsByType() {
        IAPConfig config = new IAPConfig(Robolectric.buildActivity(Activity.class).get());
        assertFalse(config.isNotEnable());
        assertTrue(config.isConsumeAsNonConsume());
        // The expected order follows the file because IAPConfig keeps products in a LinkedHashMap.
        assertEquals(List.of("coins_100", "coins_500", "gems_50"), config.getProductIds(IAPProductType.Consumable));
        assertTrue(config.getProductIds(IAPProductType.Subscribe).isEmpty());
    }

}
