// Stand-in for the Play billing client, 1.x API (not served here): receives the products on offer.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetails);
}
