/*
 * Builds paths under the external storage directory for a device cache, creates that directory and
 * file, and parses cached strings into numbers. null, the empty string and the text "null" are
 * treated as absent.
 */
package cn.belnolix.hublink.manager.cache;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class CacheFiles {
    /**
     * Ends in a separator so file names can be appended directly, as deviceFile does.
     */
    public static final String cacheDir =
            File.separator + Environment.getExternalStorageDirectory().getPath() + File.separator + "HubLinkManagerCache" + File.separator;

    public static final String deviceFile = cacheDir + "device";

    private static final String tempDeviceFile = cacheDir + "tempDevice";

    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+");

    /**
     * Accepts an optional minus sign followed by digits, so "-12" gives -12 and "12a" gives
     * defaultValue; digit strings beyond int range such as "3000000000" make Integer.parseInt
     * throw NumberFormatException.
     */
    public static Integer parseIntOrDefault(final String s, final Integer defaultValue) {
        if(s == null || s.length() == 0 || s.equals("null")) {
            return defaultValue;
        }

        if(s.matches("-?\\d+")) {
            return Integer.parseInt(s);
        }

        return defaultValue;
    }

    /**
     * Returns false only when creating the device file throws IOException; the result of mkdirs is
     * not checked.
     */
    public static boolean ensureCacheFiles() {
        File dir = new File(cacheDir);
        if(!dir.isDirectory() || !dir.exists()) {
            dir.mkdirs();
        }

        File deviceDb = new File(deviceFile);
        if(!deviceDb.exists()) {
            try {
                deviceDb.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts unsigned digits only: "7" gives 7, while "-7" reaches throw null, which throws
     * NullPointerException.
     */
    public static Integer parseNullableInt(String s) {
        if(s == null || s.length() == 0 || s.equals("null")) {
            return null;
        }

        if(s.matches("\\d+")) {
            return Integer.parseInt(s);
        } else {
            throw null;
        }
    }

    /**
     * Returns 0 for absent or non-digit input, including negatives such as "-3".
     */
    public static int parseIntOrZero(String s) {
        if(s == null || s.length() == 0 || s.equals("null") || !s.matches("\\d+")) {
            return 0;
        } else {
            return Integer.parseInt(s);
        }
    }

    /**
     * Unlike parseNullableInt, a leading minus is accepted, so "-5" gives -5L.
     */
    public static Long parseNullableLong(String s) {
        if(s == null || s.length() == 0 || s.equals("null")) {
            return null;
        }

        if(s.matches("-?\\d+")) {
            return Long.parseLong(s);
        }

        throw null;
    }
}
