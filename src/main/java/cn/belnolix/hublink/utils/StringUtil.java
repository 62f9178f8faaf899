/*
 * Blank check: null, "" and whitespace-only strings such as "  " all count as empty.
 */
package cn.belnolix.hublink.utils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
