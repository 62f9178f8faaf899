/*
 * Wraps android.util.Log. Every level method funnels into write, which prefixes the stage in
 * brackets and drops everything while enabled is false. The log* methods and the one-letter
 * methods a, b and c only pick a level.
 */
package com.belnolix.devicelib.utils;

import android.util.Log;

/**
 * Log of the device library: every line names the class, the stage it belongs to ("连接",
 * "数据传输" ...) and the message. Logging can be switched off as a whole.
 */
public class LogUtils {
    /**
     * Checked on every call, so switching it takes effect from the next message. It defaults to
     * on.
     */
    public static boolean enabled = true;

    public static void verbose(String tag, String stage, String msg) {
        write(Log.VERBOSE, tag, stage, msg);
    }

    public static void debug(String tag, String stage, String msg) {
        write(Log.DEBUG, tag, stage, msg);
    }

    public static void info(String tag, String stage, String msg) {
        write(Log.INFO, tag, stage, msg);
    }

    public static void error(String tag, String stage, String msg) {
        write(Log.ERROR, tag, stage, msg);
    }

    public static void logDebug(String tag, String stage, String msg) {
        debug(tag, stage, msg);
    }

    public static void logInfo(String tag, String stage, String msg) {
        info(tag, stage, msg);
    }

    public static void logWarn(String tag, String stage, String msg) {
        write(Log.WARN, tag, stage, msg);
    }

    /** Warning: something the device or the app can't do now. */
    public static void a(String tag, String stage, String msg) {
        logWarn(tag, stage, msg);
    }

    /** Information about the exchange with the device. */
    public static void b(String tag, String stage, String msg) {
        info(tag, stage, msg);
    }

    /** Detail of the exchange with the device. */
    public static void c(String tag, String stage, String msg) {
        debug(tag, stage, msg);
    }

    /**
     * One method serves all levels because Log.println takes the priority as a parameter. Stage
     * "scan" with msg "ok" logs "[scan] ok" under the given tag.
     */
    private static void write(int priority, String tag, String stage, String msg) {
        if (enabled) {
            Log.println(priority, tag, "[" + stage + "] " + msg);
        }
    }
}
