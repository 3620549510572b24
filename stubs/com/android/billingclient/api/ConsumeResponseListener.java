// Stand-in for the Google Play Billing library (the Play store can't be reached here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
