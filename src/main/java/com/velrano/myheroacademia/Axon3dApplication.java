/*
 * Starts the app's outside services once per process: after the base setup it turns on Firebase
 * crash reporting, then builds the game SDK config and sets up Zendesk support with an anonymous
 * user, then AppsFlyer attribution and deep linking. AppsFlyer attribution callbacks copy each
 * key/value map into a JSON object and write it to a file under the writable path. A found deep
 * link's apj_deeplink value goes to local storage. The deep link listener is subscribed before
 * AppsFlyer is initialised and started.
 */
package com.velrano.myheroacademia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaldelor.sonysdk.GameSDK;
import com.zaldelor.sonysdk.GameSDKConfig;
import com.zaldelor.sonysdk.Utils.APJLocalStorage;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garneto.axonlib.AxonUtils;
import com.garneto.axonlib.LogUtils;
import com.garneto.axonlib.base.AxonApplication;

import java.util.Map;

import org.json.JSONObject;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

public class Axon3dApplication extends AxonApplication
{

    @Override
    public void onCreate()
    {
        // Runs the base application setup before any service below is started.
        super.onCreate();

        // Init your firebase tools
        FirebaseApp.initializeApp(getApplicationContext());
        // Turns collection on in code, so crash reports are sent whatever the manifest default is.
        FirebaseCrashlytics
                .getInstance()
                .setCrashlyticsCollectionEnabled(true);

        initGameSDK();
    }


    void initGameSDK() {
        // Both values come from string resources, so a missing resource fails app startup.
        final String gameId = getString(R.string.GAME_ID);

        final String myGameCSURL = getString(R.string.GAME_CS_URL);

        LogUtils.d("gameId:" + gameId + ",myGameCSURL:" + myGameCSURL);

        // The environment is fixed to "production" for every build.
        final GameSDKConfig gameSDKConfig = new GameSDKConfig(this, gameId, "production");
        // Set before GameSDK.onCreate so the support URL is part of the config the SDK receives.
        gameSDKConfig.gameCSURL = myGameCSURL;

        //Init your GameSDK
        GameSDK.onCreate(gameSDKConfig);

        //Init zendesk from string resources
        Zendesk.INSTANCE.init(this, getString(R.string.ZENDESK_URL), getString(R.string.ZENDESK_APP_ID), getString(R.string.ZENDESK_CLIENT_ID));
        //Use an AnonymousIdentity
        Identity identity = new AnonymousIdentity.Builder().build();
        // An anonymous identity sends no name or email with support requests.
        Zendesk.INSTANCE.setIdentity(identity);

        // Support is built on the Zendesk instance, so it has to follow the init above.
        Support.INSTANCE.init(Zendesk.INSTANCE);

        //Write AppsFlyer attribution data to files in the writable path
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Each attribute is copied as-is; for example {af_status: Organic} becomes
                // {"af_status":"Organic"} in appsflyer_launch_record.
                JSONObject launchRecordJson = new JSONObject();
                // Any failure while building or saving is swallowed, so no record is written and
                // nothing is logged.
                try {
                    for (String attrName : conversionData.keySet()) {
                        LogUtils.d("af attribute: " + attrName + " = " + conversionData.get(attrName));
                        launchRecordJson.put(attrName, conversionData.get(attrName));
                    }
                    AxonUtils.saveStringByPath(AxonUtils.getAxonWritablePath()+"/appsflyer_launch_record", launchRecordJson.toString());
                } catch (Exception e) {

                }
            }

            // A failed first attribution is ignored and no launch record file is written.
            @Override
            public void onConversionDataFail(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Same steps as the first attribution, but written to its own file so the launch
                // record is left alone.
                JSONObject relaunchRecordJson = new JSONObject();
                try {
                    for (String attrName : conversionData.keySet()) {
                        LogUtils.d("af re-attribute: " + attrName + " = " + conversionData.get(attrName));
                        relaunchRecordJson.put(attrName, conversionData.get(attrName));
                    }
                    AxonUtils.saveStringByPath(AxonUtils.getAxonWritablePath()+"/appsflyer_reattribution_record", relaunchRecordJson.toString());
                } catch (Exception e) {

                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        };
        //Register deeplink listener and save the apj_deeplink value to local storage.
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                // Three outcomes: FOUND reads the link, NOT_FOUND only logs, and any other status
                // logs the error.
                DeepLinkResult.Status dplStatus = deepLinkResult.getStatus();
                if(dplStatus == DeepLinkResult.Status.FOUND) {
                    LogUtils.d("Deep link found");
                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                    // A FOUND result can still carry no link object, in which case nothing is
                    // stored.
                    if (deepLinkObj != null) {
                        try {
                            LogUtils.d("The deepLinkObj: " + deepLinkObj.toString());
                            // A failure while reading the custom parameter falls into the catch
                            // below and is only logged.
                            String myDeeplinkStr = deepLinkObj.getStringValue("apj_deeplink");
                            LogUtils.d("The DeepLink will route to myDeeplinkStr: "+myDeeplinkStr);
                            // Only a non-null, non-empty value is saved; otherwise local storage
                            // is not touched.
                            if(myDeeplinkStr!=null && !myDeeplinkStr.equals("")) {
                                APJLocalStorage.saveApjDeepLinkVal(gameSDKConfig.context, myDeeplinkStr);
                            }
                        }
                        catch (Exception e) {
                            LogUtils.d("Custom param apj_deeplink was not found in DeepLink data");
                        }
                    }
                }
                else if(dplStatus == DeepLinkResult.Status.NOT_FOUND) {
                    LogUtils.d("Deep link not found");
                }
                else {
                    LogUtils.d("There was an error getting Deep Link data: " + deepLinkResult.getError().toString());
                }
            }

        });
        //Init AppsFlyerLib Appsflyer SDK
        AppsFlyerLib.getInstance().init(this.getString(R.string.APPSFLYER_DEV_KEY), conversionListener, this);
        // Started after init so the listener and dev key given above are in place.
        AppsFlyerLib.getInstance().start(this);

        // Registered last, once every service above has been set up.
        registerActivityLifecycleCallbacks(new GameSDKLifecycleCallbacks());
    }

    /**
     * Every callback is empty, so activity changes pass through with no action.
     */
    private static final class GameSDKLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
