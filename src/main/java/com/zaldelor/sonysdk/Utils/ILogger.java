/*
 * Logging contract handed out by GameSDKFactory. Each message method takes a format string plus
 * arguments. setLogLevel also takes a lock flag, which GameSDKConfig passes as true only for the
 * production environment.
 */
package com.zaldelor.sonysdk.Utils;

/**
 * ILogger
 */
public interface ILogger {

    void setLogLevel(LogLevel level, boolean lock);
    void setLogLevelString(String level, boolean lock);
    void verbose(String message, Object... arguments);
    void debug(String message, Object... arguments);
    void info(String message, Object... arguments);
    void warn(String message, Object... arguments);
    void warnInProduction(String message, Object... arguments);
    void error(String message, Object... values);
    void Assert(String message, Object... arguments);
    void lockLogLevel();
}
