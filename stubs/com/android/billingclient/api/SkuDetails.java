// Stand-in for the Google Play Billing library (the Play store can't be reached here): one a
// product asked for.
package com.android.billingclient.api;

public class SkuDetails {
    SkuDetails() {
    }
}
