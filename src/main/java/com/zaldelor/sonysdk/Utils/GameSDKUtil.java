/*
 * Static helpers for permission checks, blank-string tests and formatting with a fixed locale.
 */
package com.zaldelor.sonysdk.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * GameSDKUtil
 */
public class GameSDKUtil {

    /**
     * Any exception from the check is logged at debug level and treated as not granted, so callers
     * only get true or false.
     */
    public static boolean checkPermission(Context context, String permission){
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e){
            GameSDKFactory.getLogger().debug("Unable to check permission '%s' with message (%s)", permission, e.getMessage());
            return false;
        }
    }

    public static boolean isNullOrEmpty(String str){
        return str == null || str.trim().isEmpty();
    }

    /**
     * Locale.US keeps numbers formatted the same on every device, so 1.5 never becomes 1,5.
     */
    public static String formatString(String format, Object... args){
        return String.format(Locale.US, format, args);
    }

}
