/*
 * Wraps Android's Log with one fixed tag and a switch per level. The plain methods log a message
 * as one entry, while the f-prefixed methods go through fullLog, which splits long text into
 * chunks of 3072 characters and writes each as its own entry. show maps the level constant onto
 * the matching Log call.
 */
package com.bz.online.game.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "bazhang";

    /**
     * All four flags are constants set to true. Setting one to false silences both the plain and
     * the f-prefixed method for that level.
     */
    private static final boolean isOpenDebug = true;
    private static final boolean isOpenInfo = true;
    private static final boolean isOpenWarn = true;
    private static final boolean isOpenError = true;


    public static void d(String log) {
        if (isOpenDebug) {
            Log.d(TAG, log);
        }
    }

    public static void i(String log) {
        if (isOpenInfo) {
            Log.i(TAG, log);
        }
    }

    public static void w(String log) {
        if (isOpenWarn) {
            Log.w(TAG, log);
        }
    }

    public static void e(String log) {
        if (isOpenError) {
            Log.e(TAG, log);
        }
    }

    public static void fd(String log) {
        if (isOpenDebug) {
            fullLog(LogUtil.TAG, log, Log.DEBUG);
        }
    }

    public static void fi(String log) {
        if (isOpenInfo) {
            fullLog(LogUtil.TAG, log, Log.INFO);
        }
    }

    public static void fw(String log) {
        if (isOpenWarn) {
            fullLog(LogUtil.TAG, log, Log.WARN);
        }
    }

    public static void fe(String log) {
        if (isOpenError) {
            fullLog(LogUtil.TAG, log, Log.ERROR);
        }
    }

    /**
     * The TAG parameter hides the static field, so outside callers can pass any tag. Example: a
     * message of 7000 characters is written as chunks of 3072, 3072 and 904 characters, in order,
     * with one recursive call per chunk. Null or empty input writes nothing.
     */
    public static void fullLog(String TAG, String logMsg, int type) {
        if (logMsg == null || logMsg.length() == 0) {
            return;
        }
        int segmentSize = 3072;
        int length = logMsg.length();
        if (length <= segmentSize) {
            show(TAG, logMsg, type);
            return;
        }

        show(TAG, logMsg.substring(0, segmentSize), type);
        fullLog(TAG, logMsg.substring(segmentSize, length), type);
    }

    /**
     * Any type other than the four level constants falls back to debug.
     */
    private static void show(String TAG, String logMsg, int type) {
        switch (type) {
            case Log.DEBUG:
                Log.d(TAG, logMsg);
                break;
            case Log.INFO:
                Log.i(TAG, logMsg);
                break;
            case Log.WARN:
                Log.w(TAG, logMsg);
                break;
            case Log.ERROR:
                Log.e(TAG, logMsg);
                break;
            default:
                Log.d(TAG, logMsg);
                break;
        }
    }
}
