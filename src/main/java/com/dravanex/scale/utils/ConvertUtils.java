/*
 * Turns protocol bytes into numbers and hex log text; bytesToDouble builds on bytesToInt.
 */
package com.dravanex.scale.utils;

/** Byte conversions of the scale protocol (values are big-endian). */
public class ConvertUtils {
    /** Unsigned big-endian 16-bit value. */
    public static int bytesToInt(byte high, byte low) {
        // The masks stop sign extension: 0x01, 0xF4 gives 500, where 0xF4 read as a signed byte
        // would be -12.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** Unsigned big-endian 16-bit value times a factor (e.g. 0.1 ohm steps of an impedance). */
    public static double bytesToDouble(byte high, byte low, double factor) {
        // Example: 0x13, 0x88 with a factor of 0.1 gives 5000 * 0.1 = 500.0.
        return bytesToInt(high, low) * factor;
    }

    /** Hex text of the bytes, two upper-case digits each, separated by spaces. */
    public static String c(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Example: {0x0A, 0xFF} gives 0A FF, and an empty array gives an empty string.
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
