// Stand-in for AppsFlyer's SDK (its attribution service can't be reached here): it keeps the
// listeners, for a test to play the service, and writes events to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;

public class AppsFlyerLib {
    public static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    private AppsFlyerConversionListener mConversionListener;
    private DeepLinkListener mDeepLinkListener;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        mConversionListener = conversionListener;
        return this;
    }

    public void subscribeForDeepLink(DeepLinkListener deepLinkListener) {
        mDeepLinkListener = deepLinkListener;
    }

    public void start(Context context) {
        Log.i(TAG, "start");
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues);
    }

    public AppsFlyerConversionListener getConversionListener() {
        return mConversionListener;
    }

    public DeepLinkListener getDeepLinkListener() {
        return mDeepLinkListener;
    }
}
