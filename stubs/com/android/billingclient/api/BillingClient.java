// Stand-in for the Play billing client, 1.x API (not served here): a store that connects, offers no
// products, answers every purchase unpaid (USER_CANCELED) and has an empty purchase history.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class BillingClient {

    /** Response codes the store answers with. */
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** Product types. */
    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private final Handler handler;
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        // Answers arrive later on the main thread, as the store's do.
        this.handler = new Handler(context.getMainLooper());
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<SkuDetails>()));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Nothing is paid here: the purchase comes back cancelled.
        handler.post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.USER_CANCELED;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        handler.post(() -> listener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<Purchase>()));
    }

    public void endConnection() {
        // Answers not yet delivered are dropped.
        handler.removeCallbacksAndMessages(null);
    }
}
