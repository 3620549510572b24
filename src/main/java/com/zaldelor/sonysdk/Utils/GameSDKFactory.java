/*
 * Returns whatever logger the public field holds, creating one only when the field is null.
 */
package com.zaldelor.sonysdk.Utils;

/**
 * GameSDKFactory
 */
public class GameSDKFactory {

    public static ILogger logger;
    public static ILogger getLogger(){
        if(logger == null){
            logger = new Logger();
        }
        return logger;
    }

}
