package com.dravanex.tape.util;

import java.math.BigDecimal;

public class TapeUtils {
    /**
     * str must hold two hex digits per ASCII character, so an odd length throws. Mode 0 puts the
     * decimal point after three characters, any other mode after two. Both truncate, e.g. "123456"
     * gives 123.4 or 12.34.
     */
    public static Double parseWeight(int i, String str) {
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        while (i2 < str.length()) {
            int i3 = i2 + 2;
            sb.append((char) Integer.parseInt(str.substring(i2, i3), 16));
            i2 = i3;
        }
        if (i == 0) {
            return Double.valueOf(new BigDecimal(sb.insert(3, ".").toString()).setScale(1, 1).doubleValue());
        }
        return Double.valueOf(new BigDecimal(sb.insert(2, ".").toString()).setScale(2, 1).doubleValue());
    }
}
