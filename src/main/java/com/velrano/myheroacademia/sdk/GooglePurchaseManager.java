package com.velrano.myheroacademia.sdk;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.garneto.axonlib.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * Google Play purchases of consumable items. The orderInfo of a purchase travels as its
 * obfuscated account id, so a purchase picked up later is still reported with its order.
 */
public class GooglePurchaseManager implements PurchasesUpdatedListener {
    /**
     * Created on the first getInstance call, but init still has to run before startPay, which uses
     * mBillingClient without a null check.
     */
    private static GooglePurchaseManager sInstance;

    public static GooglePurchaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new GooglePurchaseManager();
        }
        return sInstance;
    }

    Activity mActivity;
    SDKCallback mSDKCallback;
    BillingClient mBillingClient;

    public void init(Activity activity, SDKCallback callback) {
        mActivity = activity;
        mSDKCallback = callback;
        // enablePendingPurchases lets a purchase arrive as PENDING; consume skips such purchases
        // until a later query returns them as PURCHASED. Because the listener is this class, the
        // outcome of a launched flow comes back through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The setup result and any disconnect are only logged here; onResume checks isReady before
        // it queries.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d("[google pay]   setup finished " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.e("[google pay]   service disconnected");
            }
        });
    }

    /**
     * Runs in two asynchronous steps: query the product's details, then launch the flow. Success
     * is not reported here but later, by consume.
     */
    public void startPay(final String productId, final String orderInfo) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // An OK response that carries no details also counts as not found. After
                // onDestroy, for example, the query answers with -1, and the host receives "-1
                // product not found: gem_60".
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                        || skuDetailsList == null || skuDetailsList.isEmpty()) {
                    payFail(billingResult, "product not found: " + productId);
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .setObfuscatedAccountId(orderInfo)
                        .build();
                BillingResult launchResult = mBillingClient.launchBillingFlow(mActivity, flowParams);
                // Only a failed launch is reported here; the user's outcome arrives later through
                // onPurchasesUpdated.
                if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    payFail(launchResult, "launch failed");
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK response with a null list falls to the failure branch as well. In SDKManagerTest
        // the first pay is never completed, and it is reported as "1  purchase not completed".
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                consume(purchase);
            }
        } else {
            payFail(billingResult, "purchase not completed");
        }
    }

    /**
     * Picks up purchases that were paid but not consumed, as after a crash during a purchase.
     */
    public void onResume() {
        // Before init, or while the connection is not ready, a resume does nothing.
        if (mBillingClient == null || !mBillingClient.isReady()) {
            return;
        }
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // A failed query is dropped without calling payFail.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // A consumed item is no longer owned, so the next resume will not find it
                    // again; this is why the test sees order-3 reported once across two resumes.
                    for (Purchase purchase : purchases) {
                        consume(purchase);
                    }
                }
            }
        });
    }

    public void onDestroy() {
        if (mBillingClient != null) {
            // Further billing calls fail after this; a later startPay is reported with code -1 as
            // product not found.
            mBillingClient.endConnection();
        }
    }

    /**
     * Only a purchased item is consumed; a pending one waits for a later onResume.
     */
    private void consume(final Purchase purchase) {
        // Purchases in any other state, such as PENDING, return here without any report.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    payFail(billingResult, "consume failed");
                } else if (mSDKCallback != null) {
                    // The orderInfo comes from the purchase record, not from startPay's arguments,
                    // which is what lets onResume report purchases it found after a restart.
                    mSDKCallback.onPaySuccess(purchase.getAccountIdentifiers().getObfuscatedAccountId());
                }
            }
        });
    }

    private void payFail(BillingResult billingResult, String msg) {
        LogUtils.e("[google pay]   " + msg + " " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        if (mSDKCallback != null) {
            // Reports the response code, two spaces, then msg, for example "-1  product not found:
            // gem_60"; the debug message goes only to the log.
            mSDKCallback.onPayFail(billingResult.getResponseCode() + "  " + msg);
        }
    }
}
