package com.zaldelor.sonysdk.Utils;

/**
 * APJConstant
 */
public class APJConstant {

    /**
     * Key under which APJLocalStorage keeps the pending deep link value in the "ZaldeLorSDK"
     * preferences.
     */
    public static final String PLAYER_PREFS_APJ_DEEPLINK_VAL = "SonyOneLinkApjDeepLinkVal";

}
