/*
 * Holds the settings the SDK starts with and checks them before use. The constructor runs init,
 * which also sets the level of the shared logger, so building a config changes logging for every
 * class that gets its logger from GameSDKFactory. GameSDKInstance.onCreate keeps the config only
 * if isGameSDKConfigValid passes. That check looks at gameId, then environment, then context and
 * the INTERNET permission, and stops at the first failure.
 */
package com.zaldelor.sonysdk;

import android.Manifest;
import android.content.Context;

import com.zaldelor.sonysdk.Utils.GameSDKFactory;
import com.zaldelor.sonysdk.Utils.GameSDKUtil;
import com.zaldelor.sonysdk.Utils.ILogger;
import com.zaldelor.sonysdk.Utils.LogLevel;

/**
 * GameSDKConfig
 */
public class GameSDKConfig {

    public Context context;
    public String gameId;
    public String environment;

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public ILogger logger;

    public String gameCSURL;

    public GameSDKConfig(Context context, String gameId, String environment){
        this.init(context, gameId, environment);
    }

    /**
     * Only the production environment suppresses logs and passes true as the lock flag. Any other
     * value, including null or an unknown string, gets INFO with no lock. The application context
     * is stored instead of the one given, and a null context stays null.
     */
    public final void init(Context context, String gameId, String environment){
        this.logger = GameSDKFactory.getLogger();

        LogLevel logLevel = LogLevel.INFO;
        if(ENVIRONMENT_PRODUCTION.equals(environment)){
            logLevel = LogLevel.SUPRESS;
        }

        this.logger.setLogLevel(logLevel, ENVIRONMENT_PRODUCTION.equals(environment));

        this.context = context != null ? context.getApplicationContext() : context;
        this.gameId = gameId;
        this.environment = environment;
    }

    /**
     * Each stage resets the counter and returns false at once if it stayed at zero, so only the
     * first problem is logged. For example, a whitespace-only gameId logs "Missing gameId" and
     * never reaches the environment check. The environment must match one of the two constants
     * exactly, including case.
     */
    public boolean isGameSDKConfigValid() {
        int validations = 0;

        if (GameSDKUtil.isNullOrEmpty(this.gameId)) {
            this.logger.error("Missing gameId");
        } else {
            validations++;
        }

        if(validations < 1){
            return false;
        }

        validations = 0;
        if (GameSDKUtil.isNullOrEmpty(this.environment)) {
            this.logger.error("Missing environment");
        } else if (this.environment.equals(ENVIRONMENT_SANDBOX)) {
            this.logger.warnInProduction(
                    "SANDBOX: GameSDK is running in Sandbox mode. Use this setting for testing. Don't forget to set environment to `production` before publishing!");
            validations++;
        } else if (this.environment.equals(ENVIRONMENT_PRODUCTION)) {
            this.logger.warnInProduction(
                    "PRODUCTION: GameSDK is running in Production mode. Use this setting only for the build that you want to publish. Set the environment to `sandbox` if you want to test your app!");
            validations++;
        } else {
            this.logger.error("Unknown environment '%s'", this.environment);
        }

        if(validations < 1){
            return false;
        }

        validations = 0;
        if (this.context == null) {
            this.logger.error("Missing context");
        } else if (GameSDKUtil.checkPermission(context, Manifest.permission.INTERNET)) {
            validations++;
        } else {
            this.logger.error("Missing permission");
        }

        return (validations > 0);
    }

}
