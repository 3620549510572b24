// Stand-in for AppsFlyer's SDK (its attribution service can't be reached here).
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }

    public enum Error { TIMEOUT, NETWORK, UNEXPECTED }

    private final Status mStatus;
    private final DeepLink mDeepLink;
    private final Error mError;

    public DeepLinkResult(Status status, DeepLink deepLink, Error error) {
        mStatus = status;
        mDeepLink = deepLink;
        mError = error;
    }

    public Status getStatus() {
        return mStatus;
    }

    public DeepLink getDeepLink() {
        return mDeepLink;
    }

    public Error getError() {
        return mError;
    }
}
