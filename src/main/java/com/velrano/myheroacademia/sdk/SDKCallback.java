package com.velrano.myheroacademia.sdk;

/**
 * Results of SDKManager's logins and of GooglePurchaseManager's purchases, reported to the host.
 */
public interface SDKCallback {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail(String msg);

    void onLogout();

    /**
     * orderInfo is the one given to SDKManager.pay for the purchase, consumed before this call.
     */
    void onPaySuccess(String orderInfo);

    void onPayFail(String msg);
}
