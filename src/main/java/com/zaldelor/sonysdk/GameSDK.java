package com.zaldelor.sonysdk;

import com.zaldelor.sonysdk.Utils.GameSDKInstance;

/**
 * GameSDK
 */
public class GameSDK {

    private static GameSDKInstance defaultInstance;

    /**
     * The one GameSDKInstance of the process, created on the first call.
     */
    public static synchronized GameSDKInstance getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new GameSDKInstance();
        }
        return defaultInstance;
    }

    public static void onCreate(GameSDKConfig gameSDKConfig) {
        getInstance().onCreate(gameSDKConfig);
    }

}
