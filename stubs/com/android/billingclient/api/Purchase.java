// Stand-in for the Play billing client, 1.x API (not served here): a bought product. The store stand-in
// never makes one; a test builds one to hand to the app's PurchasesUpdatedListener.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
