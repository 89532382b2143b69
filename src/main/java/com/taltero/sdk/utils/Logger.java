/*
 * Routes SDK log output to android.util.Log under a single taltero tag, putting the caller's tag
 * in front of each message. A global switch and a numeric level, both static and shared by all
 * callers, decide what is written. Errors need a level above 0, warnings need at least 2, and
 * debug needs at least 3.
 */
package com.taltero.sdk.utils;

import android.util.Log;

public class Logger {

    public static final int ERROR_LEVEL = 1;
    public static final int WARNING_LEVEL = 2;
    public static final int DEBUG_LEVEL = 3;
    /**
     * Starts at 4, above DEBUG_LEVEL, so every kind of message logs by default. A level of 0 or
     * below silences errors too.
     */
    private static int level = 4;
    private static boolean enabled = true;

    public Logger() {}


    public static void setIsEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void debug(String tag, String message) {
        if (enabled && level >= DEBUG_LEVEL) {
            Log.d("taltero", tag + ": " + message);
        }

    }

    public static void error(String tag, String message) {
        if (enabled && level > 0) {
            Log.e("taltero", tag + ": " + message);
        }

    }

    public static void warning(String tag, String message) {
        if (enabled && level >= WARNING_LEVEL) {
            Log.w("taltero", tag + ": " + message);
        }

    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (enabled && level >= DEBUG_LEVEL) {
            Log.d("taltero", tag + ": " + message, throwable);
        }

    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled && level > 0) {
            Log.e("taltero", tag + ": " + message, throwable);
        }

    }

    public static void warning(String tag, String message, Throwable throwable) {
        if (enabled && level >= WARNING_LEVEL) {
            Log.w("taltero", tag + ": " + message, throwable);
        }

    }
}
