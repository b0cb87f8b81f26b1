/*
 * Writes info and debug messages to the Android log only when the static level is low enough, and
 * never for null messages.
 */
package com.valsavia.yiqidong.server.util;

import android.util.Log;

public class Logger {
    /**
     * Info writes at level 4 or below and debug at 3 or below, so the default of 7 turns both off.
     */
    public static int level = 7;
    private static int levelVerbose = 1;
    private static int levelDebug = 2;
    private static int levelInfo = 3;
    private static int levelWarn = 4;
    private static int levelError = 5;
    private static int levelNone = 6;

    public static void info(String tag, String message) {
        if (message != null && level <= levelWarn) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (message != null && level <= levelInfo) {
            Log.d(tag, message);
        }
    }
}
