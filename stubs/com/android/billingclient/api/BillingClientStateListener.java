// Stand-in for the Play billing client, 1.x API (not served here): told when the store connection is up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
