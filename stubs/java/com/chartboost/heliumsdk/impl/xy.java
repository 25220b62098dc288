// Stand-in for Play Billing's ProductDetailsResponseListener.
package com.chartboost.heliumsdk.impl;

import java.util.List;

public interface xy {
    void onProductDetailsResponse(ty billingResult, List<wy> productDetailsList);
}
