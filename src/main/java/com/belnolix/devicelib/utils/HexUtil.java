/*
 * Converts between bytes, ints, longs, hex text and ASCII text with static helpers that share no
 * state beyond the HEX_DIGITS table. Multi-byte values are big-endian, first element most
 * significant, so intToBytes and the four-byte case of bytesToInt undo each other. Bad input
 * mostly yields null or 0 rather than an exception, and toByteArray(String) turns the exception
 * from hexDigitValue into null.
 */
package com.belnolix.devicelib.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class HexUtil {

    /**
     * Lowercase digits indexed by a 4-bit value from 0 to 15, used by toHexString.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static int bytesToInt(byte... byteArr) {

        int i = 0;
        // Each byte is masked to 0 to 255 before shifting, so {0x01, 0xFF} gives 256 + 255 = 511;
        // an empty array or more than four bytes returns 0.
        switch (byteArr.length) {
            case 1:
                i = (0xff & byteArr[0]);
                break;
            case 2:
                i = ((0xff & byteArr[0]) << 8) + (0xff & (byteArr[1]));
                break;
            case 3:
                i = ((0xff & byteArr[0]) << 16) + ((0xff & byteArr[1]) << 8) + (0xff & (byteArr[2]));
                break;
            case 4:
                i = ((0xff & byteArr[0]) << 24) + ((0xff & byteArr[1]) << 16) + ((0xff & byteArr[2]) << 8) + (0xff & (byteArr[3]));
                break;
            default:
                break;
        }
        return i;
    }

    public static byte[] toByteArray(int start, int end,int... intArr) {
        // end is used as the number of elements copied from start, so start 1 and end 2 over {5,
        // 6, 7} gives {6, 7}; null when the array is empty or the range runs past it.
        if (intArr.length == 0 || start < 0 || start >= intArr.length || end < 0 || start + end > intArr.length) {
            return null;
        }

        byte[]bytes=new byte[end];
        for (int i = 0; i < end; i++) {
            bytes[i] = (byte) intArr[start + i];
        }


        return bytes;
    }

    public static int toInt(int... intArr) {

        int i = 0;
        // Unlike bytesToInt the values are not masked, so each must be 0 to 255 for a byte-wise
        // result; toInt(1, 2) gives 258, and lengths other than 1 to 4 give 0.
        switch (intArr.length) {
            case 1:
                i = intArr[0];
                break;
            case 2:
                i = (intArr[0] << 8) + (intArr[1]);
                break;
            case 3:
                i = (intArr[0] << 16) + (intArr[1] << 8) + (intArr[2]);
                break;
            case 4:
                i = (intArr[0] << 24) + (intArr[1] << 16) + (intArr[2] << 8) + (intArr[3]);
                break;
            default:
                break;
        }
        return i;
    }

    public static long toLong(int... intArr) {

        long result = 0;
        if (intArr.length == 0 || intArr.length > 8) {
            return result;
        }
        for (int i = 0; i < intArr.length; i++) {
            // Each value is cut to its low 8 bits and shifted by 8 times its distance from the
            // end, so toLong(1, 2) gives 258 and toLong(0x1FF) gives 255.
            result += (((long) (intArr[i] & 0xffL)) << (8 * (intArr.length - 1 - i)));
        }


        return result;

    }

    public static byte[] listToBytes(ArrayList byteArr) {
        int start = 0;
        int end = byteArr.size();
        if (byteArr.size() == 0 || byteArr.size()<=0 || start < 0 || start + end > byteArr.size()) {
            return null;
        }

        byte[]bytes=new byte[end];
        for (int i = 0; i < end; i++) {
            // Every element must be a Byte; any other type throws ClassCastException here.
            bytes[i] = (Byte) byteArr.get( start + i);
        }


        return bytes;
    }




    public static String toHexString(byte[] data) {
        final char[] buffer = new char[data.length << 1];
        for (int i = 0, j = 0; i < data.length; ) {
            // The byte is sign-extended, but the masks keep only its two 4-bit halves, so -1
            // becomes "ff".
            int value = data[i++];
            buffer[j++] = HEX_DIGITS[(value & 0xf0) >>> 4];
            buffer[j++] = HEX_DIGITS[value & 0x0f];
        }
        return new String(buffer);
    }


    public static byte[] asciiToBytes(String string) {
        byte[] bytes = null;
        if (string != null) {
            try {
                // Null input, or a runtime that rejects the "ASCII" charset name, returns null.
                bytes = string.getBytes("ASCII");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }


    /**
     * Bytes of a hex string, two digits each, e.g. "0aff" gives {10, -1}; null for null, an odd
     * number of digits or a character that is not a hex digit.
     */
    public static byte[] toByteArray(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                // The first digit of each pair gives the high 4 bits, so "0a" yields 10 and "ff"
                // yields -1 after the cast.
                bytes[i] = (byte) ((hexDigitValue(hex.charAt(2 * i), 2 * i) << 4) | hexDigitValue(hex.charAt(2 * i + 1), 2 * i + 1));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return bytes;
    }

    public static int hexDigitValue(char c, int index) {
        // Accepts 0 to 9 and a to f in either case; a non-hex character gives -1, which becomes
        // the exception below.
        int digit = Character.digit(c, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + c + " at index " + index);
        }
        return digit;
    }


    public static int getBit(int data, int location) {


        int t_location = 1;
        // Locations 0 to 7 select one bit; any other location tests all low 8 bits, so
        // getBit(0x05, 2) is 1 and getBit(0x100, 9) is 0.
        switch (location) {
            case 0:
                t_location = 0x01;
                break;
            case 1:
                t_location = 0x02;
                break;
            case 2:
                t_location = 0x04;
                break;
            case 3:
                t_location = 0x08;
                break;
            case 4:
                t_location = 0x10;
                break;
            case 5:
                t_location = 0x20;
                break;
            case 6:
                t_location = 0x40;
                break;
            case 7:
                t_location = 0x80;
                break;
            default:
                t_location = 0xff;
                break;

        }
        return ((data & t_location) > 0) ? 1 : 0;
    }

    public static byte[] intToBytes(int num) {

        byte[] result = new byte[4];

        // Most significant byte first: 258 gives {0, 0, 1, 2}.
        result[0] = (byte) ((num >> 24) & 0xFF);

        result[1] = (byte) ((num >> 16) & 0xFF);

        result[2] = (byte) ((num >> 8) & 0xFF);

        result[3] = (byte) (num & 0xFF);

        return result;

    }

}
