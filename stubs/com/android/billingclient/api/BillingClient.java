// Stand-in for the Google Play Billing library (the Play store can't be reached here). It answers
// unpaid: a purchase flow ends cancelled and nothing is owned, unless a test calls
// completeNextPurchase or addOwnedPurchase. Answers come at once, on the caller's thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> sOwned = new ArrayList<>();
    private static boolean sCompleteNextPurchase;

    /**
     * For a test only: the next purchase flow is paid.
     */
    public static void completeNextPurchase() {
        sCompleteNextPurchase = true;
    }

    /**
     * For a test only: a paid purchase that its app has not consumed yet.
     */
    public static void addOwnedPurchase(String obfuscatedAccountId) {
        sOwned.add(new Purchase(UUID.randomUUID().toString(), obfuscatedAccountId));
    }

    /**
     * The context goes unused in this stub, while Play Billing needs it to reach the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub builds without a listener or enablePendingPurchases, unlike Play Billing,
         * whose build throws when either is missing.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return mReady;
    }

    public void endConnection() {
        mReady = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!mReady) {
            listener.onSkuDetailsResponse(disconnected(), Collections.<SkuDetails>emptyList());
            return;
        }
        // This stub gives one empty SkuDetails per SKU asked for, known or not, while Play Billing
        // returns details only for products that exist.
        List<SkuDetails> details = new ArrayList<>();
        for (int i = 0; i < params.mSkus.size(); i++) {
            details.add(new SkuDetails());
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return disconnected();
        }
        if (!sCompleteNextPurchase) {
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "user canceled"), null);
        } else {
            sCompleteNextPurchase = false;
            Purchase purchase = new Purchase(UUID.randomUUID().toString(), params.mObfuscatedAccountId);
            sOwned.add(purchase);
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!mReady) {
            listener.onConsumeResponse(disconnected(), params.mPurchaseToken);
            return;
        }
        for (Purchase purchase : sOwned) {
            if (purchase.getPurchaseToken().equals(params.mPurchaseToken)) {
                sOwned.remove(purchase);
                listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.mPurchaseToken);
                return;
            }
        }
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"), params.mPurchaseToken);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!mReady) {
            listener.onQueryPurchasesResponse(disconnected(), Collections.<Purchase>emptyList());
            return;
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(sOwned));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected");
    }
}
