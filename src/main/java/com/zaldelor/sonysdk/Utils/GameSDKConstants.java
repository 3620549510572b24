/*
 * Shared constants: the version string returned by GameSDKInstance.version, and the log tag.
 */
package com.zaldelor.sonysdk.Utils;

/**
 * GameSDKConstants
 */
public interface GameSDKConstants {

    String GAME_SDK_VERSION = "0.1.0";
    String GAME_LOG_TAG = "ZaldeLorSonyGameSDK";

}
