package com.dravanex.tape.util;

import java.math.BigDecimal;

public class TapeUtils {
    /**
     * hex must hold two hex digits per ASCII character, so an odd length throws. Mode 0 puts the
     * decimal point after three characters, any other mode after two. Both truncate, e.g. "123456"
     * gives 123.4 or 12.34.
     */
    public static Double parseWeight(int mode, String hex) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        while (start < hex.length()) {
            int end = start + 2;
            sb.append((char) Integer.parseInt(hex.substring(start, end), 16));
            start = end;
        }
        if (mode == 0) {
            return Double.valueOf(new BigDecimal(sb.insert(3, ".").toString()).setScale(1, 1).doubleValue());
        }
        return Double.valueOf(new BigDecimal(sb.insert(2, ".").toString()).setScale(2, 1).doubleValue());
    }
}
