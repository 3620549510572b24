// Stand-in for AppsFlyer's SDK (its attribution service can't be reached here).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
