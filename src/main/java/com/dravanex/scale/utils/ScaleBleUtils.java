/*
 * Reads a scale's model id out of the manufacturer data of a scan result.
 */
package com.dravanex.scale.utils;

import com.dravanex.qnble.scanner.ScanResult;

/** Reads what a scale advertises. */
public class ScaleBleUtils {
    /**
     * The model id of a scale: the first two bytes of its manufacturer data, as four hex digits
     * ("0000" when the scan record carries none).
     */
    public static String getModeId(ScanResult scanResult) {
        byte[] data = scanResult == null || scanResult.scanRecord == null ? null : scanResult.scanRecord.manufacturerData;
        // The default also covers a null result, a missing record and data of a single byte.
        if (data == null || data.length < 2) {
            return "0000";
        }
        // Example: manufacturer data starting with 0x12, 0x34 gives 1234; any further bytes are
        // ignored.
        return String.format("%02X%02X", data[0] & 0xFF, data[1] & 0xFF);
    }
}
