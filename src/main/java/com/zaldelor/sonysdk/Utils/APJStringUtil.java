/*
 * Treats null, empty and whitespace-only strings alike as missing.
 */
package com.zaldelor.sonysdk.Utils;

/**
 * APJStringUtil
 */
public class APJStringUtil {

    public static boolean isNullOrEmpty(String str){
        return str == null || str.trim().isEmpty();
    }

}
