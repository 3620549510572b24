/*
 * Keeps one pending deep link value in the app-private "ZaldeLorSDK" preferences.
 * saveApjDeepLinkVal writes it, and getApjDeepLinkVal reads it once and then clears it.
 */
package com.zaldelor.sonysdk.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * APJLocalStorage
 */
public class APJLocalStorage {

    public static void saveApjDeepLinkVal(Context context, String deeplinkVal) {
        final SharedPreferences pref = context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(APJConstant.PLAYER_PREFS_APJ_DEEPLINK_VAL, deeplinkVal);
        edit.apply();
    }

    /**
     * The value can be read only once: a non-blank value is returned and replaced with an empty
     * string, so a second call returns "". A null, empty or whitespace-only stored value returns
     * "" without writing anything. apply() saves in the background.
     */
    public static String getApjDeepLinkVal(Context context) {
        final SharedPreferences pref = context.getSharedPreferences("ZaldeLorSDK", Context.MODE_PRIVATE);
        String deeplinkVal = pref.getString(APJConstant.PLAYER_PREFS_APJ_DEEPLINK_VAL, "");
        if (APJStringUtil.isNullOrEmpty(deeplinkVal)) {
            return "";
        }

        SharedPreferences.Editor edit = pref.edit();
        edit.putString(APJConstant.PLAYER_PREFS_APJ_DEEPLINK_VAL, "");
        edit.apply();

        return deeplinkVal;
    }

}
