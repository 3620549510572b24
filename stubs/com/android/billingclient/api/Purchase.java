// Stand-in for the Google Play Billing library (the Play store can't be reached here).
package com.android.billingclient.api;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String mPurchaseToken;
    private final AccountIdentifiers mAccountIdentifiers;

    Purchase(String purchaseToken, String obfuscatedAccountId) {
        mPurchaseToken = purchaseToken;
        mAccountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    /**
     * This stub always gives PURCHASED, while Play Billing can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return mAccountIdentifiers;
    }
}
