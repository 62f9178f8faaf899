/*
 * Static logging through android.util.Log at debug, error and info priority. All three go through
 * write, which takes a tag and message parts.
 */
package com.dravanex.qnble.utils;

import android.util.Log;

/** The scale SDK's log: tag and message parts, written when the log level allows it. */
public class QNLogUtils {
    /** Log level from the SDK config: 0 off, higher values log more. */
    public static int a = 1;
    private static final String TAG = "QNSDK";

    /** One or more parts: with two or more, the first is the tag. */
    public static void log(String... parts) {
        write(Log.DEBUG, parts);
    }

    /** Error-level log, parts as in log. */
    public static void c(String... parts) {
        write(Log.ERROR, parts);
    }

    public static void logMessage(String message) {
        write(Log.INFO, message);
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Example: bytes 0x0A and 0xFF give "0A FF", since trim drops the last space.
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }

    private static void write(int priority, String... parts) {
        // A level of 0 or less silences every priority; null or empty part lists are ignored.
        if (a <= 0 || parts == null || parts.length == 0) {
            return;
        }
        // Example: log("Scale", "w=", "70") logs "w=70" under tag Scale, while log("w=70") logs
        // under QNSDK.
        String tag = parts.length > 1 ? parts[0] : TAG;
        StringBuilder sb = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            sb.append(parts[i]);
        }
        Log.println(priority, tag == null ? TAG : tag, sb.toString());
    }
}
