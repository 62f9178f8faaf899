/*
 * Converts between byte arrays and hex text or integers. Every method is static and keeps no
 * state. Bytes are masked with 0xFF before they are combined, so negative Java bytes don't
 * sign-extend into the result.
 */
package cn.belnolix.hublink.utils;

/**
 * Byte and hex helpers of the hub protocol. ANT/BLE fields in packet bodies are little-endian
 * (bytesToInt, bytesToLong); header fields and the fist frames are big-endian (toInt, toUnsigned*).
 */
public class HexUtil {
    /**
     * Uppercase hex digits, indexed by a nibble value from 0 to 15.
     */
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Hex digits without separators, e.g. {0x18, 0x0d} gives "180D"; null for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // (b >> 4) & 0xF takes the high nibble even though the byte is sign-extended: 0xAB
            // (-85) shifts to 0xFFFFFFFA, is masked to 10, and gives 'A'.
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }

    /** Hex bytes separated by spaces, e.g. "7E 0A FF"; "null" for null (used in logs). */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        // A capacity of 3n covers 2n digits and n-1 spaces.
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            // A space goes before every byte except the first, so there is no trailing space. An
            // empty array gives an empty string.
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(bytes[i] >> 4) & 0xF]).append(DIGITS[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    /** Little-endian unsigned value of up to 8 bytes, the first byte lowest. */
    public static long bytesToLong(byte... bytes) {
        long value = 0;
        // Walks from the last byte down, shifting left each time, so the first byte ends up
        // lowest: {0x34, 0x12} gives 0x1234 = 4660. With more than eight bytes, the highest ones
        // are shifted out. An empty array gives 0.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** Little-endian value of up to 4 bytes, the first byte lowest. */
    public static int bytesToInt(byte... bytes) {
        // Keeps only the low 32 bits. FF FF FF FF gives -1, and a fifth byte is dropped.
        return (int) bytesToLong(bytes);
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** Big-endian value of two bytes (as the header's packet number). */
    public static int toInt(byte high, byte low) {
        // Unsigned result: {0x01, 0x02} gives 258, and {0xFF, 0xFF} gives 65535.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** Big-endian signed 16-bit value. */
    public static int toInt16(byte high, byte low) {
        // The short cast sign-extends: 0xFF, 0x38 makes 0xFF38, which gives -200.
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    /**
     * Same arithmetic as toInt; the result is always 0–65535.
     */
    public static int toUnsigned16(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * The first byte is highest; the result is 0–16777215.
     */
    public static int toUnsigned24(byte b0, byte b1, byte b2) {
        return ((b0 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b2 & 0xFF);
    }

    public static long toUnsigned32(byte b0, byte b1, byte b2, byte b3) {
        // The long cast before the 24-bit shift stops a first byte of 0x80 or more from making the
        // int negative: FF 00 00 00 gives 4278190080.
        return ((long) (b0 & 0xFF) << 24) | ((b1 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | (b3 & 0xFF);
    }

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    /**
     * The 0xFFL mask works in long and gives 0–255.
     */
    public static long toUnsignedLong(byte b) {
        return b & 0xFFL;
    }

    /** The low two bytes, big-endian (read back with ByteUtil.bytesToInt). */
    public static byte[] toTwoBytes(int value) {
        // Higher bits are dropped: 0x12345 gives {0x23, 0x45}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** Four bytes, big-endian. */
    public static byte[] intToBytes(int value) {
        // The byte casts discard the sign bits that the right shifts bring in, so -1 gives FF FF
        // FF FF.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
