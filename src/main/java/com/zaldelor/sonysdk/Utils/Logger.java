package com.zaldelor.sonysdk.Utils;

import android.util.Log;

import java.util.Locale;

/**
 * Logger: writes to android.util.Log under GAME_LOG_TAG the messages at or above its level.
 */
public class Logger implements ILogger {

    private LogLevel logLevel = LogLevel.INFO;
    private boolean isLocked = false;

    /**
     * A locked level no longer changes.
     */
    @Override
    public void setLogLevel(LogLevel level, boolean lock) {
        if (isLocked) {
            return;
        }
        logLevel = level;
        if (lock) {
            lockLogLevel();
        }
    }

    /**
     * Takes the level's name in any case; an unknown name leaves the level as it is.
     */
    @Override
    public void setLogLevelString(String level, boolean lock) {
        try {
            setLogLevel(LogLevel.valueOf(level.toUpperCase(Locale.US)), lock);
        } catch (IllegalArgumentException e) {
            error("Malformed logLevel '%s'", level);
        }
    }

    @Override
    public void verbose(String message, Object... arguments) {
        log(LogLevel.VERBOSE, message, arguments);
    }

    @Override
    public void debug(String message, Object... arguments) {
        log(LogLevel.DEBUG, message, arguments);
    }

    @Override
    public void info(String message, Object... arguments) {
        log(LogLevel.INFO, message, arguments);
    }

    @Override
    public void warn(String message, Object... arguments) {
        log(LogLevel.WARN, message, arguments);
    }

    /**
     * A warning that still shows when only errors or asserts would; SUPRESS silences it too.
     */
    @Override
    public void warnInProduction(String message, Object... arguments) {
        if (logLevel != LogLevel.SUPRESS) {
            Log.w(GameSDKConstants.GAME_LOG_TAG, GameSDKUtil.formatString(message, arguments));
        }
    }

    @Override
    public void error(String message, Object... values) {
        log(LogLevel.ERROR, message, values);
    }

    @Override
    public void Assert(String message, Object... arguments) {
        log(LogLevel.ASSERT, message, arguments);
    }

    @Override
    public void lockLogLevel() {
        isLocked = true;
    }

    private void log(LogLevel level, String message, Object... arguments) {
        if (logLevel.androidLogLevel <= level.androidLogLevel) {
            Log.println(level.androidLogLevel, GameSDKConstants.GAME_LOG_TAG, GameSDKUtil.formatString(message, arguments));
        }
    }
}
