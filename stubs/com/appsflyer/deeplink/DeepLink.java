// Stand-in for AppsFlyer's SDK (its attribution service can't be reached here).
package com.appsflyer.deeplink;

import java.util.Map;

public class DeepLink {
    private final Map<String, String> mValues;

    public DeepLink(Map<String, String> values) {
        mValues = values;
    }

    public String getStringValue(String key) {
        return mValues.get(key);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
