/*
 * Helpers for empty-string checks and decimal rounding.
 */
package com.belnolix.devicelib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Small helpers of the device library. */
public class Utils {
    public static boolean isEmpty(String text) {
        // Unlike StringUtil, spaces count as content here, so " " is not empty.
        return text == null || text.length() == 0;
    }

    /** The value rounded half-up to the given number of decimals, e.g. (65.355, 2) gives 65.36. */
    public static double round(double value, int decimals) {
        // Built from Double.toString, the BigDecimal rounds the printed decimal digits instead of
        // the double's exact binary expansion. A negative decimals count rounds to tens, hundreds
        // and so on.
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
