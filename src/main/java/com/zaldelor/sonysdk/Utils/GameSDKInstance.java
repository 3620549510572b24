/*
 * Entry point the host app calls into. onCreate checks a GameSDKConfig and, only if it passes,
 * stores it together with the shared logger and a Firebase Analytics instance for its context. The
 * tracking, support and deep link methods then read those fields, so they rely on onCreate having
 * succeeded first. Each event is written to the shared logger before it is sent to Firebase
 * Analytics or AppsFlyer.
 */
package com.zaldelor.sonysdk.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaldelor.sonysdk.GameSDKConfig;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * GameSDKInstance
 */
public class GameSDKInstance {

    public GameSDKConfig config;
    public ILogger logger;
    public FirebaseAnalytics analytics;

    /**
     * A null or invalid config leaves every field untouched, so the result of an earlier
     * successful setup stays in place.
     */
    public void onCreate(GameSDKConfig config) {
        if (config == null) {
            GameSDKFactory.getLogger().error("GameSDKConfig is missing");
            return;
        }

        if(!config.isGameSDKConfigValid()){
            GameSDKFactory.getLogger().error("GameSDKConfig init failed");
            return;
        }

        this.config = config;
        this.logger = GameSDKFactory.getLogger();
        this.analytics = FirebaseAnalytics.getInstance(config.context);
    }

    /**
     * Blank names, including whitespace-only ones, are rejected before anything is logged or sent.
     * eventValues is not checked and goes to both the log line and logEvent as given.
     */
    public void firebaseTrackEvent(String eventName, Bundle eventValues) {
        if (GameSDKUtil.isNullOrEmpty(eventName)) {
            this.logger.error("Firebase Tracking Event Error- eventName is missing");
            return;
        }


        this.logger.info("Firebase Tracking Event- eventName=%s,eventValues=%s", eventName, eventValues);

        this.analytics.logEvent(eventName, eventValues);
    }

    public void appsflyerTrackEvent(String eventName, Map<String, Object> eventValues) {
        if (GameSDKUtil.isNullOrEmpty(eventName)) {
            this.logger.error("AppsFlyer Tracking Event Error- eventName is missing");
            return;
        }


        this.logger.info("AppsFlyer Tracking Event- eventName=%s,eventValues=%s", eventName, eventValues);

        // Uses the application context stored in the config, not an activity.
        AppsFlyerLib.getInstance().logEvent(this.config.context, eventName, eventValues);
    }

    public String version() {
        return GameSDKConstants.GAME_SDK_VERSION;
    }

    public void openCustomerSupportCenter(Activity activity) {
        if (activity == null) {
            this.logger.error("openCustomerSupportCenter - current activity is missing");
            return;
        }

        this.logger.info("openCustomerSupportCenter");

        // gameCSURL is opened as given with a view intent, and the system chooses the app that
        // handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.config.gameCSURL)));
    }

    public void openZendeskWebURL(String zDSubject,
                                  String zDTitle,
                                  String zDTagList,
                                  String zdGroupId,
                                  Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support-center.example/hc/en-us")));
    }

    /**
     * Passes through to the read-once storage, so the value is cleared once this call returns it.
     */
    public String getApjDeepLinkVal() {
        return APJLocalStorage.getApjDeepLinkVal(this.config.context);
    }

    public void onResume(){
    }

    public void onPause(){
    }
}
